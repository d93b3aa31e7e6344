/*
 * Alarm settings screen covering on/off, vibrate, repeat, weekdays, volume and time. Each setting
 * is written to AlarmBusiness as soon as the user changes it. initView first loads every stored
 * value into its control and then attaches listeners. Row clicks flip their checkbox and save it.
 * The weekday checkboxes edit one shared Set that is saved whole after each change. Volume and
 * time go to AlarmVolumeSeekListener and AlarmTimePickListener. Any test vibration, and the player
 * if one is set, are stopped in onCleanup.
 */
package com.mobile.aozao.setting;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.lannedor.common.media.SoundPlayer;
import com.lannedor.common.vibration.VibrationHelper;
import com.lannedor.common.time.DayOfWeek;
import com.lannedor.common.time.TimeOfDay;
import com.lannedor.common.util.AppInitializer;
import com.aigestudio.wheelpicker.WheelTimePicker;
import com.mobile.aozao.AppActivity;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.AlarmBusiness;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static com.lannedor.common.time.DayOfWeek.FRIDAY;
import static com.lannedor.common.time.DayOfWeek.MONDAY;
import static com.lannedor.common.time.DayOfWeek.SATURDAY;
import static com.lannedor.common.time.DayOfWeek.SUNDAY;
import static com.lannedor.common.time.DayOfWeek.THURSDAY;
import static com.lannedor.common.time.DayOfWeek.TUESDAY;
import static com.lannedor.common.time.DayOfWeek.WEDNESDAY;

