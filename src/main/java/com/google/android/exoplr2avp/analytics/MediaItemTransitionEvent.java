/*
 * Packages a media item transition, made of the item, an int reason code and the event time, for
 * delivery to listeners through invoke.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.MediaItem;
import com.google.android.exoplr2avp.util.ListenerSet;

public final class MediaItemTransitionEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaItem mediaItem;
    /**
     * The reason is passed through without checks, so any int given to the constructor reaches
     * listeners.
     */
    public final int reason;

    public MediaItemTransitionEvent(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
        this.eventTime = eventTime;
        this.mediaItem = mediaItem;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onMediaItemTransition$34(this.eventTime, this.mediaItem, this.reason, (AnalyticsListener) listener);
    }
}
