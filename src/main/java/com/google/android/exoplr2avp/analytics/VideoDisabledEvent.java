package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.decoder.DecoderCounters;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Has the same fields as the video-enabled event; choosing this class instead is what selects the
 * video-disabled path in the collector.
 */
public final class VideoDisabledEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final DecoderCounters f$1;

    public VideoDisabledEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.f$0 = eventTime;
        this.f$1 = decoderCounters;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onVideoDisabled$22(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
