/*
 * Toggles playback from the play button: clicks are ignored while a download is tracked, a playing
 * track is stopped, and otherwise the current track's id is saved as the selection before
 * playMusic plays it or starts its download.
 */
package com.mobile.aozao.music;

import android.view.View;

final class PlayButtonListener implements View.OnClickListener {
    final MusicActivity activity;

    PlayButtonListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.playback.downloadId != 0) {
            //下载音乐中，不响应点击
        }else if(activity.isPlaying()) {
            activity.stopPlayback();
        }else {
            if(null != activity.playback.music) {
                activity.musicBusiness.saveSelectMusicId(activity.playback.music.id);
            }
            activity.playMusic();
        }
    }
}
