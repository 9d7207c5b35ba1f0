/*
 * Shared pool for no_core uploads, created once on the first call to getInstance through the
 * holder class. Tasks run one at a time in the order they were submitted; the rest wait in the
 * executor's unbounded queue.
 */
package com.fenletix.client.android.analytics.task.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs no_core upload tasks on this pool's own single daemon thread, named "gs-analytics-no_core-N". */
public class ThreadNoCorePoolManager {
    private static final class InstanceHolder {
        static final ThreadNoCorePoolManager instance = new ThreadNoCorePoolManager();
    }

    public static ThreadNoCorePoolManager getInstance() {
        return InstanceHolder.instance;
    }

    private final AtomicInteger threadCount = new AtomicInteger();
    /**
     * Daemon threads do not keep the process alive. Numbering starts at 1 because the counter is
     * incremented before use.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1, runnable -> {
        Thread thread = new Thread(runnable, "gs-analytics-no_core-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
