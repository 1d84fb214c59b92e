/*
 * Adapts BaseSDK's flow to the vivo union SDK through a lazily created singleton. initSDK passes
 * configuration to getParams, then init registers account and order callbacks and marks the state
 * initialised. login opens the vivo login, and its account callback turns the returned key into a
 * JSON verification string for GrSDK.onLoginResult. Once the token arrives, getTokenSuccess
 * queries missed orders, which flow through checkOrder into reportOrderComplete. Payment asks the
 * backend for a signed order, starts payV2 on the main thread and, on success, confirms the order
 * with the backend before acknowledging it to vivo.
 */
package com.gr.sdk.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.imp.XUtilsManager;
import com.solsavio.sdk.interfaces.GRActivityCallback;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.HandlerUtil;
import com.solsavio.sdk.utils.Util;
import com.gr.sdk.BaseSDK;
import com.gr.sdk.util.MLogUtil;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViVoSDK extends BaseSDK implements GRActivityCallback {
	/**
	 * Created lazily by getInstance and shared by the application's activity callback and the
	 * BaseSDK flow.
	 */
	private static ViVoSDK mInstance;
	private int mOrientation;
	private int mChannelId;

	/**
	 * Guards against overlapping login requests. It is set in login and cleared by
	 * getTokenSuccess, a login cancel, or the game-center dialog's negative button.
	 */
	private boolean isLoggingIn = false;

	private String mAppId;
	/**
	 * Holds the token from the vivo login callback; it is reused as the pay extUid and for the
	 * missed-order query.
	 */
	private String mOpenId;

	private ViVoSDK(){

	}

	public static ViVoSDK getInstance(){
		if(null == mInstance){
			mInstance = new ViVoSDK();
		}
		return mInstance;
	}

	public void onDestroy(){
		MLogUtil.d("sdk onDestroy");
	}

	public void onStart(){
		MLogUtil.d("sdk onStart");
	}

	public void onStop(){
		MLogUtil.d("sdk onStop");
	}

	public void onPause(){
		MLogUtil.d("sdk onPause");
	}

	public void onResume(){
		MLogUtil.d("sdk onResume");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		MLogUtil.d("sdk onActivityResult");
	}

	public void onNewIntent(Intent intent){
		System.out.println("-vivo-: sdk onNewIntent");
	}

	public void onRestart(){
		MLogUtil.d("sdk onRestart");
	}

	public void onBackPressed(){
		MLogUtil.d("sdk onBackPressed");
	}

	public void onCreate(Bundle bundle){
		MLogUtil.d("sdk onCreate:" + bundle);
		// Requires GrSDK's context to be an Activity, since it is cast before its intent is read.
		checkStartFromGameCenter(((Activity) GrSDK.getInstance().getContext()).getIntent());
	}

	public void onConfigurationChanged(Configuration configuration){
		MLogUtil.d("sdk onConfigurationChanged");
	}

	public void onSaveInstanceState(Bundle outState){
		MLogUtil.d("sdk onSaveInstanceState");
	}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		MLogUtil.d("sdk onRequestPermissionsResult");
	}

	@Override
	protected void getParams(GrSDKParams grGameParams) {
		System.out.println("-vivo-: sdk getParams");
		// Values are read from the channel configuration; mChannelId later becomes the platflag
		// field in getThirdToken.
		mOrientation = grGameParams.getInt("SCREEN_ORIENTATION");
		mChannelId = grGameParams.getInt("SOLSAVIO_CHANNELID");
		mAppId = grGameParams.getString("vivoUnionAppId");
		MLogUtil.d("getParams--mScreen_orientation : " + mOrientation);
	}

	@Override
	protected void init() {
		System.out.println("-vivo-: sdk init");
		GrSDK.getInstance().setActivityCallback(this);

		VivoUnionSDK.onPrivacyAgreed(GrSDK.getInstance().getContext());

		VivoUnionSDK.registerMissOrderEventHandler(GrSDK.getInstance().getContext(), new MissOrderEventHandler() {//订单事件注册接口，用于处理补单等的业务
			@Override
			public void process(List<OrderResultInfo> orderResultInfos) {
				System.out.println("registerOrderResultEventHandler: orderResultInfos = "+orderResultInfos);
				checkOrder(orderResultInfos);
			}
		});

		VivoUnionSDK.registerAccountCallback(GrSDK.getInstance().getContext(), new VivoAccountCallback() {
			@Override
			public void onVivoAccountLogin(String accountId, String token, String key) {
				System.out.println("-vivo-: onVivoAccountLogin");
				// The login token, not accountId, is what gets stored as the open id.
				mOpenId = token;
				// The progress dialog stays up until getTokenSuccess hides it.
				DialogHelper.showProgressDialog(GrSDK.getInstance().getContext(), "正在连接游戏，请稍后...");
				// Only key is forwarded; the two extras are passed as empty strings.
				String grVerification = getThirdToken(key, "", "");
				GrSDK.getInstance().onLoginResult(grVerification, GrSDK.getInstance().getContext());
			}

			@Override
			public void onVivoAccountLogout(int logoutCode) {
				System.out.println("-vivo-: onVivoAccountLogout: "+logoutCode);
				// A vivo-side logout returns the state to initialised, so isLogined becomes false.
				state = SDKState.StateInited;
				GrSDK.getInstance().onLogout();
			}

			@Override
			public void onVivoAccountLoginCancel() {
				// Clearing the flag lets the next login call reach VivoUnionSDK.login again.
				isLoggingIn = false;
				System.out.println("-vivo-: onVivoAccountLoginCancel");
				GrSDK.getInstance().onResult(7, "onVivoAccountLoginCancel");
			}
		});

		VivoUnionSDK.registerMissOrderEventHandler(GrSDK.getInstance().getContext(), new MissOrderEventHandler() {
			@Override
			public void process(List list) {
				System.out.println("-vivo-: registerMissOrderEventHandler process");
			}
		});

		// The state is set before code 1 is reported, so isInited is already true when that result
		// goes out.
		state = SDKState.StateInited;

		GrSDK.getInstance().onResult(1, "init success");
	}

	private void checkOrder(List<OrderResultInfo> list)
	{
		if(list == null || list.isEmpty()){
			return;
		}
		// Each order gets its own status request: with three entries, three HTTP calls go out.
		for (int i = 0;  i<list.size(); i++){
			reportOrderComplete(list.get(i).getTransNo(), list.get(i).getCpOrderNumber());
		}
	}

	@Override
	protected void getTokenSuccess(String grVerification) {
		DialogHelper.hideProgressDialog();
		isLoggingIn = false;
		System.out.println("-vivo-: queryMissOrderResult");
		// Results are delivered to a MissOrderEventHandler registered in init.
		VivoUnionSDK.queryMissOrderResult(mOpenId);//补单事件
	}

	/**
	 * Builds the verification JSON sent to GrSDK. For mChannelId 5 and key "k" it yields openid
	 * "", openid2 "k" and platflag "5", plus the device uuid, agent_id and site_id. If any step
	 * throws, the stack trace is printed and the fields added so far are still returned.
	 */
	public String getThirdToken(String key, String extra1, String extra2) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("openid", "");
			obj.put("openid2", key);
			obj.put("platflag", String.valueOf(mChannelId));
			obj.put("uuid", Util.getDeviceParams());
			obj.put("agent_id", GrBaseInfo.getInstance().getAgentId());
			obj.put("site_id", GrBaseInfo.getInstance().getSiteId());
		}catch (Exception e){
			e.printStackTrace();
		}

		return obj.toString();
	}

	@Override
	protected void login() {
		// A second call while a login is pending is ignored; BaseSDK has already set state to
		// StateLogin by then.
		if(isLoggingIn){
			System.out.println("-vivo-: isLoggingIn");
			return;
		}
		isLoggingIn = true;
		System.out.println("-vivo-: sdk login");
		VivoUnionSDK.login(GrSDK.getInstance().getContext());
	}

	/**
	 * Posts the order id, title and description to the backend; the response is delivered
	 * asynchronously to callBack.
	 */
	public void getSign(GrPayParams grPayParams, int requestId, HttpCallBack callBack)
	{
		Map<String, Object> map = new HashMap<>();
		map.put("orderID", grPayParams.getOrderID());
		map.put("orderTitle", grPayParams.getProductName());
		map.put("orderDesc", grPayParams.getProductDesc());

		XUtilsManager.getInstance().postAsynHttp(requestId, "https://pay.gamesdk.example/api/sdk/vivoPayQueryV2", map,  !GrSDK.getInstance().getBackup(), callBack);//用订单号换取sign的接口
	}

	/**
	 * Asks the backend for the status of a CP order number; reportOrderComplete treats ret 1 as
	 * confirmed.
	 */
	public void getOrderComplete(String cpOrderNumber, int requestId, HttpCallBack callBack)
	{
		Map<String, Object> map = new HashMap<>();
		map.put("order_id", cpOrderNumber);
		XUtilsManager.getInstance().postAsynHttp(requestId, "https://pay.gamesdk.example/api/sdk/vivoPayStatus", map,  !GrSDK.getInstance().getBackup(), callBack);

	}

	@Override
	protected void pay(GrPayParams grPayParams) {
		System.out.println("-vivo-: sdk pay");

		getSign(grPayParams, -10000,new HttpCallBack() {
			@Override
			public void onResponse(int requestId, Object result) {
				// The result is cast to String; an empty or null string reports code 11.
				final String json = (String) result;
				if (!TextUtils.isEmpty(json)) {
					// JSON parsing and the payV2 call both run inside this main-thread runnable.
					HandlerUtil.runOnMainThread(new Runnable() {

						@Override
						public void run() {
							try {
								JSONObject obj = new JSONObject(json);
								int ret = obj.getInt("ret");
								// Only ret 1 proceeds. Any other value, a missing field or
								// malformed JSON ends in code 11.
								if (ret == 1) {
									JSONObject info = obj.getJSONObject("info");
									System.out.println("-vivo-: getSign success");
									// The order number comes from the backend's info object, not
									// from grPayParams, and is captured for the later completion
									// report.
									String cpOrderNumber = info.getString("cpOrderNumber");
									VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
											.setAppId(info.getString("appId"))//appId，VivoUnionInfo中的AppId
											.setCpOrderNo(cpOrderNumber)//生成的cp订单号
											.setNotifyUrl(info.getString("notifyUrl"))//异步通知url
											.setOrderAmount(info.getString("orderAmount"))//充值金额
											.setProductDesc(info.getString("productDesc"))//货品描述
											.setProductName(info.getString("productName"))//货品名称
											.setVivoSignature(info.getString("newSign"))//服务端返回的签名
											.setExtUid(mOpenId).build();//这里传递VivoUnionInfo中的openId
									VivoUnionSDK.payV2(GrSDK.getInstance().getContext(), vivoPayInfo, new VivoPayCallback() {
										@Override
										public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {//参数一是支付结果，参数二是值为OrderResultInfo
											MLogUtil.d("onVivoPayResult: " + resultCode + ", " + orderResultInfo.toString());
											// resultCode 0 reports code 10 and then confirms the
											// order. A resultCode of -1, -100 or any other value
											// reports code 11 without confirmation.
											if (0 == resultCode) {
												System.out.println("-vivo-: 支付成功");
												GrSDK.getInstance().onResult(10, "pay success");
												reportOrderComplete(orderResultInfo.getTransNo(), cpOrderNumber);
											} else if (-1 == resultCode) {
												System.out.println("-vivo-: 取消支付");
												GrSDK.getInstance().onResult(11, "pay fail");
											} else if (-100 == resultCode) {
												System.out.println("-vivo-: 未知状态，请查询订单");
												GrSDK.getInstance().onResult(11, "pay fail");
											} else {
												System.out.println("-vivo-: 支付失败 " + resultCode);
												GrSDK.getInstance().onResult(11, "pay fail");
											}
										}
									});
								}else {
									System.out.println("-vivo-: getSign fail");
									GrSDK.getInstance().onResult(11, "pay fail");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								System.out.println("-vivo-: JSONException");
								GrSDK.getInstance().onResult(11, "pay fail JSONException: "+e.getMessage());
							}
						}
					});
				} else {
					System.out.println("-vivo-: json == null");
					GrSDK.getInstance().onResult(11, "pay fail");
				}
			}

			@Override
			public void onFailure(int requestId, String message) {
				System.out.println("-vivo-: getSign onFailure");
				GrSDK.getInstance().onResult(11, "pay fail");
			}
		});
	}

	/**
	 * Acknowledges the order to VivoUnionSDK only after the backend returns ret 1, and the list
	 * handed over holds just this transNo. Empty responses, other ret values, JSON errors and
	 * request failures are only logged, with no retry here.
	 */
	private void reportOrderComplete(final String transNo, final String cpOrderNumber)
	{
		System.out.println("-vivo-: reportOrderComplete");

		getOrderComplete(cpOrderNumber,-8888,new HttpCallBack() {
			@Override
			public void onResponse(int requestId, Object result) {
				String json = (String)result;
				if (!TextUtils.isEmpty(json)) {
					try {
						JSONObject obj = new JSONObject(json);
						int ret = obj.getInt("ret");
						if (ret == 1) {
							System.out.println("-vivo-: reportOrderComplete ret == 1");
							List<String> list = new ArrayList<>();
							list.add(transNo);
							VivoUnionSDK.reportOrderComplete(list);
						}
						else {
							System.out.println("-vivo-: getOrderComplete fail");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						System.out.println("-vivo-: getOrderComplete JSONException");
					}
				} else {
					System.out.println("-vivo-: getOrderComplete json == null");
				}
			}

			@Override
			public void onFailure(int requestId, String message) {
				System.out.println("-vivo-: getOrderComplete onFailure");
			}
		});

	}

	@Override
	protected void logout() {
		System.out.println("-vivo-: sdk logout");
		GrSDK.getInstance().onLogout();
	}

	@Override
	protected void exit() {
		System.out.println("-vivo-: sdk exit");
		// Cancelling the exit dialog only logs; confirming ends the process with System.exit(0).
		VivoUnionSDK.exit(GrSDK.getInstance().getContext(), new VivoExitCallback() {
			@Override
			public void onExitCancel() {
				System.out.println("-vivo-: onExitCancel");
			}

			@Override
			public void onExitConfirm() {
				System.out.println("-vivo-: onExitConfirm");
				System.exit(0);
			}
		});
	}

	@Override
	protected void submitExtraData(GrUserExtraData grUserExtraData) {
		System.out.println("-vivo-: sdk submitExtraData");
		// Role ID, level, name, server ID and server name are passed in this constructor order.
		VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(grUserExtraData.getRoleID(), grUserExtraData.getRoleLevel(), grUserExtraData.getRoleName(), grUserExtraData.getServerID(), grUserExtraData.getServerName());
		VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
	}

	/**
	 * Opens the game center through a VIEW intent. Its URI carries this package name both as
	 * pkgName and inside t_from, and a privilege_start_uri extra is built from the package name.
	 */
	private void startGameCenter(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("vivogame://game.vivo.com/openjump?j_type=1"
				+ "&pkgName=" + context.getPackageName() + "&t_from=Privilege_" + context.getPackageName());
		intent.setData(uri);
		//应用列表进入游戏中心时，需要传：
		intent.putExtra("privilege_start_uri", "game://" + context.getPackageName());
		context.startActivity(intent);
	}

	/**
	 * A launch counts as privileged only when the intent's fromPackage extra equals the
	 * game-center package. A null intent or any other value shows a dialog offering to relaunch
	 * from there.
	 */
	private void checkStartFromGameCenter(Intent intent) {
		if (intent != null) {
			System.out.println("-vivo-: " + intent.getStringExtra("fromPackage"));
		}
		if (intent != null && "com.vivo.game".equals(intent.getStringExtra("fromPackage"))) {
			System.out.println("-vivo-: 特权启动");
		} else {// 提醒用户通过游戏中心进行启动
			System.out.println("-vivo-: 引导用户从vivo游戏中心启动");
			AlertDialog.Builder alertDialog;
			// API 21 and above get the Material alert theme; older versions fall back to the Holo
			// dark theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				alertDialog =
						new AlertDialog.Builder(GrSDK.getInstance().getContext(), android.R.style.Theme_Material_Dialog_Alert);
			} else {
				alertDialog = new AlertDialog.Builder(GrSDK.getInstance().getContext(), AlertDialog.THEME_HOLO_DARK);
			}
			alertDialog.setTitle("游戏中心");
			alertDialog.setMessage("从vivo游戏中心启动可以领取丰厚奖励，是否跳转到游戏中心启动？");
			// The positive button does nothing beyond the default dismissal; the negative button
			// is the one that opens the game center and clears isLoggingIn.
			alertDialog.setPositiveButton("不了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alertDialog.setNegativeButton("前往", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isLoggingIn = false;
					startGameCenter(GrSDK.getInstance().getContext());
				}
			});
			alertDialog.setCancelable(true);
			alertDialog.show();
		}
	}
}
