package com.vivo.unionsdk.open;

/** Part of the vivo union SDK stand-in: the user's sign-in, sign-out and cancel. */
public interface VivoAccountCallback {
	void onVivoAccountLogin(String accountId, String token, String key);

	void onVivoAccountLogout(int logoutCode);

	void onVivoAccountLoginCancel();
}
