/* Stand-in for the game aggregator host framework: what a plug-in's application hook receives. */
package com.gs.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate(Application app);

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
