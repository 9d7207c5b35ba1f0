/*
 * Carries new playback parameters together with the event time, so a listener set can hand them to
 * each AnalyticsListener through invoke.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.PlaybackParameters;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class PlaybackParametersChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackParameters playbackParameters;

    public PlaybackParametersChangedEvent(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
        this.eventTime = eventTime;
        this.playbackParameters = playbackParameters;
    }

    @Override
    public final void invoke(Object listener) {
        // Both fields are final, so repeated invoke calls on different listeners send identical
        // values.
        AnalyticsCollector._lambda$onPlaybackParametersChanged$47(this.eventTime, this.playbackParameters, (AnalyticsListener) listener);
    }
}
