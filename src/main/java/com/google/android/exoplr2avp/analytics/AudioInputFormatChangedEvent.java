package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.Format;
import com.google.android.exoplr2avp.decoder.DecoderReuseEvaluation;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Pairs the new format with the decoder reuse evaluation; both references are stored as given,
 * without null checks, and forwarded together.
 */
public final class AudioInputFormatChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final Format f$1;
    public final DecoderReuseEvaluation f$2;

    public AudioInputFormatChangedEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.f$0 = eventTime;
        this.f$1 = format;
        this.f$2 = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onAudioInputFormatChanged$7(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
