package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.decoder.DecoderCounters;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Passes the decoder counters by reference with the event time; invoke casts each listener and
 * fails if the type differs.
 */
public final class AudioDisabledEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final DecoderCounters f$1;

    public AudioDisabledEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.f$0 = eventTime;
        this.f$1 = decoderCounters;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onAudioDisabled$11(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
