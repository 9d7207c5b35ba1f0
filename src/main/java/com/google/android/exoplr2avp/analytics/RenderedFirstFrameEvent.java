/*
 * Pairs an Android Surface with the event time for a first-frame notice, and passes both to each
 * listener through invoke.
 */
package com.google.android.exoplr2avp.analytics;

import android.view.Surface;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class RenderedFirstFrameEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Surface surface;

    public RenderedFirstFrameEvent(AnalyticsListener.EventTime eventTime, Surface surface) {
        this.eventTime = eventTime;
        this.surface = surface;
    }

    @Override
    public final void invoke(Object listener) {
        // The Surface reference is passed as held; this class does not check its state.
        AnalyticsCollector._lambda$onRenderedFirstFrame$24(this.eventTime, this.surface, (AnalyticsListener) listener);
    }
}
