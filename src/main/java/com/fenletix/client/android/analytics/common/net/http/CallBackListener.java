/*
 * The callback a request uses to report each attempt. On success it also gets the reply stream,
 * and both methods get the request's url, time, ids, type and network flag.
 */
package com.fenletix.client.android.analytics.common.net.http;

import java.io.InputStream;

/** Outcome of one request attempt; sessionId lists the batch's event ids. */
public interface CallBackListener {
    /** Called with the reply stream of a 200 reply; it must be read before returning. */
    void onSuccess(InputStream inputStream, String url, String requestTime, String sessionId, String requestType, boolean isAllNetWork);

    void onFailure(String url, String requestTime, String sessionId, String requestType, boolean isAllNetWork);
}
