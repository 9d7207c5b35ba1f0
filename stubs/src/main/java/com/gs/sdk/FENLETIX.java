/* Stand-in for the game aggregator host framework (its central object): keeps the context and the
   app/channel ids of the settings file, the wrappers and method processors a plug-in registers, the
   result listeners (the plug-in's and the game's) and the activity callbacks that the game
   activity's lifecycle reaches. On method_auth_user it does what the aggregator does after its own
   server check: it reports method_login code 0 with that result. */
package com.gs.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gs.sdk.base.IActivityCallback;
import com.gs.sdk.base.IMethodProcessor;
import com.gs.sdk.base.ISDKListener;
import com.gs.sdk.params.UTResult;
import com.fenletix.core.util.pack.PackUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FENLETIX {
    private static final FENLETIX INSTANCE = new FENLETIX();
    private Context context;
    private Activity topActivity;
    private Activity gameActivity;
    private final List<Object> wrappers = new ArrayList<>();
    private final Map<String, IMethodProcessor> processors = new HashMap<>();
    private final List<ISDKListener> listeners = new ArrayList<>();
    private final List<IActivityCallback> activityCallbacks = new ArrayList<>();
    private UTResult utResult = new UTResult();

    public static FENLETIX getInstance() {
        return INSTANCE;
    }

    /** What the aggregator does at start: takes the application and watches its activities. */
    public void init(Application application) {
        if (context == application) {
            return; // once per process
        }
        context = application;
        gameActivity = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                topActivity = activity;
                if (gameActivity == null || gameActivity.getClass() == activity.getClass()) {
                    gameActivity = activity; // the game's first activity, or a new one of its class
                }
                for (IActivityCallback callback : callbacks(activity)) {
                    callback.onCreate();
                }
            }

            public void onActivityStarted(Activity activity) {
                for (IActivityCallback callback : callbacks(activity)) {
                    callback.onStart();
                }
            }

            public void onActivityResumed(Activity activity) {
                topActivity = activity;
                for (IActivityCallback callback : callbacks(activity)) {
                    callback.onResume();
                }
            }

            public void onActivityPaused(Activity activity) {
                for (IActivityCallback callback : callbacks(activity)) {
                    callback.onPause();
                }
            }

            public void onActivityStopped(Activity activity) {
                for (IActivityCallback callback : callbacks(activity)) {
                    callback.onStop();
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                for (IActivityCallback callback : callbacks(activity)) {
                    callback.onDestroy();
                }
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    /** The game's activity: the aggregator hands its plug-ins the activity as their context. */
    public Activity getContext() {
        return topActivity;
    }

    public Context getApplicationContext() {
        return context;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public String getCommonAppId() {
        return PackUtils.getInstance().getSettings().getString("appId");
    }

    public String getChannelStoreId() {
        return PackUtils.getInstance().getSettings().getString("channelId");
    }

    public void addWrapper(String type, String className) {
        try {
            wrappers.add(Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            System.out.println("FENLETIX addWrapper " + type + " failed: " + e);
        }
    }

    public void addProcessorForMethod(String method, IMethodProcessor processor) {
        processors.put(method, processor);
    }

    /** A method the game calls by name ("logout", "openMiniProgram") with its parameter map. */
    public boolean callMethod(String method, Map<String, String> params) {
        IMethodProcessor processor = processors.get(method);
        if (processor == null) {
            return false;
        }
        processor.process(wrappers, params);
        return true;
    }

    public void setSDKListener(ISDKListener listener) {
        listeners.add(listener);
    }

    public void onSuccessListenerResult(int code, String flag, Object obj) {
        System.out.println("FENLETIX success " + code + " " + flag + " " + obj);
        for (ISDKListener listener : new ArrayList<>(listeners)) {
            listener.onSuccess(code, flag, obj);
        }
        if ("method_auth_user".equals(flag)) {
            onSuccessListenerResult(0, "method_login", obj);
        }
    }

    public void onFailListenerResult(int code, String flag, String msg) {
        System.out.println("FENLETIX fail " + code + " " + flag + " " + msg);
        for (ISDKListener listener : new ArrayList<>(listeners)) {
            listener.onFaile(code, flag, msg);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setActivityCallback(IActivityCallback callback) {
        activityCallbacks.add(callback);
    }

    /** The game activity hands its activity results on, as the aggregator's activity does. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityCallback callback : callbacks()) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Only the game activity's lifecycle reaches the callbacks; others (WXEntryActivity) reach none. */
    private List<IActivityCallback> callbacks(Activity activity) {
        return activity == gameActivity ? callbacks() : new ArrayList<>();
    }

    private List<IActivityCallback> callbacks() {
        return new ArrayList<>(activityCallbacks);
    }

    public UTResult getUtResult() {
        return utResult;
    }

    public void updateUtResult(UTResult result) {
        utResult = result;
    }
}
