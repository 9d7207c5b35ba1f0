// Stand-in for the player's playback error (com.google.android.exoplr2avp.ExoPlaybackException, a renamed
// ExoPlayer copy): an analytics event only carries it to the listener, so it is a plain exception.
package com.google.android.exoplr2avp;

/**
 * Built from a message alone; ExoPlayer builds this exception through static factories such as
 * createForSource and records an error type.
 */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
