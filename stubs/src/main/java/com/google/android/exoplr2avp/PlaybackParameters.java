// Stand-in for the player's playback parameters (speed, pitch) (com.google.android.exoplr2avp.PlaybackParameters, a renamed ExoPlayer copy):
// an analytics event only carries it to the listener, so it has no members.
package com.google.android.exoplr2avp;

/**
 * ExoPlayer's PlaybackParameters holds speed and pitch; neither exists here.
 */
public final class PlaybackParameters {
}
