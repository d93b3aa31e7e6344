/*
 * Plays a sound with a MediaPlayer rebuilt on every start. start releases any earlier player, sets
 * stream, looping and volume from the Builder, applies the Source and prepares asynchronously, and
 * onPrepared then begins playback. state moves from IDLE through PREPARING to PLAYING, then to
 * COMPLETED, ERROR or RELEASED. Callbacks from any player other than the current mediaPlayer are
 * ignored. The optional stop timer runs on a main-looper Handler and simply releases the player.
 */
package com.lannedor.common.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lannedor.common.util.Logger;

import java.io.IOException;

/**
 * Plays one sound through MediaPlayer on a stream, optionally looping, at a volume index of that
 * stream, and stops by itself after durationSeconds when that is set.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Values returned by getState. RELEASED also follows a durationSeconds stop, while COMPLETED
     * follows only a natural end, which a looping player never reaches.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_RELEASED = 5;

    public interface PlayListener {

        void onPlayStart(AudioPlayer player);

        void onPlayComplete(AudioPlayer player);
    }

    public interface ErrorListener {

        void onPlayError(AudioPlayer player);
    }

    public interface Source {

        void setTo(MediaPlayer player) throws IOException;
    }

    public static final class FileSource implements Source {

        private final String path;

        public FileSource(String path) {
            this.path = path;
        }

        @Override
        public void setTo(MediaPlayer player) throws IOException {
            player.setDataSource(path);
        }
    }

    public static class UriSource implements Source {

        private final Context context;
        private final Uri uri;

        public UriSource(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void setTo(MediaPlayer player) throws IOException {
            player.setDataSource(context, uri);
        }
    }

    /**
     * The player keeps this builder itself and reads it on every start, so fields changed between
     * starts affect the next start.
     */
    public static class Builder {

        final Context context;
        final Source source;
        public boolean looping;
        public int streamType = AudioManager.STREAM_MUSIC;
        /**
         * A volume index of the stream, from 0 to its maximum; below 0 keeps the full volume.
         */
        public int volume = -1;
        /**
         * Seconds after start at which the player is released whatever it is doing; 0 or less
         * means no limit.
         */
        public int durationSeconds;
        public PlayListener listener;

        public Builder(Context context, Source source) {
            // Only the application context is kept; it is used only to reach the audio service.
            this.context = context.getApplicationContext();
            this.source = source;
        }

        public AudioPlayer build() {
            return new AudioPlayer(this);
        }
    }

    private final Builder config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * start posts this task and release removes it, so a timer left from an earlier start cannot
     * cut off a later one.
     */
    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            release();
        }
    };
    private MediaPlayer mediaPlayer;
    private ErrorListener errorListener;
    private int state = STATE_IDLE;

    protected AudioPlayer(Builder builder) {
        this.config = builder;
    }

    public final int getState() {
        return state;
    }

    public final void start(ErrorListener errorListener) {
        // Releasing first clears any pending stop timer and the previous player, so two starts
        // never overlap.
        release();
        this.errorListener = errorListener;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(config.streamType);
        mediaPlayer.setLooping(config.looping);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        if (config.volume >= 0) {
            AudioManager audioManager = (AudioManager) config.context.getSystemService(Context.AUDIO_SERVICE);
            // The max of at least 1 guards the division against a stream that reports 0. Volume 7
            // of max 15 gives 0.4667 on both channels, and a volume above the max is capped at 1.
            int max = Math.max(1, audioManager.getStreamMaxVolume(config.streamType));
            float level = Math.min(1F, config.volume / (float) max);
            mediaPlayer.setVolume(level, level);
        }
        // PREPARING is set before the source is applied; a failure there ends in ERROR through
        // onError.
        state = STATE_PREPARING;
        try {
            config.source.setTo(mediaPlayer);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.logException("AudioPlayer", "start", e);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        if (config.durationSeconds > 0) {
            // The timer counts from the start call, not from the start of playback, so preparing
            // time uses up part of the duration; 30 seconds posts 30000 ms.
            handler.postDelayed(stopTask, config.durationSeconds * 1000L);
        }
    }

    public final void release() {
        handler.removeCallbacks(stopTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // RELEASED is set only when a player existed, so calling release with no player leaves
            // state unchanged.
            state = STATE_RELEASED;
        }
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        // Playback begins only once asynchronous preparation is done, and onPlayStart fires after
        // state is already PLAYING.
        player.start();
        state = STATE_PLAYING;
        if (config.listener != null) {
            config.listener.onPlayStart(this);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        // The player is not released on completion; it stays until the next start or release.
        state = STATE_COMPLETED;
        if (config.listener != null) {
            config.listener.onPlayComplete(this);
        }
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        if (player != mediaPlayer) {
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion for it.
            return true;
        }
        // release sets RELEASED, which the next line replaces with ERROR.
        release();
        state = STATE_ERROR;
        if (errorListener != null) {
            errorListener.onPlayError(this);
        }
        return true;
    }
}
