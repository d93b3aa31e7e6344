/*
 * SoundPlayer subclass with a UriSource and a Builder that pass straight through to the media
 * AudioPlayer's. Builder.build is overridden to return this class, and the package-private
 * constructor means code outside this package gets instances only through Builder.
 */
package com.lannedor.common.audio;

import android.content.Context;
import android.net.Uri;

import com.lannedor.common.media.SoundPlayer;

/**
 * The player that the alarm dialog builds; it is com.lannedor.common.media's player.
 */
public class AudioPlayer extends SoundPlayer {

    public static class UriSource extends com.lannedor.common.media.AudioPlayer.UriSource {

        public UriSource(Context context, Uri uri) {
            super(context, uri);
        }
    }

    public static class Builder extends com.lannedor.common.media.AudioPlayer.Builder {

        public Builder(Context context, Source source) {
            super(context, source);
        }

        @Override
        public AudioPlayer build() {
            return new AudioPlayer(this);
        }
    }

    AudioPlayer(Builder builder) {
        super(builder);
    }
}
