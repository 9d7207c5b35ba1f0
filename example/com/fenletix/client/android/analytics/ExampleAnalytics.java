/*
 * Starts the local analytics back end on port 18765, initialises the event manager and reads the
 * upload URL from the analytics asset parameters. It then sends a two-event batch through the core
 * request path. Both listener callbacks complete one future, and the test waits up to 20 seconds
 * for it, so a reply that never arrives ends in a TimeoutException rather than a hang.
 */
package com.fenletix.client.android.analytics;

import com.fenletix.backend.AnalyticsEndpoints;
import com.fenletix.backend.BackendServer;
import com.fenletix.client.android.analytics.common.net.GSEventNet;
import com.fenletix.client.android.analytics.common.net.http.IGSDataTransformListener;
import com.fenletix.client.android.analytics.common.utils.GSHostUtils;
import com.fenletix.core.util.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uploads one core event batch to the back-end stand-in and prints its reply: mvn -q test -Dtest=ExampleAnalytics */
@RunWith(RobolectricTestRunner.class)
public class ExampleAnalytics {

    @Test
    public void uploadBatch() throws Exception {
        BackendServer.start(18765).part(AnalyticsEndpoints.class);
        GSEventManager.init(RuntimeEnvironment.getApplication());
        String url = GSHostUtils.getInstance().getAssetParams("analytics").get("uploadUrl");
        // Each map is one event keyed by $event_id; List.of and Map.of make the batch immutable.
        List<Map<String, String>> batch = List.of(Map.of("$event_id", "101", "name", "launch"), Map.of("$event_id", "102", "name", "login"));

        CompletableFuture<String> done = new CompletableFuture<>();
        // Whichever callback runs first decides the printed line, since later complete calls on a
        // CompletableFuture are ignored.
        GSEventNet.getInstance().sendCoreRequest(url, batch, JSONObject.class, new IGSDataTransformListener<JSONObject>() {
            @Override
            public void onTransformSuccess(JSONObject reply, String sessionId, String requestType, boolean isAllNetWork) {
                done.complete("reply to " + requestType + " batch [" + sessionId + "]: " + reply);
            }

            @Override
            public void onTransformFailure(String url, String sessionId, String requestType, boolean isAllNetWork) {
                done.complete(requestType + " batch [" + sessionId + "] failed");
            }
        }, null);
        // get throws a TimeoutException after 20 seconds if neither callback has run.
        System.out.println(done.get(20, TimeUnit.SECONDS));
    }
}
