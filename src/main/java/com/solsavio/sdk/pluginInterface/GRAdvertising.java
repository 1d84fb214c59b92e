/*
 * Declares an advertising plugin. Implementers must supply init, register, pay, version and
 * isSupported. Every other hook, including lifecycle and permission-result forwarding, has an
 * empty default, so a plugin overrides only what it uses.
 */
package com.solsavio.sdk.pluginInterface;

import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.ReportBean;

import org.json.JSONObject;

/**
 * 广告的接口
 */

public interface GRAdvertising extends GRPlugin {

	int PLUGIN_TYPE = 18;

	void init(final GrSDKParams params);

	void register(final String roleId);

	void pay(ReportBean payResultBean);

	default void payReportEvent(ReportBean reportBean){

	}

	default void submitMediaData(String data, JSONObject payResultBean){

	}

	default void addCart(GrPayParams grPayParams){

	}

	String version();
	boolean isSupported();

	default void onResume(){

	}

	default void onPause() {

	}

	default void onDestory(){


	}

	default void  onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

	}


}
