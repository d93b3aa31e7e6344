/*
 * Tests that the alarm rings as a dialog on the top screen, through snooze and across a simulated
 * process restart. Each test signs a user in through ServerRule and then starts a fresh process
 * over an empty task store. The alarm is set on the settings screen, taken from the sign-in's
 * get-up time or taken from a changed target time. The main looper's clock is then advanced past
 * the ringing minute. startProcess clears the scheduler's static singletons and the dispatcher
 * listener through reflection before AlarmRegisterTask runs again.
 */
package com.mobile.aozao;

import static com.mobile.aozao.Screens.open;
import static com.mobile.aozao.Screens.pickTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelTimePicker;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.ServerRule;
import com.fenvitia.mobile.aozao.business.BusinessFactory;
import com.lannedor.alive.scheduler.Task;
import com.lannedor.alive.scheduler.TaskExpiryDispatcher;
import com.lannedor.alive.scheduler.TaskScheduler;
import com.lannedor.alive.scheduler.v14.PlatformAlarmReceiver;
import com.mobile.aozao.setting.AlarmSettingActivity;
import com.mobile.aozao.setting.ChangeTargetTimeActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Ordered from Sunday, so Calendar.DAY_OF_WEEK minus one, 0 for Sunday up to 6 for Saturday,
     * indexes it.
     */
    private static final int[] WEEKDAY_BOXES = {R.id.sunday_cb, R.id.monday_cb, R.id.tuesday_cb,
            R.id.wednesday_cb, R.id.thursday_cb, R.id.friday_cb, R.id.saturday_cb};

    @Rule
    public ServerRule rule = new ServerRule();

    private static void set(Object owner, Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds fields, private ones included, of that exact class only; a null
        // owner writes a static field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * The scheduler's state lives in the process: here it is dropped, with its pending timers,
     * and the app's businesses start again, as in a new process, over the same task store or, as
     * after a fresh install, over none.
     */
    private static void startProcess(boolean freshInstall) throws Exception {
        startProcess(freshInstall, null);
    }

    /** As above; the platform alarm, when given, fires before the new process's app has started. */
    private static void startProcess(boolean freshInstall, Intent platformAlarm) throws Exception {
        TaskScheduler old = TaskScheduler.getInstance();
        if (old != null) {
            // Cancels the timer of every stored task so that the old scheduler's pending timers
            // cannot also fire in the next process; a null task list is skipped.
            List<Task> tasks = old.store.getAllTasks();
            for (int i = 0; tasks != null && i < tasks.size(); i++) {
                old.timer.cancel(tasks.get(i).id);
            }
        }
        set(null, TaskScheduler.class, "instance", null);
        set(null, Class.forName("com.fenvitia.mobile.aozao.business.SchedulerManager"), "instance", null);
        set(TaskExpiryDispatcher.getInstance(), TaskExpiryDispatcher.class, "listener", null);
        BusinessFactory.get(RuntimeEnvironment.getApplication()).close();
        if (freshInstall) {
            // Deleting the default_tasks database leaves the new process with no stored tasks.
            RuntimeEnvironment.getApplication().deleteDatabase("default_tasks");
        }
        if (platformAlarm != null) {
            // The receiver handles the alarm before AlarmRegisterTask runs, which is the order
            // when the platform alarm itself starts the process.
            new PlatformAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), platformAlarm);
        }
        new AlarmRegisterTask((AozaoApplication) RuntimeEnvironment.getApplication()).run();
    }

    @Before
    public void signIn() throws Exception {
        rule.signIn("13800000009", "secret1", "23:00", "07:00");
        startProcess(true);
    }

    /**
     * Sets the alarm two minutes ahead on the settings screen, ringing today or on another day; it
     * rings at the start of that minute, in 60 to 120 s.
     */
    private static AlarmSettingActivity setAlarmInTwoMinutes(boolean today) {
        AlarmSettingActivity settings = ringOn(today);
        Calendar alarm = inTwoMinutes();
        WheelTimePicker picker = (WheelTimePicker) settings.findViewById(R.id.time_picker);
        picker.setSelectedHour(alarm.get(Calendar.HOUR_OF_DAY));
        picker.setSelectedMinute(alarm.get(Calendar.MINUTE));
        // The user turns the minute wheel to it.
        NumberPicker minutes = (NumberPicker) picker.getChildAt(2);
        // The previous value is given as one less, so the call reads as a one-step turn to the
        // current minute.
        picker.onValueChange(minutes, minutes.getValue() - 1, minutes.getValue());
        return settings;
    }

    private static Calendar inTwoMinutes() {
        Calendar alarm = Calendar.getInstance();
        alarm.add(Calendar.MINUTE, 2);
        return alarm;
    }

    /** Checks, on the settings screen, only today's weekday or only another one. */
    private static AlarmSettingActivity ringOn(boolean today) {
        AlarmSettingActivity settings = open(AlarmSettingActivity.class);
        int todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < 7; i++) {
            CheckBox box = (CheckBox) settings.findViewById(WEEKDAY_BOXES[i]);
            // The other weekday is three days on, wrapping past Saturday: with today Friday, index
            // 5, it is (5 + 3) % 7 = 1, Monday.
            boolean wanted = today ? i == todayIndex : i == (todayIndex + 3) % 7;
            // Only boxes in the wrong state are clicked, since a click toggles, which leaves
            // exactly one box checked.
            if (box.isChecked() != wanted) {
                box.performClick();
            }
        }
        return settings;
    }

    private static Dialog ringing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is still showing, so a dismissed alarm reads as
        // null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void theAlarmRingsOnTheTopScreenAndSnoozeRingsAgain() {
        setAlarmInTwoMinutes(true);
        // The alarm rings at the start of the minute two minutes ahead, 60 to 120 s away, so
        // nothing has rung by 55 s and it has rung by 125 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals(null, ringing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        Dialog alarm = ringing();
        assertTrue(alarm != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.time_to_wake),
                ((TextView) alarm.findViewById(com.lannedor.app.base.R.id.base_alert_message_tv)).getText().toString());

        // The left button snoozes: the dialog closes, and within six minutes a new dialog, not the
        // same object, rings again.
        alarm.findViewById(com.lannedor.app.base.R.id.base_alert_left_btn_tv).performClick();
        assertEquals(null, ringing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        Dialog again = ringing();
        assertTrue(again != null);
        assertNotSame(alarm, again);
    }

    @Test
    public void anAlarmForAnotherWeekdayDoesNotRingToday() {
        setAlarmInTwoMinutes(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(null, ringing());
    }

    @Test
    public void aStoredAlarmRingsAfterTheProcessStartsAgain() throws Exception {
        setAlarmInTwoMinutes(true);
        // The settings screen stored the alarm and this restart keeps the task store, so the new
        // process must schedule it again from storage.
        startProcess(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(ringing() != null);
    }

    @Test
    public void anAlarmThatStartsTheProcessRings() throws Exception {
        setAlarmInTwoMinutes(true);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The saved intent of the next scheduled AlarmManager alarm is what the platform delivers
        // when that alarm starts the process.
        startProcess(false, shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ringing() != null);
    }

    @Test
    public void theAlarmFollowsTheGetUpTimeOfASignIn() throws Exception {
        Calendar upTime = inTwoMinutes();
        // Signs in a second user whose get-up time is two minutes ahead; no alarm time is set by
        // hand, so the ringing comes from that time.
        rule.signIn("13800000010", "secret1", "23:00", String.format("%02d:%02d",
                upTime.get(Calendar.HOUR_OF_DAY), upTime.get(Calendar.MINUTE)));
        ringOn(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(ringing() != null);
    }

    @Test
    public void theAlarmFollowsAChangedTargetGetUpTime() {
        ringOn(true);
        Calendar upTime = inTwoMinutes();
        ChangeTargetTimeActivity target = open(ChangeTargetTimeActivity.class);
        // The sleep time is on the hour, eight hours before the get-up hour: for a get-up time of
        // 07:12 it is (7 + 16) % 24 = 23, so 23:00.
        pickTime(target, R.id.select_sleep_time_rl, (upTime.get(Calendar.HOUR_OF_DAY) + 16) % 24, 0);
        pickTime(target, R.id.select_weekup_time_rl, upTime.get(Calendar.HOUR_OF_DAY), upTime.get(Calendar.MINUTE));
        // Back asks in a dialog to confirm the change; its right button confirms, and the test
        // waits until the screen finishes before moving the clock.
        target.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.lannedor.app.base.R.id.base_alert_right_btn_tv).performClick();
        ServerRule.await(target::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(ringing() != null);
    }
}
