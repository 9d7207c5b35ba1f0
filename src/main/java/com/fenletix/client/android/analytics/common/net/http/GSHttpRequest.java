/*
 * Sends one analytics batch as an HTTP POST of a JSON string and reports the outcome to a
 * CallBackListener. setData and setListener must run before execute, because execute writes those
 * bytes, reads event IDs from the same text and calls the listener on every path. execute calls
 * onSuccess with the response stream only for status 200, and onFailure for any other status or
 * any exception.
 */
package com.fenletix.client.android.analytics.common.net.http;

import com.fenletix.client.android.analytics.GSAnalyticsEventManager;
import com.fenletix.client.android.analytics.GSAnalyticsLogger;
import com.fenletix.core.util.fastjson.JSONArray;
import com.fenletix.core.util.fastjson.JSONObject;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Objects;

public class GSHttpRequest implements IHttpRequest {
    private HttpURLConnection urlConnection;
    /**
     * Used as both the connect and read timeout; the constructor raises it to 8000 ms when the
     * event manager reports an overseas setup.
     */
    private int timeOut = 5000;
    private int retryCount = 1;
    private String url;
    private byte[] dataBytes;
    private CallBackListener callBackListener;
    private String data;
    private String requestType = "core";
    /**
     * Starts true and is only ever cleared, by getSessionId, when an event ID does not equal the
     * String "199". It is never reset, so a later execute on the same object keeps an earlier
     * false.
     */
    private boolean isAllNetWork = true;

    public GSHttpRequest() {
        if (GSAnalyticsEventManager.getInstance().isOverSea()) {
            timeOut = 8000;
        } else {
            timeOut = 5000;
        }
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
        logRequest("当前域名请求：" + this.url);
    }

    @Override
    public void setData(String data) {
        this.data = data;
        putClipboard(data);
        // On null data or an encoding failure the error is only logged and dataBytes keeps its old
        // value, null on a new object. execute's write then throws, and the request ends in
        // onFailure.
        try {
            dataBytes = data.getBytes("utf-8");
        } catch (Exception e) {
            GSAnalyticsLogger.logAll(new RuntimeException("数据转换异常"));
        }
    }

    @Override
    public void setListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    private void logRequest(String logs) {
        if (requestType.equals("core")) {
            GSAnalyticsLogger.logAll(logs);
        } else if (requestType.equals("no_core")) {
            GSAnalyticsLogger.logAll(logs);
        } else if (requestType.equals("realTime")) {
            GSAnalyticsLogger.logAll(logs);
        } else {
            GSAnalyticsLogger.logAll(logs);
        }
    }

    /**
     * Unlike the String overload, which sends every type to logAll, exceptions go to the logger
     * matching requestType, and unknown types fall back to logAll.
     */
    private void logRequest(Exception e) {
        switch (requestType) {
            case "core":
                GSAnalyticsLogger.logCore(e);
                break;
            case "realTime":
                GSAnalyticsLogger.logReal(e);
                break;
            case "no_core":
                GSAnalyticsLogger.logNoCore(e);
                break;
            default:
                GSAnalyticsLogger.logAll(e);
                break;
        }
    }

    @Override
    public void execute() {
        // The timestamp and event-ID list are fixed before connecting, so every callback gets the
        // same values; getSessionId catches its own errors and returns "".
        String requestTime = String.valueOf(System.currentTimeMillis());
        String sessionId = getSessionId();
        try {
            logRequest("第 " + retryCount + " 次，网络请求链接：" + url + "，超时时间：" + timeOut + "，参数：" + sessionId);
            URL dataUrl = new URL(url);
            urlConnection = (HttpURLConnection) dataUrl.openConnection();
            urlConnection.setConnectTimeout(timeOut);
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setReadTimeout(timeOut);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            urlConnection.connect();
            OutputStream outputStream = urlConnection.getOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
            bos.write(dataBytes);
            bos.flush();
            outputStream.close();
            bos.close();
            int status = urlConnection.getResponseCode();
            // Only exactly 200 counts as success, so a 201 or 204 goes to onFailure.
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                // onSuccess runs before the finally block disconnects, so the listener must read
                // the stream before returning. An exception it throws is caught below and also
                // triggers onFailure.
                callBackListener.onSuccess(inputStream, url, requestTime, sessionId, requestType, isAllNetWork);
            } else {
                callBackListener.onFailure(url, requestTime, sessionId, requestType, isAllNetWork);
            }
        } catch (Exception e) {
            callBackListener.onFailure(url, requestTime, sessionId, requestType, isAllNetWork);

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    private void putClipboard(String data) {
    }

    //获取所有事件ID
    private String getSessionId() {
        try {
            // Example: [{"$event_id":"199"},{"$event_id":"12"}] yields "199,12," and clears
            // isAllNetWork. An event without $event_id appends "null,", and an empty list returns
            // "" with the flag still true.
            List<JSONObject> events = JSONArray.parseObject(data, List.class);
            StringBuilder sessionId = new StringBuilder();
            for (JSONObject jsonObject : events) {
                if (!Objects.equals(jsonObject.get("$event_id"), "199")) {
                    isAllNetWork = false;
                }
                sessionId.append(jsonObject.get("$event_id")).append(",");
            }
            return sessionId.toString();
        } catch (Exception e) {
            logRequest(e);
        }
        return "";
    }
}
