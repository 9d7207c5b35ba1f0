/*
 * Captures decoder counters and the event time when video is disabled; invoke hands both to a
 * static AnalyticsCollector method for each listener.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.decoder.DecoderCounters;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class VideoDisabledEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters decoderCounters;

    public VideoDisabledEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.eventTime = eventTime;
        this.decoderCounters = decoderCounters;
    }

    @Override
    public final void invoke(Object listener) {
        // Same shape as the audio disabled event, but it calls a different collector method.
        AnalyticsCollector._lambda$onVideoDisabled$22(this.eventTime, this.decoderCounters, (AnalyticsListener) listener);
    }
}
