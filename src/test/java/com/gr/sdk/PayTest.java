/*
 * Runs payments against a PayServer that holds order o1 at 6.00 under app id 100000001, reached
 * through GrSDK's backup host. JUnit runs GameTestBase's setup first, so each test starts logged
 * in with events cleared. Each test then sets VivoUnionSDK's answer and checks the game's result
 * codes and which paid orders stay unconfirmed.
 */
package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import example.gamesdk.pay.PayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class PayTest extends GameTestBase {
	private PayServer server;

	@Before
	public void setUpPayServer() throws Exception {
		server = new PayServer("100000001");
		server.addOrder("o1", "6.00");
		GrSDK.getInstance().setBackupHost(server.getHost());
		initAndLogin();
		events.clear();
	}

	@After
	public void tearDownPayServer(){
		server.stop();
	}

	private void pay(String orderId) throws InterruptedException {
		sdk.paySDK(new GrPayParams(orderId, "Gems", "60 gems"));
		// Waits for the first event, since the result arrives asynchronously.
		waitFor(() -> !events.isEmpty());
	}

	@Test
	public void paidSettledOrderIsConfirmed() throws Exception {
		VivoUnionSDK.payResult = 0;
		server.settle("cpo1");
		pay("o1");
		assertEquals(Arrays.asList("10 pay success"), events);
		VivoPayInfo info = VivoUnionSDK.payInfo;
		// The test expects the server's cp order cpo1 rather than the game's o1, and the vivo
		// token as extUid.
		assertEquals(Arrays.asList("100000001", "cpo1", "6.00", "Gems", "60 gems", "token1"),
				Arrays.asList(info.appId, info.cpOrderNo, info.orderAmount, info.productName, info.productDesc, info.extUid));
		assertEquals(64, info.vivoSignature.length());
		waitFor(VivoUnionSDK.unconfirmed::isEmpty);
		assertTrue(VivoUnionSDK.unconfirmed.isEmpty());
	}

	@Test
	public void unsettledOrderStaysMissedUntilNextLogin() throws Exception {
		VivoUnionSDK.payResult = 0;
		pay("o1");
		// The server answers ret 0: give its reply time to arrive; nothing may be confirmed.
		waitFor(VivoUnionSDK.unconfirmed::isEmpty);
		// The wait uses its full five seconds, since nothing gets confirmed, and one paid order
		// remains.
		assertEquals(1, VivoUnionSDK.unconfirmed.size());
		server.settle("cpo1");
		// Logging in again asks VivoUnionSDK for missed orders; the now-settled order should then
		// be confirmed.
		sdk.logoutSDK();
		sdk.loginSDK();
		idle();
		waitFor(VivoUnionSDK.unconfirmed::isEmpty);
		assertTrue(VivoUnionSDK.unconfirmed.isEmpty());
	}

	@Test
	public void everyCodeButPaidFails() throws Exception {
		// -1, -100 and 5 must each end as code 11 and leave no order held.
		for (int code : new int[] {-1, -100, 5}) {
			VivoUnionSDK.payResult = code;
			pay("o1");
			assertEquals("11 pay fail", events.remove(0));
		}
		assertTrue(VivoUnionSDK.unconfirmed.isEmpty());
	}

	@Test
	public void unknownOrderOrServerDownFails() throws Exception {
		pay("unknown");
		assertEquals("11 pay fail", events.remove(0));
		server.stop();
		pay("o1");
		assertEquals("11 pay fail", events.remove(0));
	}
}
