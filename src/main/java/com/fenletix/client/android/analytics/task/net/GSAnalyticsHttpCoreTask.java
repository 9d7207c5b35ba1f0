/*
 * Fixes the request type and attempt limit for core uploads; all sending and retry logic lives in
 * GSAnalyticsHttpTask.
 */
package com.fenletix.client.android.analytics.task.net;

import com.fenletix.client.android.analytics.common.net.http.GSCallbackListener;
import com.fenletix.client.android.analytics.common.net.http.IHttpRequest;
import com.fenletix.client.android.analytics.task.GSAnalyticsTaskListener;

/** Uploads a core event batch (request type "core"), tried up to 3 times. */
public class GSAnalyticsHttpCoreTask<T> extends GSAnalyticsHttpTask<T> {
    public GSAnalyticsHttpCoreTask(String url, T args, IHttpRequest request, GSCallbackListener<?> callbackListener, GSAnalyticsTaskListener taskListener) {
        // With 3 attempts, the first two failures are swallowed and only the third reaches the
        // callback listener.
        super(url, args, request, callbackListener, taskListener, "core", 3);
    }
}
