/*
 * Defines the channel-independent init, login and logout flow that a platform adapter plugs into.
 * Each public *SDK method logs and then delegates to a protected hook that subclasses implement,
 * while this class tracks progress in state. loginSDK installs a token callback that marks the
 * user as logged in and hands the verification string to getTokenSuccess. If the SDK is not yet
 * initialised, loginSDK sets loginAfterInit and calls init. Only initSDK reads that flag, running
 * the deferred login after its own init.
 */
package com.gr.sdk;

import com.solsavio.sdk.bean.GrAgentReportBean;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.GrTokenBean;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.pluginInterface.GRAddNewCallBack;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.NetWorkUtil;

import org.json.JSONObject;

public abstract class BaseSDK {
	/**
	 * Declaration order matters: isInited and isLogined compare ordinals, so a new state must be
	 * inserted where its ordinal ranks it correctly.
	 */
	public enum SDKState {
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined,
	}
	
	private static String VERSION = "1.0.0";

	public static String getVERSION() {
		return VERSION;
	}
	public static void setVERSION(String VERSION) {
		BaseSDK.VERSION = VERSION;
	}


	protected SDKState state = SDKState.StateDefault;
	protected boolean loginAfterInit;
	
	public BaseSDK(){
	}

	public void initSDK(GrSDKParams grGameParams){
		getParams(grGameParams);
		LogUtil.i("f init sdk");
		init();
		//初始化完成之后检测是否调用过登录
		if(loginAfterInit){
			loginSDK();
		}	
	}
	
	public void loginSDK(){
		LogUtil.i("f login sdk");
		// Registered before the init check, so the callback is in place even when the login itself
		// is deferred.
		GrSDK.getInstance().setTokenCallBack(new GRAddNewCallBack.GetTokenData() {
			@Override
			public void onGetTokenData(String grVerification) {
				LogUtil.i("f gettoken success");
				state = SDKState.StateLogined;
				getTokenSuccess(grVerification);
			}
		});
		if (!isInited()) {
			loginAfterInit = true;
			init();
			return;
		}

		// Without a connection the call just returns, leaving state unchanged and reporting no
		// error.
		if( !NetWorkUtil.isConnected()){
			return;
		}
		state = SDKState.StateLogin;
		login();
	}

	public void logoutSDK(){
		LogUtil.i("f logout sdk");
		// Only a logged-in state drops back to StateInited; the logout hook runs either way.
		if (isLogined()) {
			state = SDKState.StateInited;
		}
		logout();
	}

	public void exitSDK(){
		LogUtil.i("f exit sdk");
		exit();
	}

	public void submitExtraDataSDK(GrUserExtraData grUserExtraData){
		LogUtil.i("f submitExtraData sdk");
		submitExtraData(grUserExtraData);		
	}

	public void reportAgentSDK(GrAgentReportBean grAgentReportBean){
		LogUtil.i("f reportAgent sdk");
		reportAgent(grAgentReportBean);
	}

	public void submitMediaDataSDK(String data,JSONObject decodedEffectId){
		LogUtil.i("f submitMediaData sdk");
		submitMediaData(data,decodedEffectId);
	}

	public void paySDK(GrPayParams grPayParams){
		LogUtil.i("f pay sdk");
		pay(grPayParams);		
	}

	public void loginAuthResultSDK(GrTokenBean grTokenBean){
		LogUtil.i("f loginAuthResult sdk");
		loginAuthResult(grTokenBean);
	}
	protected boolean isInited(){
		// StateLogin (ordinal 3) counts as initialised since 3 >= 2, but not as logged in since 3
		// < 4.
		return state.ordinal()>= SDKState.StateInited.ordinal();
	}
	public boolean isLogined(){
		return state.ordinal()>= SDKState.StateLogined.ordinal();
	}
	
	protected abstract void getParams(GrSDKParams grGameParams);
	
	protected abstract void init();

	protected abstract void login();
	
	protected abstract void logout();
	
	protected abstract void exit();

	protected abstract void getTokenSuccess(String grVerification);

	protected abstract void pay(GrPayParams grPayParams);
	
	protected abstract void submitExtraData(GrUserExtraData grUserExtraData);
	
	/**
	 * The remaining hooks are optional: a subclass that does not override them silently ignores
	 * the call.
	 */
	protected void submitMediaData(String data,JSONObject decodedEffectId){ };

	protected void loginAuthResult(GrTokenBean grTokenBean){ };

	protected void reportAgent(GrAgentReportBean grAgentReportBean){

	}
}
