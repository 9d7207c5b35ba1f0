package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.PlaybackParameters;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Stores the parameters object by reference; each listener in the set receives that same instance
 * along with the event time.
 */
public final class PlaybackParametersChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final PlaybackParameters f$1;

    public PlaybackParametersChangedEvent(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
        this.f$0 = eventTime;
        this.f$1 = playbackParameters;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onPlaybackParametersChanged$47(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
