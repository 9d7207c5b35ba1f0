/*
 * Bundles a new audio input format with its decoder reuse evaluation and event time, so the
 * listener set can deliver all three together by calling invoke on each listener.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.Format;
import com.google.android.exoplr2avp.decoder.DecoderReuseEvaluation;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class AudioInputFormatChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    /**
     * Kept beside the format so a listener gets both the new format and its reuse evaluation in
     * one call.
     */
    public final DecoderReuseEvaluation decoderReuseEvaluation;

    public AudioInputFormatChangedEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.eventTime = eventTime;
        this.format = format;
        this.decoderReuseEvaluation = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onAudioInputFormatChanged$7(this.eventTime, this.format, this.decoderReuseEvaluation, (AnalyticsListener) listener);
    }
}
