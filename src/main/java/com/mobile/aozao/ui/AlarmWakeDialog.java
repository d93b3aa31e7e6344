/*
 * Rings the alarm when it is time to wake. The private constructor builds a non-cancelable alert
 * dialog and a looping player that plays the default alarm ringtone on the alarm stream at the
 * stored alarm volume. show adds the delay and confirm buttons, shows the dialog, starts playback,
 * and starts vibrating when alarm vibration is on. This class is also the dialog's dismiss
 * listener, so dismissing stops both sound and vibration.
 */
package com.mobile.aozao.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.RingtoneManager;

import com.lannedor.app.base.dialog.AlertDialog;
import com.lannedor.common.audio.AudioPlayer;
import com.lannedor.common.vibration.VibrationHelper;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.AlarmBusiness;
import com.fenvitia.mobile.aozao.business.BusinessFactory;

public final class AlarmWakeDialog implements DialogInterface.OnDismissListener
{
    Activity activity;
    private AlertDialog dialog;
    /**
     * Set only when vibration was started, which is why onDismiss checks it for null.
     */
    private VibrationHelper.Vibration vibrator;
    private AudioPlayer player;

    public static AlarmWakeDialog show(Activity activity)
    {
        AlarmWakeDialog wakeDialog = new AlarmWakeDialog(activity);
        wakeDialog.dialog.setMessage(wakeDialog.activity.getString(R.string.time_to_wake));
        wakeDialog.dialog.setLeftButton(wakeDialog.activity.getString(R.string.delay_wake),
            new DelayWakeClickListener(wakeDialog));
        wakeDialog.dialog.setRightButton(wakeDialog.activity.getString(R.string.confirm_wake),
            new ConfirmWakeClickListener(wakeDialog));
        wakeDialog.dialog.show();
        wakeDialog.player.play(null);
        if (BusinessFactory.get(wakeDialog.activity).getBusiness(AlarmBusiness.class).isAlarmVibrate())
        {
            wakeDialog.vibrator = VibrationHelper.start(wakeDialog.activity, new long[]{500L, 1000L}, 100);
        }
        return wakeDialog;
    }

    private AlarmWakeDialog(Activity activity)
    {
        this.activity = activity;
        this.dialog = new AlertDialog(activity);
        // Because it is not cancelable, the back key can't dismiss it and cut the ringing short.
        this.dialog.setCancelable(false);
        this.dialog.setOnDismissListener(this);
        AudioPlayer.Builder builder = new AudioPlayer.Builder(
                activity, new AudioPlayer.UriSource(
                    activity, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)));
        // Looping keeps the ringtone going until onDismiss stops the player.
        builder.looping = true;
        builder.streamType = AudioManager.STREAM_ALARM;
        builder.volume = BusinessFactory.get(activity).getBusiness(AlarmBusiness.class).getAlarmVolumn();
        this.player = builder.build();
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        player.stop();
        if (vibrator != null)
        {
            vibrator.cancel();
        }
    }
}
