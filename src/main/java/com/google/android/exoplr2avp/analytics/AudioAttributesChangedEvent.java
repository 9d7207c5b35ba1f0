package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.audio.AudioAttributes;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Holds the attributes object as passed; since the field is final, every invoke call hands over
 * the same instance.
 */
public final class AudioAttributesChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final AudioAttributes f$1;

    public AudioAttributesChangedEvent(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
        this.f$0 = eventTime;
        this.f$1 = audioAttributes;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onAudioAttributesChanged$15(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
