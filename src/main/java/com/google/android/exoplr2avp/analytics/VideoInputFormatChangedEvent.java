package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.Format;
import com.google.android.exoplr2avp.decoder.DecoderReuseEvaluation;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Mirrors the audio input format event field for field; only the collector method called in invoke
 * differs, so keep them distinct.
 */
public final class VideoInputFormatChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final Format f$1;
    public final DecoderReuseEvaluation f$2;

    public VideoInputFormatChangedEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.f$0 = eventTime;
        this.f$1 = format;
        this.f$2 = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onVideoInputFormatChanged$19(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
