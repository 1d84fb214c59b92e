package com.solsavio.sdk.common;

import android.content.Context;

import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.interfaces.GRActivityCallback;
import com.solsavio.sdk.interfaces.GRSDKListener;
import com.solsavio.sdk.pluginInterface.GRAddNewCallBack;

/**
 * Holds what the channel adapter shares with the game: the current context (the application's
 * until the game hands in its activity), the SDK params, the callbacks and the game's listener.
 */
public class GrSDK {
	private static GrSDK mInstance;
	private Context mContext;
	private GrSDKParams mSDKParams;
	private GRActivityCallback mActivityCallback;
	private GRAddNewCallBack.GetTokenData mTokenCallBack;
	private GRSDKListener mListener;
	/** Host that replaces the pay server's, such as http://127.0.0.1:8080; null uses the URLs as written. */
	private String mBackupHost;

	public static GrSDK getInstance(){
		if(null == mInstance){
			mInstance = new GrSDK();
		}
		return mInstance;
	}

	/** The game calls this with its activity; before that it holds the application's context. */
	public void setContext(Context context){
		mContext = context;
	}

	public Context getContext(){
		return mContext;
	}

	public void setSDKParams(GrSDKParams params){
		mSDKParams = params;
	}

	public GrSDKParams getSDKParams(){
		return mSDKParams;
	}

	public void setActivityCallback(GRActivityCallback callback){
		mActivityCallback = callback;
	}

	public GRActivityCallback getActivityCallback(){
		return mActivityCallback;
	}

	public void setTokenCallBack(GRAddNewCallBack.GetTokenData callBack){
		mTokenCallBack = callBack;
	}

	public void setListener(GRSDKListener listener){
		mListener = listener;
	}

	public void setBackupHost(String host){
		mBackupHost = host;
	}

	public String getBackupHost(){
		return mBackupHost;
	}

	public boolean getBackup(){
		return mBackupHost != null;
	}

	public void onResult(int code, String msg){
		mListener.onResult(code, msg);
	}

	public void onLoginResult(String grVerification, Context context){
		mListener.onLoginResult(grVerification);
		mTokenCallBack.onGetTokenData(grVerification);
	}

	public void onLogout(){
		mListener.onLogout();
	}
}
