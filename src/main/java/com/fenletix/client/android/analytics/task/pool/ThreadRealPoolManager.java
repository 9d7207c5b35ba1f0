/*
 * Shared pool for realTime uploads, created once on the first call to getInstance through the
 * holder class. At most 2 tasks run at once; further tasks wait in the executor's unbounded queue.
 */
package com.fenletix.client.android.analytics.task.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs realTime upload tasks on this pool's own 2 daemon threads, named "gs-analytics-realTime-N". */
public class ThreadRealPoolManager {
    private static final class InstanceHolder {
        static final ThreadRealPoolManager instance = new ThreadRealPoolManager();
    }

    public static ThreadRealPoolManager getInstance() {
        return InstanceHolder.instance;
    }

    private final AtomicInteger threadCount = new AtomicInteger();
    /**
     * Daemon threads do not keep the process alive. Numbering starts at 1 because the counter is
     * incremented before use.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "gs-analytics-realTime-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
