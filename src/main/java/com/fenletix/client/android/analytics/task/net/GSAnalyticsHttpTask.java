/*
 * A Runnable that the per-type pools execute. It configures one IHttpRequest, then calls execute
 * in a loop until an attempt succeeds or the attempt limit is reached. The request's listener is a
 * wrapper that records a success and forwards it, and forwards a failure only from the final
 * attempt. The loop needs execute to report its outcome before it returns, because the flags it
 * reads are set inside the callbacks. Afterwards the task listener, if there is one, gets the
 * type, the outcome and the number of attempts used.
 */
package com.fenletix.client.android.analytics.task.net;

import com.fenletix.client.android.analytics.common.net.http.CallBackListener;
import com.fenletix.client.android.analytics.common.net.http.GSCallbackListener;
import com.fenletix.client.android.analytics.common.net.http.IHttpRequest;
import com.fenletix.client.android.analytics.task.GSAnalyticsTaskListener;
import com.fenletix.core.util.fastjson.JSON;

import java.io.InputStream;

/**
 * One batch upload: gives the request its URL, the args as JSON, its type and listener, then makes
 * up to maxAttempts attempts (the attempt number is the request's retry count). A success goes to
 * the callback listener at once; a failure only after the last attempt.
 */
abstract class GSAnalyticsHttpTask<T> implements Runnable {
    private final String url;
    private final T args;
    private final IHttpRequest request;
    private final GSCallbackListener<?> callbackListener;
    private final GSAnalyticsTaskListener taskListener;
    private final String requestType;
    private final int maxAttempts;

    GSAnalyticsHttpTask(String url, T args, IHttpRequest request, GSCallbackListener<?> callbackListener,
                        GSAnalyticsTaskListener taskListener, String requestType, int maxAttempts) {
        this.url = url;
        this.args = args;
        this.request = request;
        this.callbackListener = callbackListener;
        this.taskListener = taskListener;
        this.requestType = requestType;
        this.maxAttempts = maxAttempts;
    }

    @Override
    public void run() {
        // One-element arrays let the anonymous listener change flags that the loop reads, since
        // captured locals must be effectively final.
        boolean[] succeeded = {false};
        boolean[] lastAttempt = {false};
        request.setRequestType(requestType);
        request.setUrl(url);
        // A String argument is sent as it is; any other value is serialized to JSON first.
        request.setData(args instanceof String ? (String) args : JSON.toJSONString(args));
        request.setListener(new CallBackListener() {
            @Override
            public void onSuccess(InputStream inputStream, String url, String requestTime, String sessionId, String requestType, boolean isAllNetWork) {
                succeeded[0] = true;
                callbackListener.onSuccess(inputStream, url, requestTime, sessionId, requestType, isAllNetWork);
            }

            @Override
            public void onFailure(String url, String requestTime, String sessionId, String requestType, boolean isAllNetWork) {
                if (lastAttempt[0]) {
                    callbackListener.onFailure(url, requestTime, sessionId, requestType, isAllNetWork);
                }
            }
        });
        int attempt = 0;
        while (!succeeded[0] && attempt < maxAttempts) {
            attempt++;
            // With maxAttempts 3, attempts 1 and 2 fail silently and attempt 3 is marked last, so
            // its failure reaches the callback listener. A success on attempt 2 ends the loop, and
            // 2 attempts are reported.
            lastAttempt[0] = attempt == maxAttempts;
            request.setRetryCount(attempt);
            request.execute();
        }
        if (taskListener != null) {
            taskListener.onTaskFinished(requestType, succeeded[0], attempt);
        }
    }
}
