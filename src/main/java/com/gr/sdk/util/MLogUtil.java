/*
 * Writes debug messages to logcat under the "-vivo-" tag.
 */
package com.gr.sdk.util;

import android.util.Log;

public class MLogUtil {
	public static void d(String msg){
		Log.d("-vivo-", msg);
	}
}
