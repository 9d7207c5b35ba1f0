/* Stand-in for the game aggregator host framework: its logger, printing to the console. */
package com.fenletix.core.util.log;

public class GSLogger {
    public static void d(String tag, String msg) {
        System.out.println("D/" + tag + ": " + msg);
    }

    public static void i(String tag, String msg) {
        System.out.println("I/" + tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        System.out.println("E/" + tag + ": " + msg);
    }
}
