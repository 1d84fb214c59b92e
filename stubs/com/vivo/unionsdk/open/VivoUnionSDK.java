package com.vivo.unionsdk.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for vivo's union SDK (sign-in and billing), which cannot be had here. It plays vivo and
 * its user: it keeps what it is handed, signs in the account set on it, answers pay unpaid unless a
 * test's own call sets payResult, and holds paid orders as unconfirmed until reportOrderComplete.
 */
public class VivoUnionSDK {
	/** The account that login signs in; with no accountId the user cancels. */
	public static String accountId, token, key;
	/** What payV2 answers: -1 (unpaid) unless a test sets 0 (paid) or another code. */
	public static int payResult = -1;
	/** Whether the user confirms the exit prompt. */
	public static boolean exitConfirm;
	public static boolean privacyAgreed;
	public static VivoRoleInfo roleInfo;
	public static VivoPayInfo payInfo;
	public static String missOrderOpenId;
	public static VivoAccountCallback accountCallback;
	public static VivoExitCallback exitCallback;
	public static final List<MissOrderEventHandler> missOrderHandlers = new ArrayList<>();
	/** Paid orders not yet confirmed, by transaction number. */
	public static final Map<String, OrderResultInfo> unconfirmed = new LinkedHashMap<>();
	private static int sTransNo;

	public static void onPrivacyAgreed(Context context){
		privacyAgreed = true;
	}

	public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler){
		missOrderHandlers.add(handler);
	}

	public static void registerAccountCallback(Context context, VivoAccountCallback callback){
		accountCallback = callback;
	}

	/** The user answers the sign-in page later, on the main thread. */
	public static void login(Context context){
		new Handler(Looper.getMainLooper()).post(() -> {
			if (accountId == null) {
				accountCallback.onVivoAccountLoginCancel();
			} else {
				accountCallback.onVivoAccountLogin(accountId, token, key);
			}
		});
	}

	public static void payV2(Context context, VivoPayInfo info, VivoPayCallback callback){
		payInfo = info;
		OrderResultInfo order = new OrderResultInfo(info.cpOrderNo, payResult == 0 ? "vivo" + (++sTransNo) : null);
		if (payResult == 0) {
			unconfirmed.put(order.getTransNo(), order);
		}
		callback.onVivoPayResult(payResult, order);
	}

	public static void reportOrderComplete(List<String> transNos){
		unconfirmed.keySet().removeAll(transNos);
	}

	public static void queryMissOrderResult(String openId){
		missOrderOpenId = openId;
		for (MissOrderEventHandler handler : new ArrayList<>(missOrderHandlers)) {
			handler.process(new ArrayList<>(unconfirmed.values()));
		}
	}

	public static void reportRoleInfo(VivoRoleInfo info){
		roleInfo = info;
	}

	public static void exit(Context context, VivoExitCallback callback){
		exitCallback = callback;
		if (exitConfirm) {
			callback.onExitConfirm();
		} else {
			callback.onExitCancel();
		}
	}
}
