// Stand-in for the player's decoder counters (com.google.android.exoplr2avp.decoder.DecoderCounters, a renamed ExoPlayer copy):
// an analytics event only carries it to the listener, so it has no members.
package com.google.android.exoplr2avp.decoder;

/**
 * ExoPlayer's DecoderCounters holds counts such as decoderInitCount and renderedOutputBufferCount;
 * none exist here.
 */
public final class DecoderCounters {
}
