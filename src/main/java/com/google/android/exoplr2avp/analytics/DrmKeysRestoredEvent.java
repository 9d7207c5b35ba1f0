/*
 * Stores only the event time for a DRM keys restored notice; each invoke call forwards it with one
 * listener to a static AnalyticsCollector method.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class DrmKeysRestoredEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;

    public DrmKeysRestoredEvent(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onDrmKeysRestored$53(this.eventTime, (AnalyticsListener) listener);
    }
}
