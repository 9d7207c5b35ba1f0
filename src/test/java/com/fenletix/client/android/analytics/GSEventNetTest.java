/*
 * Tests that GSEventNet posts a two-event batch to a local backend and reports back through a
 * transform listener and a task listener. send picks the core, real-time or non-core method by its
 * type string and returns an Outcome whose futures those listeners complete. Each test then blocks
 * on the futures with timeouts. setUp must run first: it initialises GSEventManager, starts the
 * backend and reads the upload URL from the analytics asset params. The thread names recorded on
 * success show which pool delivered the reply.
 */
package com.fenletix.client.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenletix.backend.AnalyticsEndpoints;
import com.fenletix.backend.BackendServer;
import com.fenletix.client.android.analytics.common.net.GSEventNet;
import com.fenletix.client.android.analytics.common.net.http.IGSDataTransformListener;
import com.fenletix.client.android.analytics.common.utils.GSHostUtils;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GSEventNetTest {
    /**
     * The shape the transform is asked to produce. The tests expect code 0 and a count equal to
     * the batch size, 2.
     */
    public static class Reply {
        public int code;
        public int count;
    }

    /** What the transform and task listeners were told, and on which thread. */
    static class Outcome implements IGSDataTransformListener<Reply> {
        /**
         * Completed once, either with the transformed Reply on success or with a message string on
         * failure. Because of this, await returns Object and callers cast it.
         */
        final CompletableFuture<Object> result = new CompletableFuture<>();
        /**
         * Completed by the task listener with its third argument, which the tests read as the
         * number of attempts: 1 on success and 3 when nothing listens.
         */
        final CompletableFuture<Integer> attempts = new CompletableFuture<>();
        /**
         * Set only on success, before result completes, so a test that has seen await return a
         * Reply also sees the name; on failure it stays null.
         */
        String thread;

        @Override
        public void onTransformSuccess(Reply data, String sessionId, String requestType, boolean isAllNetWork) {
            thread = Thread.currentThread().getName();
            result.complete(data);
        }

        @Override
        public void onTransformFailure(String url, String sessionId, String requestType, boolean isAllNetWork) {
            // The no-listener test expects "core failed: 101,102,", so the sessionId passed here
            // holds the batch's event ids, each followed by a comma.
            result.complete(requestType + " failed: " + sessionId);
        }

        Object await() throws Exception {
            // Waits at most 20 s, so a callback that never comes ends in a TimeoutException and
            // fails the test instead of hanging.
            return result.get(20, TimeUnit.SECONDS);
        }
    }

    /**
     * Two events whose $event_id values show up again in the uploaded JSON and in the failure
     * message.
     */
    private static final List<Map<String, String>> BATCH = List.of(Map.of("$event_id", "101"), Map.of("$event_id", "102"));
    private AnalyticsEndpoints endpoints;
    private String url;

    @Before
    public void setUp() throws Exception {
        GSEventManager.init(RuntimeEnvironment.getApplication());
        // Fixed port 18765 must match the uploadUrl in the analytics asset params, which the last
        // test checks. endpoints.batches records every batch the server receives.
        endpoints = BackendServer.start(18765).part(AnalyticsEndpoints.class);
        url = GSHostUtils.getInstance().getAssetParams("analytics").get("uploadUrl");
    }

    /**
     * Any type other than "core" or "realTime" falls through to sendNoCoreRequest. The task
     * listener ignores its first two arguments and completes attempts with the third.
     */
    private Outcome send(String type, String to) {
        Outcome outcome = new Outcome();
        GSEventNet net = GSEventNet.getInstance();
        if (type.equals("core")) {
            net.sendCoreRequest(to, BATCH, Reply.class, outcome, (t, ok, n) -> outcome.attempts.complete(n));
        } else if (type.equals("realTime")) {
            net.sendRealRequest(to, BATCH, Reply.class, outcome, (t, ok, n) -> outcome.attempts.complete(n));
        } else {
            net.sendNoCoreRequest(to, BATCH, Reply.class, outcome, (t, ok, n) -> outcome.attempts.complete(n));
        }
        return outcome;
    }

    @Test
    public void coreBatchReachesServerAndReplyArrivesAsCallersClass() throws Exception {
        // Batches from earlier tests may already be recorded, so the new batch is read at index
        // before rather than at 0.
        int before = endpoints.batches.size();
        Outcome outcome = send("core", url);
        Reply reply = (Reply) outcome.await();
        assertEquals(0, reply.code);
        assertEquals(2, reply.count);
        // Index 1 of the stored JSON array is BATCH's second map, which shows that event order is
        // kept on the wire.
        assertEquals("102", endpoints.batches.get(before).getJSONObject(1).getString("$event_id"));
        assertTrue(outcome.thread.startsWith("gs-analytics-core-"));
        assertEquals(1, (int) outcome.attempts.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void realTimeAndNonCoreBatchesRunOnTheirOwnPools() throws Exception {
        Outcome real = send("realTime", url);
        // Both requests are sent before either is awaited, so they can be in flight at the same
        // time.
        Outcome noCore = send("no_core", url);
        assertEquals(2, ((Reply) real.await()).count);
        assertEquals(2, ((Reply) noCore.await()).count);
        assertTrue(real.thread.startsWith("gs-analytics-realTime-"));
        assertTrue(noCore.thread.startsWith("gs-analytics-no_core-"));
    }

    @Test
    public void threadsSendingAtOnceEachHearTheirOwnAnswer() throws Exception {
        // A CopyOnWriteArrayList is used because four threads add to it at once.
        List<Outcome> outcomes = new CopyOnWriteArrayList<>();
        List<Thread> senders = new ArrayList<>();
        // Four threads times 500 sends gives 2000 core requests outstanding at once on the shared
        // GSEventNet instance.
        for (int t = 0; t < 4; t++) {
            senders.add(new Thread(() -> {
                for (int i = 0; i < 500; i++) {
                    outcomes.add(send("core", url));
                }
            }));
        }
        senders.forEach(Thread::start);
        for (Thread sender : senders) {
            sender.join();
        }
        for (Outcome outcome : outcomes) {
            // Each outcome must get both callbacks: the attempts future within 20 s, and the
            // result future already done by then.
            outcome.attempts.get(20, TimeUnit.SECONDS);
            assertTrue(outcome.result.isDone());
        }
    }

    @Test
    public void nothingListeningEndsInFailureAfterTheRetries() throws Exception {
        int port;
        // Binds an ephemeral port and closes the socket straight away. This yields a port with
        // nothing listening, so the upload's connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Outcome outcome = send("core", "http://127.0.0.1:" + port + "/analytics/upload.json");
        assertEquals("core failed: 101,102,", outcome.await());
        assertEquals(3, (int) outcome.attempts.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void assetParamsGiveTheServiceEntryOrAnEmptyMap() {
        assertEquals("http://127.0.0.1:18765/analytics/upload.json", url);
        assertTrue(GSHostUtils.getInstance().getAssetParams("missing").isEmpty());
    }
}
