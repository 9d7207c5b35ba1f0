/*
 * Info lines always reach logcat under one tag; debug lines appear only when AntiManager reports a
 * non-release build.
 */
package com.dranenor.antiaddiction;

import android.util.Log;

/** Logs of the anti-addiction module; debug lines are left out in a release build. */
public class Logger {
    private static final String TAG = "AntiAddiction";

    public static void showLogI(String msg) {
        Log.i(TAG, msg);
    }

    public static void showLogD(String msg) {
        if (!AntiManager.getInstance().isRelease()) {
            Log.d(TAG, msg);
        }
    }
}
