// Stand-in for the player's audio attributes (com.google.android.exoplr2avp.audio.AudioAttributes, a renamed ExoPlayer copy):
// an analytics event only carries it to the listener, so it has no members.
package com.google.android.exoplr2avp.audio;

/**
 * ExoPlayer's AudioAttributes holds contentType, flags and usage; none exist here.
 */
public final class AudioAttributes {
}
