/* Stand-in for the game aggregator host framework: the game activity's lifecycle as FENLETIX hands it on. */
package com.gs.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

public interface IActivityCallback {
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void attachBaseContext(Context newBase);

    void dispatchTouchEvent(MotionEvent event);

    void onBackPressed();

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onStart();

    void onStop();

    void onRestart();

    void onCreate();
}
