package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Only the event time is stored; invoke forwards it with the listener cast to AnalyticsListener.
 */
public final class DrmKeysRemovedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;

    public DrmKeysRemovedEvent(AnalyticsListener.EventTime eventTime) {
        this.f$0 = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onDrmKeysRemoved$54(this.f$0, (AnalyticsListener) obj);
    }
}
