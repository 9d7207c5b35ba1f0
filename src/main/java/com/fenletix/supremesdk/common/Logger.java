/*
 * Writes debug, info and error lines to Logcat under one fixed tag; String.valueOf turns a null
 * message into the text "null".
 */
package com.fenletix.supremesdk.common;

import android.util.Log;

/** The SDK's log lines, all under one tag. */
public class Logger {
    private static final String TAG = "supremesdk";

    public static void showLogD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void showLogI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void showLogE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
