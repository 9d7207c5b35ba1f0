/*
 * Holds an audio-attributes change and its event time so a listener set can run it once per
 * listener through invoke.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.audio.AudioAttributes;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class AudioAttributesChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final AudioAttributes audioAttributes;

    public AudioAttributesChangedEvent(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
        this.eventTime = eventTime;
        this.audioAttributes = audioAttributes;
    }

    @Override
    public final void invoke(Object listener) {
        // The listener must be an AnalyticsListener; any other object makes this cast throw
        // ClassCastException.
        AnalyticsCollector._lambda$onAudioAttributesChanged$15(this.eventTime, this.audioAttributes, (AnalyticsListener) listener);
    }
}
