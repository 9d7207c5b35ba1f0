/*
 * Reads and writes string values in four SharedPreferences files: the SDK's current file and three
 * legacy files, all opened in private mode from the application context. Each public method only
 * picks the file name and hands off to get or put, so adding a store takes one name constant and a
 * pair of wrappers.
 */
package com.fenletix.supremesdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences, and the stores of older SDK versions (v1, v2 and TuTang) whose
 * history is read once and then cleared. A clear writes the value given, normally "".
 */
public class SpUtils {
    private static final String SP_NAME = "supreme_sdk_sp";
    private static final String OLD_V1_SP_NAME = "supreme_sdk";
    private static final String OLD_V2_SP_NAME = "supreme_sdk_v2";
    private static final String TUTANG_SP_NAME = "tutang_sdk";

    public static String getSpString(Context context, String key, String defValue) {
        return get(context, SP_NAME, key, defValue);
    }

    public static void setSpString(Context context, String key, String value) {
        put(context, SP_NAME, key, value);
    }

    public static String getOldV1SpString(Context context, String key, String defValue) {
        return get(context, OLD_V1_SP_NAME, key, defValue);
    }

    /**
     * A clear is a write, not a remove: after clearOldV1SpString(c, k, "") the call
     * getOldV1SpString(c, k, "x") returns "", not "x".
     */
    public static void clearOldV1SpString(Context context, String key, String value) {
        put(context, OLD_V1_SP_NAME, key, value);
    }

    public static String getOldV2SpString(Context context, String key, String defValue) {
        return get(context, OLD_V2_SP_NAME, key, defValue);
    }

    public static void clearOldV2SpString(Context context, String key, String value) {
        put(context, OLD_V2_SP_NAME, key, value);
    }

    public static String getTutangSpString(Context context, String key, String defValue) {
        return get(context, TUTANG_SP_NAME, key, defValue);
    }

    public static void clearTuTangSpString(Context context, String key, String value) {
        put(context, TUTANG_SP_NAME, key, value);
    }

    private static String get(Context context, String name, String key, String defValue) {
        return prefs(context, name).getString(key, defValue);
    }

    private static void put(Context context, String name, String key, String value) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so a read
        // straight after it sees the new value.
        prefs(context, name).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
