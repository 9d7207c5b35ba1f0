/*
 * The typed end of an upload: it receives the parsed reply or the failure, together with the
 * batch's ids and request type.
 */
package com.fenletix.client.android.analytics.common.net.http;

/** Receives a batch's reply turned into the caller's class, or its failure. */
public interface IGSDataTransformListener<M> {
    void onTransformSuccess(M data, String sessionId, String requestType, boolean isAllNetWork);

    void onTransformFailure(String url, String sessionId, String requestType, boolean isAllNetWork);
}
