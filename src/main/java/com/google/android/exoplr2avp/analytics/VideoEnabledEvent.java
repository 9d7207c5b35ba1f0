package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.decoder.DecoderCounters;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Carries decoder counters with the event time; the object is stored unchecked, so a null
 * reference reaches the listener unchanged.
 */
public final class VideoEnabledEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final DecoderCounters f$1;

    public VideoEnabledEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.f$0 = eventTime;
        this.f$1 = decoderCounters;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onVideoEnabled$17(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
