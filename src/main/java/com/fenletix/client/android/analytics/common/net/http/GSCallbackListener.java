/*
 * Connects the raw request callback to a typed listener. The reply is read into memory, decoded as
 * UTF-8 and parsed with fastjson into the given class. Any error while reading or parsing is
 * logged and turned into onFailure, so the transform listener hears exactly one outcome per reply.
 */
package com.fenletix.client.android.analytics.common.net.http;

import com.fenletix.client.android.analytics.GSAnalyticsLogger;
import com.fenletix.core.util.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the reply stream while the connection is still open, parses the JSON into an M and hands
 * it, or the failure, to the transform listener.
 */
public class GSCallbackListener<M> implements CallBackListener {
    private final Class<M> clazz;
    private final IGSDataTransformListener<M> transformListener;

    public GSCallbackListener(Class<M> clazz, IGSDataTransformListener<M> transformListener) {
        this.clazz = clazz;
        this.transformListener = transformListener;
    }

    @Override
    public void onSuccess(InputStream inputStream, String url, String requestTime, String sessionId, String requestType, boolean isAllNetWork) {
        M data;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole stream is copied into memory because it is only valid during this call.
            inputStream.transferTo(body);
            data = JSON.parseObject(body.toString(StandardCharsets.UTF_8), clazz);
        } catch (Exception e) {
            GSAnalyticsLogger.logAll(e);
            onFailure(url, requestTime, sessionId, requestType, isAllNetWork);
            return;
        }
        // A null transform listener turns both outcomes into no-ops.
        if (transformListener != null) {
            transformListener.onTransformSuccess(data, sessionId, requestType, isAllNetWork);
        }
    }

    @Override
    public void onFailure(String url, String requestTime, String sessionId, String requestType, boolean isAllNetWork) {
        if (transformListener != null) {
            transformListener.onTransformFailure(url, sessionId, requestType, isAllNetWork);
        }
    }
}
