/* Stand-in for the game aggregator host framework: its array helper. */
package com.gs.sdk.utils;

public class Arrays {
    public static boolean contain(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
