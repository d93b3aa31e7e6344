/*
 * Stops the music screen's playback when an alarm fires, releasing the player and resetting
 * progress and the play button.
 */
package com.mobile.aozao.music;

import com.fenvitia.mobile.aozao.business.AlarmBusiness;

final class MusicAlarmListener implements AlarmBusiness.AlarmListener {
    final MusicActivity activity;

    MusicAlarmListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlarm() {
        //播放过程中闹钟来了结束播放
        activity.stopPlayback();
    }
}
