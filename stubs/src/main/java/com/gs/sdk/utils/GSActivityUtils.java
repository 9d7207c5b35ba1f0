/* Stand-in for the game aggregator host framework: the activity on top, as FENLETIX's lifecycle
   watch last saw it resumed. */
package com.gs.sdk.utils;

import android.app.Activity;

import com.gs.sdk.FENLETIX;

public class GSActivityUtils {
    public static Activity getTopActivity() {
        return FENLETIX.getInstance().getTopActivity();
    }
}
