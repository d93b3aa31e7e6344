/*
 * Lets the user edit the target sleep and wake-up times and the reminder flag, then saves them
 * through UserinfoBusiness. initView shows the stored Userinfo values. Row taps open time-picker
 * dialogs, created on first use, whose selections go to TargetStartTimeListener and
 * TargetEndTimeListener; the reminder row only flips its checkbox. Nothing is saved while editing:
 * on back, if the shown values differ from the stored ones, a dialog with cancel and confirm
 * buttons appears. saveTargetTime checks the time range before submitting.
 */
package com.mobile.aozao.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannedor.app.base.dialog.AlertDialog;
import com.lannedor.common.time.TimeOfDay;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.ui.TimePickerDialog;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.TimeChecker;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChangeTargetTimeActivity extends AppActivity implements View.OnClickListener{

    /**
     * SimpleDateFormat instances are not thread-safe, so this shared static one belongs on one
     * thread.
     */
    static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    TextView wakeUpTimeTv;
    TextView sleepTimeTv;
    CheckBox remindCb;

    private TimePickerDialog wakeUpPicker;
    private TimePickerDialog sleepPicker;
    private AlertDialog saveDialog;
    private UserinfoBusiness userinfoBusiness;
    /**
     * Held as fields so the same listener instances are attached to the dialogs and can be cleared
     * in onCleanup.
     */
    private TimePickerDialog.TimeSelectListener wakeUpListener = new TargetStartTimeListener(this);
    private TimePickerDialog.TimeSelectListener sleepListener = new TargetEndTimeListener(this);
    private UserinfoBusiness.UserinfoListener userinfoListener = new TargetTimeEditListener(this);

    /**
     * 校验睡觉/起床时间后提交修改，不合法时提示允许的睡眠时长范围
     */
    static void saveTargetTime(ChangeTargetTimeActivity activity) {
        // Works from the displayed strings; TimeOfDay.parse turns them into times for TimeChecker,
        // which judges the sleep and wake-up pair.
        String sleepTime = activity.sleepTimeTv.getText().toString().trim();
        String wakeUpTime = activity.wakeUpTimeTv.getText().toString().trim();
        if (!TimeChecker.get(activity).checkTimeSetting(TimeOfDay.parse(sleepTime), TimeOfDay.parse(wakeUpTime))) {
            // The allowed range is converted from minutes to whole hours by truncation, e.g. 450
            // minutes shows as 7.
            activity.showToast(activity.getString(R.string.alert_sleep_getup_time_illegal,
                    Long.valueOf(TimeUnit.MINUTES.toHours(TimeChecker.MIN_SLEEP_DURATION_MINUTE)),
                    Long.valueOf(TimeUnit.MINUTES.toHours(TimeChecker.MAX_SLEEP_DURATION_MINUTE))));
        } else {
            // The displayed strings are sent unchanged, together with the current reminder
            // checkbox state.
            activity.findBusiness(UserinfoBusiness.class)
                    .changeTargetTime(activity, sleepTime, wakeUpTime, activity.remindCb.isChecked());
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.change_target_time_activity;
    }

    @Override
    protected final void initView(View container) {
        setTitleText(R.string.setting_change_target_time_tip);

        wakeUpTimeTv = (TextView) findViewById(R.id.select_weekup_time_tv);
        sleepTimeTv = (TextView) findViewById(R.id.select_sleep_time_tv);
        remindCb = (CheckBox) findViewById(R.id.remained_state_cb);

        findViewById(R.id.select_weekup_time_rl).setOnClickListener(this);
        findViewById(R.id.select_sleep_time_rl).setOnClickListener(this);
        findViewById(R.id.remained_state_rl).setOnClickListener(this);

        // With no stored Userinfo the fields keep their layout defaults, and back will then always
        // show the save dialog.
        Userinfo userinfo = userinfoBusiness.getUserinfo();
        if (userinfo != null) {
            sleepTimeTv.setText(userinfo.sleepTime);
            wakeUpTimeTv.setText(userinfo.getUpTime);
            remindCb.setChecked(userinfo.isRemind());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_weekup_time_rl:
                // Each dialog is created on first tap and reused after that, with its listener
                // attached once.
                if (wakeUpPicker == null) {
                    wakeUpPicker = new TimePickerDialog(this);
                    wakeUpPicker.listener = wakeUpListener;
                }
                wakeUpPicker.show();
                break;
            case R.id.select_sleep_time_rl:
                if (sleepPicker == null) {
                    sleepPicker = new TimePickerDialog(this);
                    sleepPicker.listener = sleepListener;
                }
                sleepPicker.show();
                break;
            case R.id.remained_state_rl:
                // Only changes the checkbox; the flag is saved later, through the back dialog.
                remindCb.setChecked(!remindCb.isChecked());
                break;
        }
    }

    @Override
    protected final void onCleanup() {
        super.onCleanup();
        // Listeners are detached before dismissing, so the dialogs keep no callback into this
        // activity.
        if (wakeUpPicker != null) {
            wakeUpListener = null;
            wakeUpPicker.listener = null;
            wakeUpPicker.dismiss();
        }
        if (sleepPicker != null) {
            sleepListener = null;
            sleepPicker.listener = null;
            sleepPicker.dismiss();
        }
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    @Override
    protected final boolean shouldInterceptBack() {
        // Returning true consumes the back press; otherwise the base class decides.
        Userinfo userinfo = userinfoBusiness.getUserinfo();
        String sleepTime = sleepTimeTv.getText().toString().trim();
        String wakeUpTime = wakeUpTimeTv.getText().toString().trim();

        // Unchanged values fall through to the default back behaviour. Example: stored 23:00 with
        // 23:30 shown is a change, so the dialog opens. A null Userinfo also counts as changed.
        if (userinfo != null
                && TextUtils.equals(userinfo.sleepTime, sleepTime)
                && TextUtils.equals(userinfo.getUpTime, wakeUpTime)
                && remindCb.isChecked() == userinfo.isRemind()) {
            return super.shouldInterceptBack();
        } else {
            // The dialog is built once and shown again on later back presses.
            if (saveDialog == null) {
                saveDialog = new AlertDialog(this)
                        .setMessage(getString(R.string.alert_save_change_target_time))
                        .setLeftButton(getString(R.string.cancel), new BackClickListener(this))
                        .setRightButton(getString(R.string.confirm), new TargetTimeSaveClickListener(this));
            }
            saveDialog.show();
            return true;
        }
    }
}
