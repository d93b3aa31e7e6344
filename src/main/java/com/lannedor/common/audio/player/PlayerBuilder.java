/*
 * Media AudioPlayer.Builder whose build returns a plain SoundPlayer. The public loop field is
 * copied into looping only when build runs, so setting loop after build has no effect.
 */
package com.lannedor.common.audio.player;

import android.content.Context;

import com.lannedor.common.media.AudioPlayer;
import com.lannedor.common.media.SoundPlayer;

/**
 * Builds a SoundPlayer; loop is its name for looping.
 */
public class PlayerBuilder extends AudioPlayer.Builder {

    public boolean loop;

    public PlayerBuilder(Context context, UriAudioSource source) {
        super(context, source);
    }

    @Override
    public SoundPlayer build() {
        looping = loop;
        return new SoundPlayer(this);
    }
}
