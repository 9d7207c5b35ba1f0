/*
 * Fixes the request type and attempt limit for real-time uploads; all sending and retry logic
 * lives in GSAnalyticsHttpTask.
 */
package com.fenletix.client.android.analytics.task.net;

import com.fenletix.client.android.analytics.common.net.http.GSCallbackListener;
import com.fenletix.client.android.analytics.common.net.http.IHttpRequest;
import com.fenletix.client.android.analytics.task.GSAnalyticsTaskListener;

/** Uploads a real-time event batch (request type "realTime"), tried up to 2 times. */
public class GSAnalyticsHttpRealTask<T> extends GSAnalyticsHttpTask<T> {
    public GSAnalyticsHttpRealTask(String url, T args, IHttpRequest request, GSCallbackListener<?> callbackListener, GSAnalyticsTaskListener taskListener) {
        // With 2 attempts, the first failure is swallowed and only the second is reported.
        super(url, args, request, callbackListener, taskListener, "realTime", 2);
    }
}
