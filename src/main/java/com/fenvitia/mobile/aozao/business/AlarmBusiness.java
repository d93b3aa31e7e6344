/*
 * Keeps one user's alarm settings in per-user preferences and drives alarm firings through
 * SchedulerManager tasks. onInited loads the per-weekday record of past firings, registers this
 * object as the scheduling listener and plans the next firing. When the scheduler runs the regular
 * alarm task, checkAlarmTrigger uses the enable flag, the chosen weekdays and that record to
 * decide whether listeners get onAlarm. Whatever it decides, the task is then rescheduled for the
 * next day, while a delayed alarm notifies listeners with no checks at all.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;
import android.text.TextUtils;

import com.lannedor.alive.scheduler.Task;
import com.lannedor.common.time.DayOfWeek;
import com.lannedor.common.time.DateTimeHolder;
import com.lannedor.common.time.TimeOfDay;
import com.lannedor.common.time.CalendarDate;
import com.lannedor.common.util.Logger;
import com.lannedor.http.HttpClient;
import com.google.gson.Gson;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AlarmBusiness extends Business<AlarmBusiness.AlarmListener>
        implements SchedulerManager.OnTaskSchedulingListener {

    /**
     * Assigned only in onInited, so startDelayAlarm, restartAlarm and setAlarmTime all need
     * onInited to have run first.
     */
    private SchedulerManager mSchedulerManager;

    /**
     * alarm time trigger to all days
     */
    private TriggerTime mTriggerTime;

    /**
     * Task types handed to the scheduler and matched in onTaskScheduling; they must differ so that
     * a delayed alarm bypasses the weekday and once-per-day checks.
     */
    private static final int TYPE_ALARM = 1020;
    private static final int TYPE_DELAY_ALARM = 1021;

    protected AlarmBusiness(Context context, HttpClient httpClient, DaoFactory daoFactory) {
        super(context, httpClient, daoFactory);
    }

    @Override
    protected void onInited() {
        super.onInited();
        // loadAlarmTriggerTime gives null when nothing was stored, and stored JSON may lack the
        // map; both are defaulted so checkAlarmTrigger and onTaskScheduling can use
        // daysTriggerTime without null checks.
        mTriggerTime = loadAlarmTriggerTime();
        if (mTriggerTime == null) {
            mTriggerTime = new TriggerTime();
        }
        if (mTriggerTime.daysTriggerTime == null) {
            mTriggerTime.daysTriggerTime = new HashMap<Integer, Long>();
        }

        // Registering hands over the tasks that expired while the process started, so the trigger
        // times are loaded first.
        SchedulerManager.init(getContext());
        mSchedulerManager = SchedulerManager.get();
        mSchedulerManager.registerTaskSchedulingListener(this);

        // Depends on mSchedulerManager, so it has to come after the assignment above.
        restartAlarm();
    }

    @Override
    protected void onDestroyed() {
        mSchedulerManager.unregisterTaskSchedulingListener(this);
        super.onDestroyed();
    }

    /**
     * 设置 开关
     *
     * @param enable 是否设置开量
     */
    public void setAlarmEnable(boolean enable) {
        // commit writes synchronously under the current user's preferences; enabling or disabling
        // does not reschedule, because the flag is read only when the task fires.
        getUserEditor(getUserid())
                .putBoolean("alarm_enable", enable)
                .commit();
    }

    /**
     * 获取闹钟开关状态
     */
    public boolean isAlarmEnable() {
        // Defaults to true, so a user who never touched the switch still gets alarms.
        return getUserSp(getUserid()).getBoolean("alarm_enable", true);
    }

    /**
     * 设置 音量
     *
     * @param volumn 闹铃音量
     */
    public void setAlarmVolumn(int volumn) {
        getUserEditor(getUserid())
                .putInt("alarm_volumn", volumn)
                .commit();
    }

    /**
     * 获取 闹铃音量
     */
    public int getAlarmVolumn() {
        // Returns -1 when no volume has ever been stored.
        return getUserSp(getUserid()).getInt("alarm_volumn", -1);
    }

    /**
     * 设置 闹钟震动
     *
     * @param vibrate 震动配置
     */
    public void setAlarmVibrate(boolean vibrate) {
        getUserEditor(getUserid())
                .putBoolean("alarm_vibrate", vibrate)
                .commit();
    }

    /**
     * 获取震动配置
     */
    public boolean isAlarmVibrate() {
        return getUserSp(getUserid()).getBoolean("alarm_vibrate", false);
    }

    /**
     * 设置 闹铃配置的星期
     *
     * @param daysOfWeek 闹铃的星期集合
     */
    public void setAlarmDaysOfWeek(Set<DayOfWeek> daysOfWeek) {
        // The set is folded into one int of flags; getAlarmDaysOfWeek turns it back with
        // fromFlags.
        int flag = DayOfWeek.toFlags(daysOfWeek);
        getUserEditor(getUserid()).putInt("alarm_days", flag).commit();
    }

    /**
     * 获取 配置的 week of days
     */
    public Set<DayOfWeek> getAlarmDaysOfWeek() {
        // Workdays are the default when no days are stored.
        int defDaysFlags = DayOfWeek.toFlags(DayOfWeek.getWorkdays());
        int days = getUserSp(getUserid()).getInt("alarm_days", defDaysFlags);
        return DayOfWeek.fromFlags(days);
    }

    /**
     * 保存闹钟时间
     *
     * @param alarmTime 闹钟时间
     */
    public void setAlarmTime(TimeOfDay alarmTime) {
        getUserEditor(getUserid())
                .putString("alarm_time", alarmTime.toString())
                .commit();

        // Reschedules at once so the pending task follows the new time; weekday and enable changes
        // need no reschedule because they are checked at firing.
        restartAlarm();
    }

    public TimeOfDay getAlarmTime() {
        // A time stored under alarm_time wins; otherwise the profile's get-up time is used, and it
        // stays null when there is no profile.
        String defUpTime = null;

        // User's up time as default
        UserinfoBusiness userinfoBusiness = obtainBusiness(UserinfoBusiness.class);
        Userinfo userinfo = userinfoBusiness.getUserinfo();
        if (userinfo != null) {
            defUpTime = userinfo.getUpTime;
        }

        String timestr = getUserSp(getUserid()).getString("alarm_time", defUpTime);
        return TimeOfDay.parse(timestr);
    }

    /**
     * 保存闹钟时间trigger time
     *
     * @param triggerTime trigger time
     */
    private void saveAlarmTriggerTime(TriggerTime triggerTime) {
        getUserEditor(getUserid())
                .putString("alarm_trigger_time", triggerTime.serialize())
                .commit();
    }

    /**
     * 获取闹钟 trigger time
     */
    private TriggerTime loadAlarmTriggerTime() {
        // Null when nothing was ever saved, since deserialize maps an empty string to null.
        String json = getUserSp(getUserid()).getString("alarm_trigger_time", null);
        return TriggerTime.deserialize(json);
    }

    public void setAlarmCycle(boolean cycle) {
        getUserEditor(getUserid())
                .putBoolean("alarm_cycle", cycle)
                .commit();
    }

    public boolean isAlarmCycle() {
        // Defaults to true; when false, a weekday that already fired at the current alarm time
        // never fires again until the time changes.
        return getUserSp(getUserid()).getBoolean("alarm_cycle", true);
    }

    /**
     * startDelayAlarm 开始延迟闹钟
     *
     * @param delayMillis 多少毫秒后再次开始闹钟提醒
     */
    public void startDelayAlarm(long delayMillis) {
        // Absolute epoch time: a delay of 300000 at time T fires at T plus five minutes.
        long firedTime = System.currentTimeMillis() + delayMillis;
        mSchedulerManager.restartTask(TYPE_DELAY_ALARM, firedTime, null);
    }

    /**
     * restartAlarm 按闹钟时间重新计划下一次闹钟提醒; also called when the user's get-up time is stored
     */
    void restartAlarm() {
        // Find the next alarm trigger time, if alarm time is null, 0 is used
        long firedTime = getNextTriggerTime(getAlarmTime(), false);

        // Start alarm schedule
        mSchedulerManager.restartTask(TYPE_ALARM, firedTime, null);
    }

    /**
     * Builds today's local date at hour:minute:00 and moves it one day ahead when that moment is
     * not in the future or tomorrow is requested; with alarm 07:00 and now 08:15, the result is
     * tomorrow 07:00.
     */
    private long getNextTriggerTime(TimeOfDay timeOfDay, boolean tomorrow) {
        if (timeOfDay == null)
            return 0;

        long now = System.currentTimeMillis();
        long time;

        Date date = new Date();
        date.setHours(timeOfDay.hour);
        date.setMinutes(timeOfDay.minute);
        date.setSeconds(0);
        time = date.getTime();
        // The regular task passes tomorrow=true after firing, so a task firing right at 07:00 is
        // never handed 07:00 today again.
        if (time <= now || tomorrow) {
            time += TimeUnit.DAYS.toMillis(1);
        }
        return time;
    }

    /**
     * True when the regular alarm should sound now; every false path is logged with its reason.
     */
    private boolean checkAlarmTrigger() {
        // Find alarm time
        TimeOfDay alarmTime = getAlarmTime();
        if (!isAlarmEnable() || alarmTime == null) {
            Logger.d(TAG, "checkAlarmTrigger: alarm disable or alarm time is null");
            return false;
        }

        // check if is alarm-days
        Set<DayOfWeek> daysOfWeek = getAlarmDaysOfWeek();
        // The weekday of the current moment, which is also the key under which onTaskScheduling
        // records a firing.
        DayOfWeek dayOfWeek = DayOfWeek.fromMillis(System.currentTimeMillis());
        if (daysOfWeek == null || !daysOfWeek.contains(dayOfWeek)) {
            Logger.d(TAG, "checkAlarmTrigger: week not match");
            return false;
        }

        // check if was triggered
        Long triggerMillis = mTriggerTime.daysTriggerTime.get(dayOfWeek.value);
        // No record, or a non-positive one, means this weekday never fired, so the alarm sounds.
        // With a record, a changed alarm time always allows firing; with the same time, cycle mode
        // allows it only on a different calendar date, e.g. last fired on the previous Monday and
        // today is Monday; without cycle mode it is refused.
        if (triggerMillis != null && triggerMillis > 0) {
            DateTimeHolder triggerTimeHolder = new DateTimeHolder(triggerMillis);
            // check trigger time is modified
            if (TimeOfDay.fromMillis(triggerTimeHolder.millis).minutesUntil(alarmTime) != 0) {
                // trigger time modified, allow to trigger for a new time
                return true;
            } else if (isAlarmCycle()) {
                // allow trigger if is cycle and trigger on another day
                CalendarDate date1 = CalendarDate.fromMillis(triggerTimeHolder.millis);
                CalendarDate date2 = CalendarDate.fromMillis(System.currentTimeMillis());
                if (date1.isSameDay(date2)) {
                    Logger.d(TAG, "checkAlarmTrigger: today already alarm");
                    return false;
                }
            } else {
                Logger.d(TAG, "checkAlarmTrigger: already alarm");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onTaskScheduling(Task task) {
        switch (task.type) {
            case TYPE_ALARM:
                if (checkAlarmTrigger()) {
                    Logger.i(TAG, "alarm success");
                    // save current trigger time
                    DayOfWeek dayOfWeek = DayOfWeek.fromMillis(System.currentTimeMillis());
                    // Keyed by weekday value, so each weekday keeps only its latest firing; it is
                    // persisted so the once-per-day check outlasts a process restart.
                    mTriggerTime.daysTriggerTime.put(dayOfWeek.value, System.currentTimeMillis());
                    saveAlarmTriggerTime(mTriggerTime);

                    // The string has to match the AlarmListener method name.
                    notifyListeners("onAlarm");
                } else {
                    Logger.i(TAG, "alarm fail");
                }

                // schedule alarm of tomorrow
                mSchedulerManager
                        .restartTask(TYPE_ALARM, getNextTriggerTime(getAlarmTime(), true), null);

                break;
            case TYPE_DELAY_ALARM:
                // A delayed alarm is neither recorded nor rescheduled, so it sounds once per
                // startDelayAlarm call.
                notifyListeners("onAlarm");
                break;
        }
    }

    public interface AlarmListener extends BusinessListener {
        void onAlarm();
    }

    /**
     * Gson-serialized holder for the weekday-to-epoch-millis map, stored under alarm_trigger_time.
     */
    private static class TriggerTime {
        Map<Integer, Long> daysTriggerTime;

        String serialize() {
            return new Gson().toJson(this);
        }

        static TriggerTime deserialize(String json) {
            return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, TriggerTime.class);
        }
    }
}
