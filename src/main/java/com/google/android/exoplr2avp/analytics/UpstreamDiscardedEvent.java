package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Has the same fields as the downstream format event; the collector method called in invoke is the
 * only difference between them.
 */
public final class UpstreamDiscardedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final MediaLoadData f$1;

    public UpstreamDiscardedEvent(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        this.f$0 = eventTime;
        this.f$1 = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onUpstreamDiscarded$31(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
