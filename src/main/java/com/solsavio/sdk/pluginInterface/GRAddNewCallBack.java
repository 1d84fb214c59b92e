/*
 * Holds a token callback interface whose failure method defaults to doing nothing.
 */
package com.solsavio.sdk.pluginInterface;

/**
 * Description:新增加的统一回调
 */
public class GRAddNewCallBack {

    /**
     *  用户token获取回调
     */
    public interface GetTokenData {
        void onGetTokenData(String token);

        default void onGetTokenFail(String msg) {
        }
    }
}