public class AlarmSettingActivity extends AppActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Formats 24-hour time such as 07:05; SimpleDateFormat instances are not thread-safe, so this
     * shared one belongs on one thread.
     */
    private static final SimpleDateFormat timeFormat
            = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private CheckBox alarmSwitchCb;
    private CheckBox vibrateCb;
    private CheckBox repeatCb;

    private CheckBox mondayCb;
    private CheckBox tuesdayCb;
    private CheckBox wednesdayCb;
    private CheckBox thursdayCb;
    private CheckBox fridayCb;
    private CheckBox saturdayCb;
    private CheckBox sundayCb;
    /**
     * Working set of selected weekdays; it is changed in place by onCheckedChanged, and that same
     * instance is passed to setAlarmDaysOfWeek after every change.
     */
    private Set<DayOfWeek> daysOfWeek;

    /**
     * Handle of the running test vibration, null when none; kept so the next toggle or cleanup can
     * cancel it.
     */
    private VibrationHelper.Vibration vibrator;
    AlarmBusiness alarmBusiness;
    SoundPlayer player;

    @Override
    protected final int getLayoutId() {
        return R.layout.alarm_setting_activity;
    }

    @Override
    protected final void initView(View container) {
        setTitleText(R.string.setting_alarm_tip);

        alarmSwitchCb = (CheckBox) findViewById(R.id.alarm_switch_state_cb);
        alarmSwitchCb.setChecked(alarmBusiness.isAlarmEnable());
        vibrateCb = (CheckBox) findViewById(R.id.vibrate_state_cb);
        vibrateCb.setChecked(alarmBusiness.isAlarmVibrate());
        repeatCb = (CheckBox) findViewById(R.id.repate_state_cb);
        repeatCb.setChecked(alarmBusiness.isAlarmCycle());
        // Clicks are taken on the whole row; onClick flips the row's checkbox itself, so these
        // checkboxes carry no change listener.
        findViewById(R.id.alarm_switch_state_rl).setOnClickListener(this);
        findViewById(R.id.vibrate_state_rl).setOnClickListener(this);
        findViewById(R.id.repate_state_rl).setOnClickListener(this);

        daysOfWeek = alarmBusiness.getAlarmDaysOfWeek();
        // A missing stored set becomes an empty one, so the contains, add and remove calls below
        // never meet null.
        if (daysOfWeek == null) daysOfWeek = new HashSet<>();
        mondayCb = (CheckBox) findViewById(R.id.monday_cb);
        // The state is restored before the listener is attached, so loading the stored days does
        // not save them again.
        mondayCb.setChecked(daysOfWeek.contains(MONDAY));
        mondayCb.setOnCheckedChangeListener(this);
        tuesdayCb = (CheckBox) findViewById(R.id.tuesday_cb);
        tuesdayCb.setChecked(daysOfWeek.contains(TUESDAY));
        tuesdayCb.setOnCheckedChangeListener(this);
        wednesdayCb = (CheckBox) findViewById(R.id.wednesday_cb);
        wednesdayCb.setChecked(daysOfWeek.contains(WEDNESDAY));
        wednesdayCb.setOnCheckedChangeListener(this);
        thursdayCb = (CheckBox) findViewById(R.id.thursday_cb);
        thursdayCb.setChecked(daysOfWeek.contains(THURSDAY));
        thursdayCb.setOnCheckedChangeListener(this);
        fridayCb = (CheckBox) findViewById(R.id.friday_cb);
        fridayCb.setChecked(daysOfWeek.contains(FRIDAY));
        fridayCb.setOnCheckedChangeListener(this);
        saturdayCb = (CheckBox) findViewById(R.id.saturday_cb);
        saturdayCb.setChecked(daysOfWeek.contains(SATURDAY));
        saturdayCb.setOnCheckedChangeListener(this);
        sundayCb = (CheckBox) findViewById(R.id.sunday_cb);
        sundayCb.setChecked(daysOfWeek.contains(SUNDAY));
        sundayCb.setOnCheckedChangeListener(this);

        SeekBar seekBar = (SeekBar) findViewById(R.id.sound_state_sb);
        // The SeekBar's range is the alarm stream's maximum volume from the system, e.g. 0 to 7
        // when the device reports 7.
        int maxVolumn = ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .getStreamMaxVolume(AudioManager.STREAM_ALARM);
        seekBar.setMax(maxVolumn);
        // Set after setMax, so the stored volume is placed within the alarm stream's range.
        seekBar.setProgress(alarmBusiness.getAlarmVolumn());
        seekBar.setOnSeekBarChangeListener(new AlarmVolumeSeekListener(this));

        WheelTimePicker timePicker = (WheelTimePicker) findViewById(R.id.time_picker);
        TimeOfDay alarmTime = alarmBusiness.getAlarmTime();
        // With no stored time the picker keeps its own default selection.
        if (alarmTime != null) {
            timePicker.setSelectedHour(alarmTime.hour);
            timePicker.setSelectedMinute(alarmTime.minute);
        }
        // Hides the picker's hour and minute captions, leaving only the wheels.
        timePicker.getTextViewHour().setVisibility(View.INVISIBLE);
        timePicker.getTextViewMinute().setVisibility(View.INVISIBLE);
        timePicker.setItemSpace(AppInitializer.dpToPx(36.0F));
        timePicker.setItemTextSize(AppInitializer.dpToPx(22.0F));
        timePicker.setVisibleItemCount(3);
        timePicker.setAtmospheric(true);
        timePicker.setCurved(true);
        // Cyclic wheels wrap around, so scrolling past 23 returns to 00 and past 59 returns to 00.
        timePicker.setCyclic(true);
        timePicker.setSelectedItemTextColor(Color.parseColor("#FFFFFE"));
        // Each new selection goes to AlarmTimePickListener, which holds a reference back to this
        // activity.
        timePicker.setOnTimeSelectedListener(new AlarmTimePickListener(this));
    }

    @Override
    protected final void onCleanup() {
        // Stops sound and vibration before the base cleanup so neither keeps running after the
        // screen closes.
        if (player != null) player.stop();
        if (vibrator != null) vibrator.cancel();
        super.onCleanup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_switch_state_rl:
                // isChecked is read after the flip, so the stored value is the new state.
                alarmSwitchCb.setChecked(!alarmSwitchCb.isChecked());
                alarmBusiness.setAlarmEnable(alarmSwitchCb.isChecked());

                break;
            case R.id.vibrate_state_rl:
                vibrateCb.setChecked(!vibrateCb.isChecked());
                alarmBusiness.setAlarmVibrate(vibrateCb.isChecked());
                // Any earlier test vibration is cancelled first, so at most one runs; turning
                // vibrate off leaves the field null.
                if (vibrator != null) {
                    vibrator.cancel();
                    vibrator = null;
                }
                if (vibrateCb.isChecked()) {
                    // A test vibration plays only when vibrate is switched on; the pattern and
                    // count are passed straight to VibrationHelper.
                    vibrator = VibrationHelper.start(this, new long[]{500, 1000}, 3);
                }
                break;
            case R.id.repate_state_rl:
                repeatCb.setChecked(!repeatCb.isChecked());
                alarmBusiness.setAlarmCycle(repeatCb.isChecked());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every case updates the shared set and saves it whole; e.g. unchecking Monday from
        // {MONDAY, FRIDAY} saves {FRIDAY}, and adding a day already present leaves the set
        // unchanged.
        switch (buttonView.getId()) {
            case R.id.monday_cb:
                if (isChecked) daysOfWeek.add(MONDAY);
                else daysOfWeek.remove(MONDAY);
                alarmBusiness.setAlarmDaysOfWeek(daysOfWeek);
                break;
            case R.id.tuesday_cb:
                if (isChecked) daysOfWeek.add(TUESDAY);
                else daysOfWeek.remove(TUESDAY);
                alarmBusiness.setAlarmDaysOfWeek(daysOfWeek);
                break;
            case R.id.wednesday_cb:
                if (isChecked) daysOfWeek.add(WEDNESDAY);
                else daysOfWeek.remove(WEDNESDAY);
                alarmBusiness.setAlarmDaysOfWeek(daysOfWeek);
                break;
            case R.id.thursday_cb:
                if (isChecked) daysOfWeek.add(THURSDAY);
                else daysOfWeek.remove(THURSDAY);
                alarmBusiness.setAlarmDaysOfWeek(daysOfWeek);
                break;
            case R.id.friday_cb:
                if (isChecked) daysOfWeek.add(FRIDAY);
                else daysOfWeek.remove(FRIDAY);
                alarmBusiness.setAlarmDaysOfWeek(daysOfWeek);
                break;
            case R.id.saturday_cb:
                if (isChecked) daysOfWeek.add(SATURDAY);
                else daysOfWeek.remove(SATURDAY);
                alarmBusiness.setAlarmDaysOfWeek(daysOfWeek);
                break;
            case R.id.sunday_cb:
                if (isChecked) daysOfWeek.add(SUNDAY);
                else daysOfWeek.remove(SUNDAY);
                alarmBusiness.setAlarmDaysOfWeek(daysOfWeek);
                break;
        }
    }
}
