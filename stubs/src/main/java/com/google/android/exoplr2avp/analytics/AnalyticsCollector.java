// Stand-in for the player's analytics collector (com.google.android.exoplr2avp.analytics.AnalyticsCollector,
// a renamed ExoPlayer copy): only the static lambda bodies that the analytics events call, each handing its
// values on to the listener callback of the same name (notifySeekStarted to onSeekStarted).
package com.google.android.exoplr2avp.analytics;

import android.view.Surface;

import com.google.android.exoplr2avp.ExoPlaybackException;
import com.google.android.exoplr2avp.Format;
import com.google.android.exoplr2avp.MediaItem;
import com.google.android.exoplr2avp.PlaybackParameters;
import com.google.android.exoplr2avp.audio.AudioAttributes;
import com.google.android.exoplr2avp.decoder.DecoderCounters;
import com.google.android.exoplr2avp.decoder.DecoderReuseEvaluation;
import com.google.android.exoplr2avp.metadata.Metadata;
import com.google.android.exoplr2avp.source.LoadEventInfo;
import com.google.android.exoplr2avp.source.MediaLoadData;

import java.io.IOException;

/**
 * This class cannot be constructed and holds no listeners. ExoPlayer's AnalyticsCollector is built
 * with a Clock, keeps its own listeners, and implements the player's event listener interfaces to
 * raise these events itself.
 */
public final class AnalyticsCollector {

    private AnalyticsCollector() {
    }

    public static void _lambda$onAudioAttributesChanged$15(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes, AnalyticsListener listener) {
        listener.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    public static void _lambda$onAudioDisabled$11(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters, AnalyticsListener listener) {
        listener.onAudioDisabled(eventTime, decoderCounters);
    }

    public static void _lambda$onAudioEnabled$5(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters, AnalyticsListener listener) {
        listener.onAudioEnabled(eventTime, decoderCounters);
    }

    public static void _lambda$onAudioInputFormatChanged$7(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, AnalyticsListener listener) {
        listener.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    public static void _lambda$onAudioPositionAdvancing$8(AnalyticsListener.EventTime eventTime, long playoutStartTimeMs, AnalyticsListener listener) {
        listener.onAudioPositionAdvancing(eventTime, playoutStartTimeMs);
    }

    public static void _lambda$onBandwidthSample$49(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate, AnalyticsListener listener) {
        listener.onBandwidthSample(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

    public static void _lambda$onDownstreamFormatChanged$32(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, AnalyticsListener listener) {
        listener.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    public static void _lambda$onDrmKeysLoaded$51(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
        listener.onDrmKeysLoaded(eventTime);
    }

    public static void _lambda$onDrmKeysRemoved$54(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
        listener.onDrmKeysRemoved(eventTime);
    }

    public static void _lambda$onDrmKeysRestored$53(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
        listener.onDrmKeysRestored(eventTime);
    }

    public static void _lambda$onLoadCanceled$29(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, AnalyticsListener listener) {
        listener.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }

    public static void _lambda$onLoadCompleted$28(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, AnalyticsListener listener) {
        listener.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }

    public static void _lambda$onLoadError$30(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled, AnalyticsListener listener) {
        listener.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    public static void _lambda$onLoadStarted$27(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, AnalyticsListener listener) {
        listener.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }

    public static void _lambda$onMediaItemTransition$34(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason, AnalyticsListener listener) {
        listener.onMediaItemTransition(eventTime, mediaItem, reason);
    }

    public static void _lambda$onMetadata$4(AnalyticsListener.EventTime eventTime, Metadata metadata, AnalyticsListener listener) {
        listener.onMetadata(eventTime, metadata);
    }

    public static void _lambda$onPlaybackParametersChanged$47(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters, AnalyticsListener listener) {
        listener.onPlaybackParametersChanged(eventTime, playbackParameters);
    }

    public static void _lambda$onPlaybackStateChanged$39(AnalyticsListener.EventTime eventTime, int state, AnalyticsListener listener) {
        listener.onPlaybackStateChanged(eventTime, state);
    }

    public static void _lambda$onPlaybackSuppressionReasonChanged$41(AnalyticsListener.EventTime eventTime, int reason, AnalyticsListener listener) {
        listener.onPlaybackSuppressionReasonChanged(eventTime, reason);
    }

    public static void _lambda$onPlayerError$45(AnalyticsListener.EventTime eventTime, ExoPlaybackException error, AnalyticsListener listener) {
        listener.onPlayerError(eventTime, error);
    }

    public static void _lambda$onPositionDiscontinuity$46(AnalyticsListener.EventTime eventTime, int reason, AnalyticsListener listener) {
        listener.onPositionDiscontinuity(eventTime, reason);
    }

    public static void _lambda$onRenderedFirstFrame$24(AnalyticsListener.EventTime eventTime, Surface surface, AnalyticsListener listener) {
        listener.onRenderedFirstFrame(eventTime, surface);
    }

    public static void _lambda$notifySeekStarted$3(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
        listener.onSeekStarted(eventTime);
    }

    public static void _lambda$onUpstreamDiscarded$31(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, AnalyticsListener listener) {
        listener.onUpstreamDiscarded(eventTime, mediaLoadData);
    }

    public static void _lambda$onVideoDisabled$22(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters, AnalyticsListener listener) {
        listener.onVideoDisabled(eventTime, decoderCounters);
    }

    public static void _lambda$onVideoEnabled$17(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters, AnalyticsListener listener) {
        listener.onVideoEnabled(eventTime, decoderCounters);
    }

    public static void _lambda$onVideoFrameProcessingOffset$25(AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount, AnalyticsListener listener) {
        listener.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
    }

    public static void _lambda$onVideoInputFormatChanged$19(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, AnalyticsListener listener) {
        listener.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }
}
