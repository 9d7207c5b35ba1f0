package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.MediaItem;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Carries the new media item and an int reason; the item reference is stored as given, so a null
 * passes straight through.
 */
public final class MediaItemTransitionEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final MediaItem f$1;
    public final int f$2;

    public MediaItemTransitionEvent(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
        this.f$0 = eventTime;
        this.f$1 = mediaItem;
        this.f$2 = reason;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onMediaItemTransition$34(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
