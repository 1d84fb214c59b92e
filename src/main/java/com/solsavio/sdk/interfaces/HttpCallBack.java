package com.solsavio.sdk.interfaces;

/**
 * Answer of an XUtilsManager request, delivered on the main thread.
 */
public interface HttpCallBack {
	void onResponse(int requestId, Object result);

	void onFailure(int requestId, String message);
}
