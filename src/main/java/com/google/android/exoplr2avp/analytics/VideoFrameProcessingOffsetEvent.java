/*
 * Carries a total processing offset in microseconds and a frame count, with the event time; invoke
 * forwards the three values to a static AnalyticsCollector method.
 */
package com.google.android.exoplr2avp.analytics;

import com.google.android.exoplr2avp.util.ListenerSet;

public final class VideoFrameProcessingOffsetEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    /**
     * The total and the count are kept apart and no average is computed here, so a zero frame
     * count is passed on unchanged.
     */
    public final long totalProcessingOffsetUs;
    public final int frameCount;

    public VideoFrameProcessingOffsetEvent(AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        this.eventTime = eventTime;
        this.totalProcessingOffsetUs = totalProcessingOffsetUs;
        this.frameCount = frameCount;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsCollector._lambda$onVideoFrameProcessingOffset$25(this.eventTime, this.totalProcessingOffsetUs, this.frameCount, (AnalyticsListener) listener);
    }
}
