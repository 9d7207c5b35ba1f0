/*
 * Wraps the media load data for a downstream format change, with its event time, in an event whose
 * invoke passes both to a static AnalyticsCollector method.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class DownstreamFormatChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData mediaLoadData;

    public DownstreamFormatChangedEvent(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object listener) {
        // The listener arrives as Object and is cast here, so a listener that is not an
        // AnalyticsListener throws ClassCastException.
        AnalyticsCollector._lambda$onDownstreamFormatChanged$32(this.eventTime, this.mediaLoadData, (AnalyticsListener) listener);
    }
}
