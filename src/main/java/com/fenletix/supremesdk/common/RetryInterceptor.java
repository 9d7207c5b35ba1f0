/*
 * OkHttp interceptor that moves a failed request from one domain to another. setUrl stores the
 * main and parked base URLs in volatile fields shared across threads, and intercept runs for each
 * call, rewriting the URL prefix at most once.
 */
package com.fenletix.supremesdk.common;

import android.text.TextUtils;

import com.gs.sdk.okhttp3.Interceptor;
import com.gs.sdk.okhttp3.Request;
import com.gs.sdk.okhttp3.Response;

import java.io.IOException;

/**
 * Sends a request to its main domain and, when that fails (no connection or an error status), once
 * more to the parked domain of the same service, as set by setUrl before the request.
 */
public class RetryInterceptor implements Interceptor {
    private volatile String mMainUrl = "";
    private volatile String mParkedUrl = "";

    public void setUrl(String mainUrl, String parkedUrl) {
        mMainUrl = mainUrl == null ? "" : mainUrl;
        mParkedUrl = parkedUrl == null ? "" : parkedUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // Each field is read once into a local, so the check and the rewrite below work from the
        // same values even if setUrl runs meanwhile.
        String main = mMainUrl;
        String parked = mParkedUrl;
        boolean canRetry = !TextUtils.isEmpty(main) && !TextUtils.isEmpty(parked)
                && !main.equals(parked) && url.startsWith(main);
        IOException failure;
        try {
            Response response = chain.proceed(request);
            if (response.isSuccessful() || !canRetry) {
                return response;
            }
            response.close();
            failure = null;
        } catch (IOException e) {
            if (!canRetry) {
                throw e;
            }
            failure = e;
        }
        Logger.showLogI("main domain failed" + (failure == null ? "" : ": " + failure.getMessage()) + ", trying the parked one");
        // Swaps only the prefix: with main m, request m + "/pay" and parked p, the retry goes to p
        // + "/pay"; whatever the parked call returns or throws goes back to the caller unchanged.
        Request parkedRequest = request.newBuilder().url(parked + url.substring(main.length())).build();
        return chain.proceed(parkedRequest);
    }
}
