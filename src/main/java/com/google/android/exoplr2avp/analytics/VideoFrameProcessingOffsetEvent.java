package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

/**
 * Holds a summed processing offset and a frame count, both fixed at construction, forwarded to
 * each listener in that order.
 */
public final class VideoFrameProcessingOffsetEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime f$0;
    public final long f$1;
    public final int f$2;

    public VideoFrameProcessingOffsetEvent(AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        this.f$0 = eventTime;
        this.f$1 = totalProcessingOffsetUs;
        this.f$2 = frameCount;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector._lambda$onVideoFrameProcessingOffset$25(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
