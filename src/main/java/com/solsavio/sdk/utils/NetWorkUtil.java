/*
 * Queries the connectivity service through GrSDK's current context, so that context must be set
 * first. Having no active network counts as offline.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsavio.sdk.common.GrSDK;

public class NetWorkUtil {
	public static boolean isConnected(){
		ConnectivityManager manager = (ConnectivityManager) GrSDK.getInstance().getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
