/*
 * Static holder set by init. Keeping the application context avoids holding an activity, and
 * getContext returns null until init runs.
 */
package com.fenletix.client.android.analytics;

import android.content.Context;

/** Holds the application context that whoever starts analytics hands it. */
public class GSEventManager {
    private static Context context;

    public static void init(Context context) {
        GSEventManager.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
