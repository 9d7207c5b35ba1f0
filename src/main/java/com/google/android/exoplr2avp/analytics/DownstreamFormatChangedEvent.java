package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Carries only media load data with the event time; unlike the load events, it has no
 * LoadEventInfo field.
 */
public final class DownstreamFormatChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final MediaLoadData f$1;

    public DownstreamFormatChangedEvent(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        this.f$0 = eventTime;
        this.f$1 = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onDownstreamFormatChanged$32(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
