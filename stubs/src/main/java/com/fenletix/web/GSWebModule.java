/* Stand-in for the game aggregator host framework's web page module: opens the URL with an
   ACTION_VIEW intent. */
package com.fenletix.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class GSWebModule {
    private static final GSWebModule INSTANCE = new GSWebModule();

    public static GSWebModule getInstance() {
        return INSTANCE;
    }

    public void setPortrait(boolean portrait) {
    }

    public void startWebWithTitle(Activity activity, String url, int titleType) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
