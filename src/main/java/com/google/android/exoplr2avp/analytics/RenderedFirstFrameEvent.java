package com.google.android.exoplr2avp.analytics;

import android.view.Surface;

import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Holds the Surface reference as passed, with no null check, so every listener gets that same
 * object.
 */
public final class RenderedFirstFrameEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final Surface f$1;

    public RenderedFirstFrameEvent(AnalyticsListener.EventTime eventTime, Surface surface) {
        this.f$0 = eventTime;
        this.f$1 = surface;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onRenderedFirstFrame$24(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
