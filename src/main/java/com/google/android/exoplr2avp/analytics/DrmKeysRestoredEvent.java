package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Like the other key events, it holds only the event time; the invoked callback differs.
 */
public final class DrmKeysRestoredEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;

    public DrmKeysRestoredEvent(AnalyticsListener.EventTime eventTime) {
        this.f$0 = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onDrmKeysRestored$53(this.f$0, (AnalyticsListener) obj);
    }
}
