/*
 * Bundles a new video input format, its decoder reuse evaluation and the event time, so a listener
 * set can deliver all three through invoke.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.Format;
import com.google.android.exoplr2avp.decoder.DecoderReuseEvaluation;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class VideoInputFormatChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation decoderReuseEvaluation;

    public VideoInputFormatChangedEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.eventTime = eventTime;
        this.format = format;
        this.decoderReuseEvaluation = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(Object listener) {
        // Same shape as the audio input format event; only the collector method differs, so video
        // and audio format changes reach listeners through separate calls.
        AnalyticsCollector._lambda$onVideoInputFormatChanged$19(this.eventTime, this.format, this.decoderReuseEvaluation, (AnalyticsListener) listener);
    }
}
