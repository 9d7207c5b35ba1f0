/*
 * Sends analytics messages to the shared logger under the tag GSAnalytics, with the suffixes
 * -core, -realTime and -no_core for the three request types.
 */
package com.fenletix.client.android.analytics;

import com.fenletix.core.util.log.GSLogger;

/** Analytics log: one general channel and one per request type (core, real-time, non-core). */
public class GSAnalyticsLogger {
    private static final String TAG = "GSAnalytics";

    public static void logAll(String msg) {
        GSLogger.i(TAG, msg);
    }

    public static void logAll(Exception e) {
        // Exceptions are logged in their string form, the class name and message, without a stack
        // trace.
        GSLogger.e(TAG, String.valueOf(e));
    }

    public static void logCore(Exception e) {
        GSLogger.e(TAG + "-core", String.valueOf(e));
    }

    public static void logReal(Exception e) {
        GSLogger.e(TAG + "-realTime", String.valueOf(e));
    }

    public static void logNoCore(Exception e) {
        GSLogger.e(TAG + "-no_core", String.valueOf(e));
    }
}
