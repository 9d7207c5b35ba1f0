/*
 * Stores the event time and decoder counters of a video-enabled notice, replayed to each listener
 * through invoke.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.decoder.DecoderCounters;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class VideoEnabledEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters decoderCounters;

    public VideoEnabledEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.eventTime = eventTime;
        this.decoderCounters = decoderCounters;
    }

    @Override
    public final void invoke(Object listener) {
        // Shares its shape with the video disabled event; only the collector method it calls
        // differs.
        AnalyticsCollector._lambda$onVideoEnabled$17(this.eventTime, this.decoderCounters, (AnalyticsListener) listener);
    }
}
