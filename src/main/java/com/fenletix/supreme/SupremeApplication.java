/*
 * Application hook that passes the Application to SdkManager.initConfig when the proxy is created;
 * the attach, terminate and configuration-change hooks do nothing.
 */
package com.fenletix.supreme;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.gs.sdk.IApplicationListener;
import com.fenletix.supremesdk.manager.SdkManager;

public class SupremeApplication implements IApplicationListener {
    public SupremeApplication() {
    }

    public void onProxyCreate(Application app) {
        SdkManager.getInstance().initConfig(app);
    }

    public void onProxyAttachBaseContext(Application application, Context base) {
    }

    public void onProxyTerminate() {
    }

    public void onProxyConfigurationChanged(Configuration newConfig) {
    }
}
