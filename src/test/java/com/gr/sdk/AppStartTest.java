/*
 * Checks what the app's start left behind and how the activity callback reacts to the launch
 * intent. The first test compares against the base context that GameTestBase captured before it
 * replaced GrSDK's context with an activity. The second test swaps GrSDK's context to show that
 * the game-center prompt appears only when the launching intent lacks the vivo game package.
 */
package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppStartTest extends GameTestBase {
	@Test
	public void appStartLoadsManifestAndForwardsOnCreate(){
		assertEquals(((ViVoApplication) RuntimeEnvironment.getApplication()).getBaseContext(), startContext);

		GrSDKParams params = GrSDK.getInstance().getSDKParams();
		// The meta-data value arrives as an Integer. getInt turns it into text and parses it back,
		// giving 30.
		assertEquals(30, params.getInt("SOLSAVIO_CHANNELID"));
		assertEquals("100000001", params.getString("vivoUnionAppId"));
		assertEquals("1001", GrBaseInfo.getInstance().getAgentId());
		assertEquals("2001", GrBaseInfo.getInstance().getSiteId());

		GrSDK.getInstance().getActivityCallback().onCreate(null);
		assertTrue(logs("-vivo-").contains("sdk onCreate:null"));
	}

	@Test
	public void gameCenterPromptOnlyWithoutVivoLaunch(){
		Activity fromVivo = Robolectric.buildActivity(Activity.class,
				new Intent().putExtra("fromPackage", "com.vivo.game")).setup().get();
		GrSDK.getInstance().setContext(fromVivo);
		GrSDK.getInstance().getActivityCallback().onCreate(null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		GrSDK.getInstance().setContext(activity);
		GrSDK.getInstance().getActivityCallback().onCreate(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("游戏中心", shadowOf(dialog).getTitle().toString());
		// After this button and one idle of the main looper, the test expects a started activity
		// whose vivogame URI names this package.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertTrue(started.getDataString().startsWith("vivogame://game.vivo.com/openjump?j_type=1&pkgName=com.gr.sdk"));
		assertEquals("game://com.gr.sdk", started.getStringExtra("privilege_start_uri"));
	}
}
