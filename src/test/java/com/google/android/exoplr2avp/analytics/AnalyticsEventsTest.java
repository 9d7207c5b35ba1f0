/*
 * Checks that every analytics event class, when invoked on a listener, makes exactly one call: to
 * its own AnalyticsListener method, with its constructor arguments in the same order. The listener
 * is a dynamic proxy that records each call as its method name followed by its arguments. check
 * clears that record, invokes the event, compares the result and notes the event's class. The
 * final count shows that each of the 28 classes was covered once, even though LoadErrorEvent is
 * checked twice.
 */
package com.google.android.exoplr2avp.analytics;

import static org.junit.Assert.assertEquals;

import android.graphics.SurfaceTexture;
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
import com.google.android.exoplr2avp.util.ListenerSet;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric only so that a Surface can be built. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    /** Every callback that reaches the listener, as its name followed by its arguments. */
    private final List<List<Object>> calls = new ArrayList<>();
    /**
     * Every interface call goes through this handler and returns null. Object's equals and
     * hashCode would come here too and fail when null is unboxed, so the proxy is only ever handed
     * to invoke.
     */
    private final AnalyticsListener listener = (AnalyticsListener) Proxy.newProxyInstance(
            AnalyticsListener.class.getClassLoader(), new Class<?>[] {AnalyticsListener.class},
            (proxy, method, args) -> {
                List<Object> call = new ArrayList<>(List.of(method.getName()));
                // args is null for a method without parameters; every callback checked here takes
                // at least the EventTime, so it is never null here.
                call.addAll(Arrays.asList(args));
                calls.add(call);
                return null;
            });
    /**
     * A set, so the two LoadErrorEvent checks count as one class toward the 28.
     */
    private final Set<Class<?>> checked = new HashSet<>();

    /** Invokes the event on the recording listener: it must make exactly this one call. */
    private void check(ListenerSet.Event event, String callback, Object... values) {
        // Cleared on each call, so calls left over from the previous event can't satisfy or spoil
        // this check.
        calls.clear();
        event.invoke(listener);
        List<Object> expected = new ArrayList<>(List.of(callback));
        expected.addAll(Arrays.asList(values));
        // Comparing against a one-element list asserts both the single call and its exact
        // arguments; the message names the event class when it fails.
        assertEquals(event.getClass().getSimpleName(), List.of(expected), calls);
        checked.add(event.getClass());
    }

    @Test
    public void everyEventReachesItsOwnCallbackWithItsValues() {
        AnalyticsListener.EventTime t = new AnalyticsListener.EventTime(1000L);
        AudioAttributes attributes = new AudioAttributes();
        DecoderCounters counters = new DecoderCounters();
        Format format = new Format();
        DecoderReuseEvaluation reuse = new DecoderReuseEvaluation();
        LoadEventInfo info = new LoadEventInfo();
        MediaLoadData data = new MediaLoadData();
        IOException ioError = new IOException("read failed");
        MediaItem item = new MediaItem();
        Metadata metadata = new Metadata();
        PlaybackParameters parameters = new PlaybackParameters();
        ExoPlaybackException playerError = new ExoPlaybackException("decoder failed");
        Surface surface = new Surface(new SurfaceTexture(false));

        check(new AudioAttributesChangedEvent(t, attributes), "onAudioAttributesChanged", t, attributes);
        check(new AudioDisabledEvent(t, counters), "onAudioDisabled", t, counters);
        check(new AudioEnabledEvent(t, counters), "onAudioEnabled", t, counters);
        check(new AudioInputFormatChangedEvent(t, format, reuse), "onAudioInputFormatChanged", t, format, reuse);
        // The numbers differ from one another (4321L, and 250, 65536L, 2_000_000L below), so a
        // dropped or swapped argument breaks equality. The long literals must also arrive boxed as
        // Long to match.
        check(new AudioPositionAdvancingEvent(t, 4321L), "onAudioPositionAdvancing", t, 4321L);
        check(new BandwidthSampleEvent(t, 250, 65536L, 2_000_000L), "onBandwidthSample", t, 250, 65536L, 2_000_000L);
        check(new DownstreamFormatChangedEvent(t, data), "onDownstreamFormatChanged", t, data);
        check(new DrmKeysLoadedEvent(t), "onDrmKeysLoaded", t);
        check(new DrmKeysRemovedEvent(t), "onDrmKeysRemoved", t);
        check(new DrmKeysRestoredEvent(t), "onDrmKeysRestored", t);
        check(new LoadCanceledEvent(t, info, data), "onLoadCanceled", t, info, data);
        check(new LoadCompletedEvent(t, info, data), "onLoadCompleted", t, info, data);
        // The flag is checked both true and false, so an event that ignored it and passed a
        // constant would fail one of the two.
        check(new LoadErrorEvent(t, info, data, ioError, true), "onLoadError", t, info, data, ioError, true);
        check(new LoadErrorEvent(t, info, data, ioError, false), "onLoadError", t, info, data, ioError, false);
        check(new LoadStartedEvent(t, info, data), "onLoadStarted", t, info, data);
        check(new MediaItemTransitionEvent(t, item, 2), "onMediaItemTransition", t, item, 2);
        check(new MetadataEvent(t, metadata), "onMetadata", t, metadata);
        check(new PlaybackParametersChangedEvent(t, parameters), "onPlaybackParametersChanged", t, parameters);
        check(new PlaybackStateChangedEvent(t, 3), "onPlaybackStateChanged", t, 3);
        check(new PlaybackSuppressionReasonChangedEvent(t, 1), "onPlaybackSuppressionReasonChanged", t, 1);
        check(new PlayerErrorEvent(t, playerError), "onPlayerError", t, playerError);
        check(new PositionDiscontinuityEvent(t, 4), "onPositionDiscontinuity", t, 4);
        check(new RenderedFirstFrameEvent(t, surface), "onRenderedFirstFrame", t, surface);
        check(new SeekStartedEvent(t), "onSeekStarted", t);
        check(new UpstreamDiscardedEvent(t, data), "onUpstreamDiscarded", t, data);
        check(new VideoDisabledEvent(t, counters), "onVideoDisabled", t, counters);
        check(new VideoEnabledEvent(t, counters), "onVideoEnabled", t, counters);
        check(new VideoFrameProcessingOffsetEvent(t, 123_456L, 30), "onVideoFrameProcessingOffset", t, 123_456L, 30);
        check(new VideoInputFormatChangedEvent(t, format, reuse), "onVideoInputFormatChanged", t, format, reuse);
        // There are 29 checks above, but LoadErrorEvent appears twice, giving 28 distinct classes.
        assertEquals("event classes checked", 28, checked.size());
        surface.release();
    }
}
