/*
 * Stores the event time and decoder counters for an audio-enabled notice; invoke forwards them,
 * with the listener cast to AnalyticsListener, to a static AnalyticsCollector method.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.decoder.DecoderCounters;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class AudioEnabledEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters decoderCounters;

    public AudioEnabledEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.eventTime = eventTime;
        this.decoderCounters = decoderCounters;
    }

    @Override
    public final void invoke(Object listener) {
        // The counters reference given to the constructor is the one every listener receives;
        // nothing here copies it.
        AnalyticsCollector._lambda$onAudioEnabled$5(this.eventTime, this.decoderCounters, (AnalyticsListener) listener);
    }
}
