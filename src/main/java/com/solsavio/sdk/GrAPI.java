/*
 * Forwards the Application's lifecycle calls into the shared GrSDK and GrBaseInfo singletons,
 * which are created lazily without locking. A configuration change goes straight to GrSDK's
 * activity callback, so that callback must already be set when one arrives.
 */
package com.solsavio.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;

/**
 * Receives the channel Application's lifecycle: hands GrSDK its first context and loads the
 * manifest's meta-data into the SDK params and GrBaseInfo.
 */
public class GrAPI {
	private static GrAPI mInstance;

	public static GrAPI getInstance(){
		if(null == mInstance){
			mInstance = new GrAPI();
		}
		return mInstance;
	}

	public void grOnAppAttachBaseContext(Application application, Context base){
		GrSDK.getInstance().setContext(base);
	}

	public void grOnAppCreate(Application application){
		try {
			// The lookup uses the app's own package name. The catch branch leaves the SDK params,
			// agent id and site id unset.
			GrSDKParams params = new GrSDKParams(application.getPackageManager().getApplicationInfo(
					application.getPackageName(), PackageManager.GET_META_DATA).metaData);
			GrSDK.getInstance().setSDKParams(params);
			// getString gives null for an absent key, so the id then stays null.
			GrBaseInfo.getInstance().setAgentId(params.getString("SOLSAVIO_AGENTID"));
			GrBaseInfo.getInstance().setSiteId(params.getString("SOLSAVIO_SITEID"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void grOnAppConfigurationChanged(Application application, Configuration configuration){
		GrSDK.getInstance().getActivityCallback().onConfigurationChanged(configuration);
	}
}
