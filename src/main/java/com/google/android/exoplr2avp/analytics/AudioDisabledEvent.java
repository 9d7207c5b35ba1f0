/*
 * Captures the decoder counters reported when audio is disabled, plus the event time, as an event
 * that invoke replays for each listener it is given.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.decoder.DecoderCounters;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class AudioDisabledEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters decoderCounters;

    public AudioDisabledEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.eventTime = eventTime;
        this.decoderCounters = decoderCounters;
    }

    @Override
    public final void invoke(Object listener) {
        // Both final fields are passed unchanged, so each listener receives the same counters
        // reference.
        AnalyticsCollector._lambda$onAudioDisabled$11(this.eventTime, this.decoderCounters, (AnalyticsListener) listener);
    }
}
