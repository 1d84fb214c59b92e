/*
 * Walks through one game session in order, printing each step: backup host, activity and listener,
 * create, init, login, role report, pay, logout and exit. The listener is set before any SDK call,
 * because GrSDK passes results to it without a null check. The test asserts nothing, so it passes
 * unless a step throws.
 */
package com.gr.sdk;

import android.app.Activity;

import com.gr.sdk.control.ViVoSDK;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.GRSDKListener;
import com.vivo.unionsdk.open.VivoUnionSDK;

import example.gamesdk.pay.PayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game's part of one session on the vivo stand-ins: mvn -q test -Dtest=ViVoExample
 */
@RunWith(RobolectricTestRunner.class)
public class ViVoExample {
	private int answers;

	@Test
	public void playSession() throws Exception {
		PayServer payServer = new PayServer("100000001");
		payServer.addOrder("order1001", "6.00");
		GrSDK.getInstance().setBackupHost(payServer.getHost());

		System.out.println("game: started " + RuntimeEnvironment.getApplication().getClass().getName());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GrSDK.getInstance().setContext(activity);
		GrSDK.getInstance().setListener(new GRSDKListener() {
			@Override
			public void onResult(int code, String msg) {
				answers++;
				System.out.println("game: result " + code + " " + msg);
			}

			@Override
			public void onLoginResult(String grVerification) {
				System.out.println("game: login " + grVerification);
			}

			@Override
			public void onLogout() {
				System.out.println("game: logout");
			}
		});
		// Relies on the app's start having already set an activity callback, as AppStartTest also
		// does.
		GrSDK.getInstance().getActivityCallback().onCreate(null);
		// This activity carries no vivo launch extra, so the game-center prompt is expected to
		// show.
		System.out.println("game: game-center dialog showing " + ShadowAlertDialog.getLatestAlertDialog().isShowing());

		ViVoSDK sdk = ViVoSDK.getInstance();
		sdk.initSDK(GrSDK.getInstance().getSDKParams());
		// With an account set, VivoUnionSDK signs the user in rather than cancelling; idle then
		// delivers that answer.
		VivoUnionSDK.accountId = "vivo-account";
		VivoUnionSDK.token = "vivo-token";
		VivoUnionSDK.key = "vivo-key";
		sdk.loginSDK();
		GameTestBase.idle();
		System.out.println("game: logged in " + sdk.isLogined());

		sdk.submitExtraDataSDK(new GrUserExtraData("role1", "12", "Hero", "s1", "Server 1"));
		System.out.println("game: vivo has role " + VivoUnionSDK.roleInfo.roleName);

		int before = answers;
		sdk.paySDK(new GrPayParams("order1001", "Gems", "60 gems"));
		// If payResult keeps its default of -1, the pay ends as a failure result. answers shows
		// when that result has arrived.
		GameTestBase.waitFor(() -> answers > before);

		sdk.logoutSDK();
		// exitConfirm defaults to false, so VivoUnionSDK cancels the exit and the test goes on.
		sdk.exitSDK();
		System.out.println("game: still running after exit was cancelled");
		payServer.stop();
	}
}
