package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.source.LoadEventInfo;
import com.google.android.exoplr2avp.source.MediaLoadData;
import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Has the same three fields as the started and canceled events; only the collector method reached
 * in invoke marks this as completion.
 */
public final class LoadCompletedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final LoadEventInfo f$1;
    public final MediaLoadData f$2;

    public LoadCompletedEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.f$0 = eventTime;
        this.f$1 = loadEventInfo;
        this.f$2 = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onLoadCompleted$28(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
