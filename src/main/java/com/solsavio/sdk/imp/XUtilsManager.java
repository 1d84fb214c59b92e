/*
 * Sends one form-encoded POST per call on a new thread, then hands the answer to HttpCallBack
 * through the main looper. The target is either the given URL or GrSDK's backup host followed by
 * the given URL's path. So a call with useUrl false needs the backup host set first. Nothing is
 * queued or retried, and each call opens its own connection.
 */
package com.solsavio.sdk.imp;

import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.HandlerUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts forms off the main thread and answers on it.
 */
public class XUtilsManager {
	private static XUtilsManager mInstance;

	public static XUtilsManager getInstance(){
		if(null == mInstance){
			mInstance = new XUtilsManager();
		}
		return mInstance;
	}

	/**
	 * With useUrl false the same path goes to GrSDK's backup host. The result is the body text;
	 * a failure carries the error's message.
	 */
	public void postAsynHttp(final int requestId, String url, final Map<String, Object> params, boolean useUrl, final HttpCallBack callBack){
		// getPath keeps only the path, so the given URL's scheme, host, port and query are all
		// replaced or dropped.
		final String target = useUrl ? url : GrSDK.getInstance().getBackupHost() + URI.create(url).getPath();
		new Thread(() -> {
			try {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
							.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				}
				HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(form.toString().getBytes(StandardCharsets.UTF_8));
				}
				// For an error status, getInputStream throws IOException, so that reply reaches
				// onFailure rather than onResponse.
				String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				HandlerUtil.runOnMainThread(() -> callBack.onResponse(requestId, body));
			} catch (IOException e) {
				HandlerUtil.runOnMainThread(() -> callBack.onFailure(requestId, e.getMessage()));
			}
		}).start();
	}
}
