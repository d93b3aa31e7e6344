/*
 * Media AudioPlayer.UriSource under the name PlayerBuilder takes; it adds nothing and passes the
 * context and URI straight through.
 */
package com.lannedor.common.audio.player;

import android.content.Context;
import android.net.Uri;

import com.lannedor.common.media.AudioPlayer;

public class UriAudioSource extends AudioPlayer.UriSource {

    public UriAudioSource(Context context, Uri uri) {
        super(context, uri);
    }
}
