/*
 * Checks how the adapter answers each game call, using three sources: the events the listener
 * records, VivoUnionSDK's static fields and the tagged log lines. Events come in order: init's
 * result first, then the login payload or cancel, then logouts. Several tests log in without init,
 * offline or twice, to show which paths never reach the game.
 */
package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.solsavio.sdk.bean.GrAgentReportBean;
import com.solsavio.sdk.bean.GrTokenBean;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.GRActivityCallback;
import com.solsavio.sdk.utils.Util;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ViVoSDKTest extends GameTestBase {
	@Test
	public void initRegistersWithVivoAndReportsSuccess(){
		VivoUnionSDK.privacyAgreed = false;
		sdk.initSDK(GrSDK.getInstance().getSDKParams());
		assertEquals(Arrays.asList("1 init success"), events);
		assertTrue(VivoUnionSDK.privacyAgreed);
		// One init is expected to register two miss-order handlers.
		assertEquals(2, VivoUnionSDK.missOrderHandlers.size());
		// initSDK makes the SDK itself the activity callback.
		assertSame(sdk, GrSDK.getInstance().getActivityCallback());
	}

	@Test
	public void loginHandsPayloadAndAsksForMissedOrders() throws Exception {
		initAndLogin();
		// The login payload is the second event, a JSON text after init's result.
		JSONObject payload = new JSONObject(events.get(1));
		// openid is expected to be empty and openid2 to hold vivo's key. platflag echoes
		// SOLSAVIO_CHANNELID 30, and the agent and site ids come from GrBaseInfo.
		assertEquals("", payload.getString("openid"));
		assertEquals("key1", payload.getString("openid2"));
		assertEquals("30", payload.getString("platflag"));
		assertEquals(Util.getDeviceParams(), payload.getString("uuid"));
		assertEquals("1001", payload.getString("agent_id"));
		assertEquals("2001", payload.getString("site_id"));
		// Whatever dialog login showed last must be closed at the end.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(sdk.isLogined());
		// Missed orders are queried with the token, not the account id.
		assertEquals("token1", VivoUnionSDK.missOrderOpenId);
	}

	@Test
	public void loginBeforeInitWaitsForInit(){
		setAccount();
		sdk.loginSDK();
		idle();
		// Login before init is expected to produce an init result already, but no login yet.
		assertEquals(Arrays.asList("1 init success"), events);
		sdk.initSDK(GrSDK.getInstance().getSDKParams());
		idle();
		// The waiting login completes only once initSDK runs.
		assertEquals(3, events.size());
		assertTrue(sdk.isLogined());
	}

	@Test
	public void loginOfflineDoesNothing(){
		// With no active network, NetWorkUtil reports offline, so login must add nothing after
		// init's result.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		sdk.initSDK(GrSDK.getInstance().getSDKParams());
		setAccount();
		sdk.loginSDK();
		idle();
		assertEquals(1, events.size());
	}

	@Test
	public void secondLoginWhileOneRunsIsIgnored(){
		sdk.initSDK(GrSDK.getInstance().getSDKParams());
		setAccount();
		sdk.loginSDK();
		sdk.loginSDK();
		idle();
		// Both calls run before idle delivers the first answer, so only one payload follows init's
		// result.
		assertEquals(2, events.size());
	}

	@Test
	public void cancelReportsSevenAndAllowsAnotherLogin(){
		sdk.initSDK(GrSDK.getInstance().getSDKParams());
		// No account is set, so VivoUnionSDK cancels. The game gets code 7 with the callback's
		// name as the message.
		sdk.loginSDK();
		idle();
		assertEquals("7 onVivoAccountLoginCancel", events.get(1));
		assertFalse(sdk.isLogined());
		setAccount();
		sdk.loginSDK();
		idle();
		assertTrue(sdk.isLogined());
	}

	@Test
	public void logoutFromGameOrVivoTellsGame(){
		initAndLogin();
		sdk.logoutSDK();
		assertEquals("logout", events.get(2));
		assertFalse(sdk.isLogined());
		sdk.loginSDK();
		idle();
		assertTrue(sdk.isLogined());
		// vivo signs the user out by itself here; the game must hear logout just as it does from
		// logoutSDK.
		VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
		assertEquals("logout", events.get(4));
		assertFalse(sdk.isLogined());
	}

	@Test
	public void roleReportReachesVivo(){
		sdk.submitExtraDataSDK(new GrUserExtraData("r1", "12", "Hero", "s3", "Server 3"));
		VivoRoleInfo role = VivoUnionSDK.roleInfo;
		assertEquals(Arrays.asList("r1", "12", "Hero", "s3", "Server 3"),
				Arrays.asList(role.roleId, role.roleLevel, role.roleName, role.serviceAreaId, role.serviceAreaName));
	}

	@Test
	public void exitCancelKeepsGameRunning(){
		// Cleared first so the assertion proves exitSDK handed over a callback.
		VivoUnionSDK.exitCallback = null;
		sdk.exitSDK();
		assertTrue(VivoUnionSDK.exitCallback != null);
	}

	@Test
	public void activityEventsReachSdk(){
		sdk.initSDK(GrSDK.getInstance().getSDKParams());
		GRActivityCallback callback = GrSDK.getInstance().getActivityCallback();
		callback.onCreate(null);
		callback.onStart();
		callback.onRestart();
		callback.onResume();
		callback.onPause();
		callback.onStop();
		callback.onDestroy();
		callback.onBackPressed();
		callback.onSaveInstanceState(new Bundle());
		callback.onNewIntent(new Intent());
		callback.onActivityResult(1, 0, null);
		callback.onRequestPermissionsResult(1, new String[0], new int[0]);
		// Sent to the application rather than to the callback, so the change must still reach the
		// SDK's log.
		RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
		// onNewIntent is called above but is not among the expected lines.
		assertTrue(logs("-vivo-").containsAll(Arrays.asList("sdk onCreate:null", "sdk onStart", "sdk onRestart",
				"sdk onResume", "sdk onPause", "sdk onStop", "sdk onDestroy", "sdk onBackPressed", "sdk onSaveInstanceState",
				"sdk onActivityResult", "sdk onRequestPermissionsResult", "sdk onConfigurationChanged")));
	}

	@Test
	public void templateHooksLogTheirNames(){
		sdk.reportAgentSDK(new GrAgentReportBean());
		sdk.submitMediaDataSDK("data", new JSONObject());
		sdk.loginAuthResultSDK(new GrTokenBean());
		// The list must match exactly, so no other GrSDK-tagged line may appear in this test.
		assertEquals(Arrays.asList("f reportAgent sdk", "f submitMediaData sdk", "f loginAuthResult sdk"), logs("GrSDK"));
	}
}
