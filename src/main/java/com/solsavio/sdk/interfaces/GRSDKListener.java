package com.solsavio.sdk.interfaces;

/**
 * The game's listener: results by code (1 init, 7 login cancel, 10 pay success, 11 pay fail),
 * the login payload and logout.
 */
public interface GRSDKListener {
	void onResult(int code, String msg);

	void onLoginResult(String grVerification);

	void onLogout();
}
