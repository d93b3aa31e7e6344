/*
 * Ends playback when run; the music screen posts it for the selected duration after starting the
 * player.
 */
package com.mobile.aozao.music;

final class MusicStopRunnable implements Runnable {
     final MusicActivity activity;

    MusicStopRunnable(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.stopPlayback();
    }
}
