// Stand-in for the player's listener set (com.google.android.exoplr2avp.util.ListenerSet, a renamed ExoPlayer
// copy): the analytics events only implement its Event interface, which hands one event to one listener.
package com.google.android.exoplr2avp.util;

public final class ListenerSet {

    private ListenerSet() {
    }

    /**
     * The listener is an Object here; ExoPlayer's Event is generic, Event<T> with invoke(T
     * listener).
     */
    public interface Event {
        void invoke(Object listener);
    }
}
