/*
 * Queues analytics uploads onto one of three thread pools by priority. Each send method builds a
 * fresh GSHttpRequest and a GSCallbackListener for the response class and transform listener. It
 * wraps them, with the URL, payload and task listener, in a pool-specific task and hands that task
 * to the matching pool manager. None of the methods calls execute on the request itself, and the
 * three share only fields that hold the most recently built objects.
 */
package com.fenletix.client.android.analytics.common.net;

import com.fenletix.client.android.analytics.common.net.http.CallBackListener;
import com.fenletix.client.android.analytics.common.net.http.GSCallbackListener;
import com.fenletix.client.android.analytics.common.net.http.GSHttpRequest;
import com.fenletix.client.android.analytics.common.net.http.IGSDataTransformListener;
import com.fenletix.client.android.analytics.common.net.http.IHttpRequest;
import com.fenletix.client.android.analytics.task.GSAnalyticsTaskListener;
import com.fenletix.client.android.analytics.task.net.GSAnalyticsHttpCoreTask;
import com.fenletix.client.android.analytics.task.net.GSAnalyticsHttpNoCoreTask;
import com.fenletix.client.android.analytics.task.net.GSAnalyticsHttpRealTask;
import com.fenletix.client.android.analytics.task.pool.ThreadCorePoolManager;
import com.fenletix.client.android.analytics.task.pool.ThreadNoCorePoolManager;
import com.fenletix.client.android.analytics.task.pool.ThreadRealPoolManager;

public class GSEventNet {
    /**
     * Lazy singleton: the holder class is initialised, and the single instance built, on the first
     * call, under the JVM's class-initialisation lock.
     */
    public static GSEventNet getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * These fields keep only the objects built by the latest send of any kind. Each call
     * overwrites them, and no method reads them outside the call that set them.
     */
    private IHttpRequest httpRequest;
    private CallBackListener callBackListener;
    private GSAnalyticsHttpCoreTask gsAnalyticsHttpCoreTask;
    private GSAnalyticsHttpNoCoreTask gsAnalyticsHttpNoCoreTask;
    private GSAnalyticsHttpRealTask gsAnalyticsHttpRealTask;

    private static final class InstanceHolder {
        static final GSEventNet instance = new GSEventNet();
    }

    //上报核心事件，放在核心线程池上执行
    public synchronized <T, M> void sendCoreRequest(String url, T args, Class<M> mClazz, IGSDataTransformListener transformListener, GSAnalyticsTaskListener taskListener) {
        // Each call builds its own request and callback objects before queuing, and the lock keeps
        // another thread's call from replacing them in between, so two sends never reuse one
        // connection or listener object.
        httpRequest = new GSHttpRequest();
        callBackListener = new GSCallbackListener<>(mClazz, transformListener);
        // The task constructor takes the concrete GSCallbackListener, so the interface-typed field
        // is cast back. The request and listener handed over are the ones built just above.
        gsAnalyticsHttpCoreTask = new GSAnalyticsHttpCoreTask<>(url, args, httpRequest, (GSCallbackListener) callBackListener, taskListener);
        // addTask comes last, so the task is queued only after its request, listener and task
        // listener all exist.
        ThreadCorePoolManager.getInstance().addTask(gsAnalyticsHttpCoreTask);
    }

    // 上报实时事件，放在实时线程池上执行
    public synchronized <T, M> void sendRealRequest(String url, T args, Class<M> mClazz, IGSDataTransformListener transformListener, GSAnalyticsTaskListener taskListener) {
        httpRequest = new GSHttpRequest();
        callBackListener = new GSCallbackListener<>(mClazz, transformListener);
        // Same build order as the core path; only the task type and the pool manager differ.
        gsAnalyticsHttpRealTask = new GSAnalyticsHttpRealTask<>(url, args, httpRequest, (GSCallbackListener) callBackListener, taskListener);
        ThreadRealPoolManager.getInstance().addTask(gsAnalyticsHttpRealTask);
    }

    //上报非核心事件，放在非核心线程池上执行
    public synchronized <T, M> void sendNoCoreRequest(String url, T args, Class<M> mClazz, IGSDataTransformListener transformListener, GSAnalyticsTaskListener taskListener) {
        httpRequest = new GSHttpRequest();
        callBackListener = new GSCallbackListener<>(mClazz, transformListener);
        gsAnalyticsHttpNoCoreTask = new GSAnalyticsHttpNoCoreTask<>(url, args, httpRequest, (GSCallbackListener) callBackListener, taskListener);
        ThreadNoCorePoolManager.getInstance().addTask(gsAnalyticsHttpNoCoreTask);
    }
}
