/*
 * Renames AudioPlayer's start and release to play and stop; both are final, so subclasses cannot
 * reroute them.
 */
package com.lannedor.common.media;

/**
 * An AudioPlayer under the play/stop names.
 */
public class SoundPlayer extends AudioPlayer {

    public SoundPlayer(Builder builder) {
        super(builder);
    }

    public final void play(ErrorListener errorListener) {
        start(errorListener);
    }

    public final void stop() {
        release();
    }
}
