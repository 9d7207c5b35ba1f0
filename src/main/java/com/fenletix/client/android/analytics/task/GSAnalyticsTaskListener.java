/*
 * Receives one summary per upload task, once all of its attempts are done.
 */
package com.fenletix.client.android.analytics.task;

/** Told how each upload task ended: its request type, whether it succeeded, and after how many attempts. */
public interface GSAnalyticsTaskListener {
    void onTaskFinished(String requestType, boolean success, int attempts);
}
