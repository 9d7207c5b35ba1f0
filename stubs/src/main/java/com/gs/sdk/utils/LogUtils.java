/* Stand-in for the game aggregator host framework: its logger, printing to the console. */
package com.gs.sdk.utils;

public class LogUtils {
    public static void d(String msg) {
        System.out.println("D/GSSDK: " + msg);
    }

    public static void d(String tag, String msg) {
        System.out.println("D/" + tag + ": " + msg);
    }
}
