package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.solsavio.sdk.common.GrSDK;

import java.util.UUID;

public class Util {
	/**
	 * This device's id: Settings.Secure.ANDROID_ID, or where the device gives none, an id made once
	 * and kept for this install.
	 */
	public static String getDeviceParams(){
		Context context = GrSDK.getInstance().getContext();
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			SharedPreferences preferences = context.getSharedPreferences("gr_device", Context.MODE_PRIVATE);
			id = preferences.getString("uuid", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				preferences.edit().putString("uuid", id).apply();
			}
		}
		return id;
	}
}
