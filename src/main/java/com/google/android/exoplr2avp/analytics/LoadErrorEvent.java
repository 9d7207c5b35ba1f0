package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.LoadEventInfo;
import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

import java.io.IOException;

/**
 * Adds the IOException and a cancel flag to the usual load fields; the error is only passed along,
 * never thrown from here.
 */
public final class LoadErrorEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final LoadEventInfo f$1;
    public final MediaLoadData f$2;
    public final IOException f$3;
    /**
     * Set from the wasCanceled argument and passed last.
     */
    public final boolean f$4;

    public LoadErrorEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        this.f$0 = eventTime;
        this.f$1 = loadEventInfo;
        this.f$2 = mediaLoadData;
        this.f$3 = error;
        this.f$4 = wasCanceled;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onLoadError$30(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, (AnalyticsListener) obj);
    }
}
