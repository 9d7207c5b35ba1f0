/* Stand-in for the game aggregator host framework: an IActivityCallback whose methods do nothing. */
package com.gs.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

import com.gs.sdk.base.IActivityCallback;

public class ActivityCallbackAdapter implements IActivityCallback {
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void attachBaseContext(Context newBase) {
    }

    public void dispatchTouchEvent(MotionEvent event) {
    }

    public void onBackPressed() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onCreate() {
    }
}
