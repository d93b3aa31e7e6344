/*
 * Saves the volume on every seek bar change, then plays a short preview of the default alarm
 * ringtone at that volume on the alarm stream. The preview player is kept on the activity, so each
 * change stops the previous player before it builds and starts a new one.
 */
package com.mobile.aozao.setting;

import android.media.AudioManager;
import android.media.RingtoneManager;
import android.widget.SeekBar;

import com.lannedor.common.audio.player.PlayerBuilder;
import com.lannedor.common.audio.player.UriAudioSource;

final class AlarmVolumeSeekListener implements SeekBar.OnSeekBarChangeListener{
    final AlarmSettingActivity activity;

    AlarmVolumeSeekListener(AlarmSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // update setting ， update alarm
        activity.alarmBusiness.setAlarmVolumn(progress);
         // Stopping first keeps previews from overlapping while the bar is dragged and progress
         // events arrive in quick succession.
         if(activity.player != null){
             activity.player.stop();
         }
        PlayerBuilder builder = new PlayerBuilder(activity.getApplicationContext(), new UriAudioSource(activity.getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)));
        builder.volume = progress;
        builder.durationSeconds = 5;// 播放5秒钟试听
         builder.loop = true;
         builder.streamType = AudioManager.STREAM_ALARM;
        activity.player = builder.build();
        activity.player.play(null);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
