/*
 * Application subclass that forwards process start, base-context attachment and configuration
 * changes to GrAPI. It also installs an activity callback before any activity exists. Of that
 * callback's methods, only onCreate does work: it passes the bundle to ViVoSDK so the launching
 * intent can be inspected, and the rest are empty.
 */
package com.gr.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.solsavio.sdk.GrAPI;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.GRActivityCallback;
import com.gr.sdk.control.ViVoSDK;
import com.gr.sdk.util.MLogUtil;

public class ViVoApplication extends Application {

    @Override
    public void onCreate()
    {
        super.onCreate();
        MLogUtil.d("onProxyCreate");
        // GrAPI receives the Application itself, after the framework's own onCreate has run.
        GrAPI.getInstance().grOnAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MLogUtil.d("onProxyAttachBaseContext");
        // MultiDex is installed first so classes from secondary dex files can load before any
        // GrAPI code runs.
        MultiDex.install(base);
        GrAPI.getInstance().grOnAppAttachBaseContext(this,base);

        // ViVoSDK.init later calls this same setter with the ViVoSDK instance itself.
        GrSDK.getInstance().setActivityCallback(new GRActivityCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onCreate(Bundle bundle) {
                MLogUtil.d("Call onCreate");
                // Triggers the launch-source check in ViVoSDK, which casts GrSDK's context to an
                // Activity.
                ViVoSDK.getInstance().onCreate(bundle);
            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {

            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        MLogUtil.d("onProxyConfigurationChanged");
        GrAPI.getInstance().grOnAppConfigurationChanged(this, newConfig);
    }

}
