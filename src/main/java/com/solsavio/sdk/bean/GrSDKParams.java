package com.solsavio.sdk.bean;

import android.os.Bundle;

/**
 * The SDK params, read from the manifest's meta-data; values made of digits arrive as Integer.
 */
public class GrSDKParams {
	private final Bundle mData;

	public GrSDKParams(Bundle data){
		mData = data;
	}

	public int getInt(String key){
		return Integer.parseInt(getString(key));
	}

	public String getString(String key){
		Object value = mData.get(key);
		return value == null ? null : String.valueOf(value);
	}
}
