package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.decoder.DecoderCounters;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Has the same fields as the audio-disabled event; only the collector method invoked differs, so
 * the class chosen decides which callback runs.
 */
public final class AudioEnabledEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final DecoderCounters f$1;

    public AudioEnabledEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.f$0 = eventTime;
        this.f$1 = decoderCounters;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onAudioEnabled$5(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
