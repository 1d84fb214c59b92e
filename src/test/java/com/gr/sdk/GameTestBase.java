/*
 * Gives each test a freshly created ViVoSDK, cleared VivoUnionSDK state and a new activity as
 * GrSDK's context. It also installs a listener that writes every callback into events as text:
 * results as "code message", login payloads as they arrive, and logouts as "logout". The helpers
 * drive the main looper, since login answers and HTTP answers are posted there.
 */
package com.gr.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.gr.sdk.control.ViVoSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.GRSDKListener;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the game: a new ViVoSDK, a clean vivo stand-in, an activity and a listener that records. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected final List<String> events = new ArrayList<>();
	/** GrSDK's context as the app start left it. */
	protected Context startContext;
	protected Activity activity;
	protected ViVoSDK sdk;

	@Before
	public void setUpGame() throws Exception {
		// GrSDK and GrBaseInfo are not reset here, so their params, ids and backup host persist
		// across tests.
		Field instance = ViVoSDK.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		VivoUnionSDK.missOrderHandlers.clear();
		VivoUnionSDK.unconfirmed.clear();
		VivoUnionSDK.accountId = null;
		VivoUnionSDK.payResult = -1;
		// Read before setContext below overwrites it.
		startContext = GrSDK.getInstance().getContext();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GrSDK.getInstance().setContext(activity);
		GrSDK.getInstance().setListener(new GRSDKListener() {
			@Override
			public void onResult(int code, String msg) {
				events.add(code + " " + msg);
			}

			@Override
			public void onLoginResult(String grVerification) {
				events.add(grVerification);
			}

			@Override
			public void onLogout() {
				events.add("logout");
			}
		});
		sdk = ViVoSDK.getInstance();
	}

	protected void setAccount(){
		VivoUnionSDK.accountId = "acc1";
		VivoUnionSDK.token = "token1";
		VivoUnionSDK.key = "key1";
	}

	protected void initAndLogin(){
		// The account must be set before loginSDK so that VivoUnionSDK signs in instead of
		// cancelling. idle then delivers that posted answer.
		sdk.initSDK(GrSDK.getInstance().getSDKParams());
		setAccount();
		sdk.loginSDK();
		idle();
	}

	protected static List<String> logs(String tag){
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	protected static void idle(){
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for at most five seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 250 rounds of a 20 ms sleep give the five-second limit. The loop ends without failing,
		// so callers assert afterwards.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(20);
		}
	}
}
