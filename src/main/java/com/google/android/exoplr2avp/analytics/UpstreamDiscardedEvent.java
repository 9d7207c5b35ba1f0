/*
 * Wraps media load data for an upstream discard, plus its event time, in an event that invoke
 * replays to each listener.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class UpstreamDiscardedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData mediaLoadData;

    public UpstreamDiscardedEvent(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object listener) {
        // The cast happens per call, so one event object can be invoked on many listeners.
        AnalyticsCollector._lambda$onUpstreamDiscarded$31(this.eventTime, this.mediaLoadData, (AnalyticsListener) listener);
    }
}
