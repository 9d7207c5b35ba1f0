/*
 * Fixes the request type and attempt limit for non-core uploads; all sending and retry logic lives
 * in GSAnalyticsHttpTask.
 */
package com.fenletix.client.android.analytics.task.net;

import com.fenletix.client.android.analytics.common.net.http.GSCallbackListener;
import com.fenletix.client.android.analytics.common.net.http.IHttpRequest;
import com.fenletix.client.android.analytics.task.GSAnalyticsTaskListener;

/** Uploads a non-core event batch (request type "no_core"), tried once, without retries. */
public class GSAnalyticsHttpNoCoreTask<T> extends GSAnalyticsHttpTask<T> {
    public GSAnalyticsHttpNoCoreTask(String url, T args, IHttpRequest request, GSCallbackListener<?> callbackListener, GSAnalyticsTaskListener taskListener) {
        // With a single attempt, its one failure goes straight to the callback listener.
        super(url, args, request, callbackListener, taskListener, "no_core", 1);
    }
}
