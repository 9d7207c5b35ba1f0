/*
 * The contract the upload tasks drive: the setters configure the request, then each call to
 * execute makes one attempt and reports its outcome to the set listener.
 */
package com.fenletix.client.android.analytics.common.net.http;

/** One event-batch upload: set it up, then execute makes one attempt and reports to the listener. */
public interface IHttpRequest {
    void setUrl(String url);

    void setData(String data);

    void setListener(CallBackListener callBackListener);

    /** The number of this attempt, as the request logs it. */
    void setRetryCount(int retryCount);

    /** "core", "realTime" or "no_core". */
    void setRequestType(String requestType);

    void execute();
}
