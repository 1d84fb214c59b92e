/*
 * Lists the activity events that GrSDK's activity callback receives. GrAPI routes application
 * configuration changes through onConfigurationChanged.
 */
package com.solsavio.sdk.interfaces;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The activity lifecycle events that the game forwards to the channel SDK.
 */
public interface GRActivityCallback {
	void onStart();

	void onRestart();

	void onPause();

	void onStop();

	void onDestroy();

	void onCreate(Bundle bundle);

	void onBackPressed();

	void onConfigurationChanged(Configuration configuration);

	void onSaveInstanceState(Bundle outState);

	void onResume();

	void onNewIntent(Intent intent);

	/**
	 * data may be null; ViVoSDKTest passes null here.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
