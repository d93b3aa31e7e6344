/*
 * Singleton that works out, from the saved bedtime and get-up time, which of four scenes the clock
 * is in and the countdown to show. Times are handled as minutes of the day. minutesBetween turns
 * any pair into a forward distance across midnight, so the night may span 00:00. getSceneInfo
 * reads the user info and the last sleep and wake-up records afresh on every call.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.common.time.CalendarDate;
import com.lannedor.common.time.TimeOfDay;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

import java.util.concurrent.TimeUnit;

/**
 * 作息场景: where the clock stands against the user's bedtime and get-up time, and the rule for a
 * valid pair of them.
 */
public final class TimeChecker {

    /** Shortest and longest sleep a bedtime and get-up time may leave, in minutes. */
    public static final int MIN_SLEEP_DURATION_MINUTE = 6 * 60;
    public static final int MAX_SLEEP_DURATION_MINUTE = 10 * 60;

    /** Snooze, in minutes. */
    public static final int ALARM_DELAY = 5;

    /** Going to sleep may start this long before bedtime. */
    static final int SLEEP_AHEAD_MINUTE = 30;

    /** After the get-up time, the check-in stays open this long. */
    static final int GETUP_WINDOW_MINUTE = 2 * 60;

    private static final int DAY_MINUTE = 24 * 60;

    public enum Scene {
        /** Counting down to bedtime. */
        WAITING,
        /** Bedtime: the user may go to sleep. */
        SHOULD_SLEEP,
        /** Asleep: counting down to the get-up time. */
        SLEEPING,
        /** Get-up time: the user may check in. */
        SHOULD_GETUP
    }

    public static final class SceneInfo {
        public Scene scene = Scene.WAITING;
        /** The countdown of the scene; null when there is nothing to show. */
        public TimeOfDay time;
    }

    private static TimeChecker instance;

    private final Context mContext;

    private TimeChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TimeChecker get(Context context) {
        if (instance == null) {
            instance = new TimeChecker(context);
        }
        return instance;
    }

    /**
     * The sleep between the two times, across midnight, must last from MIN to MAX minutes.
     */
    public boolean checkTimeSetting(TimeOfDay sleepTime, TimeOfDay getupTime) {
        if (sleepTime == null || getupTime == null) {
            return false;
        }
        // With values 1380 and 420 the duration is 480 and passes; 1380 and 1410 give 30 and fail.
        long duration = minutesBetween(sleepTime.minutesUntil(null), getupTime.minutesUntil(null));
        return duration >= MIN_SLEEP_DURATION_MINUTE && duration <= MAX_SLEEP_DURATION_MINUTE;
    }

    /**
     * @param sleeping true when the caller knows the user is asleep, such as the sleep music screen;
     *                 otherwise the sleep time saved tonight tells
     */
    public SceneInfo getSceneInfo(boolean sleeping) {
        SceneInfo info = new SceneInfo();
        BusinessFactory factory = BusinessFactory.get(mContext);
        Userinfo userinfo = factory.getBusiness(UserinfoBusiness.class).getUserinfo();
        TimeOfDay sleepTime = userinfo == null ? null : TimeOfDay.parse(userinfo.sleepTime);
        TimeOfDay getupTime = userinfo == null ? null : TimeOfDay.parse(userinfo.getUpTime);
        // Unless both times parse, the default WAITING scene with a null time is returned.
        if (sleepTime == null || getupTime == null) {
            return info;
        }
        RemindBusiness remind = factory.getBusiness(RemindBusiness.class);
        long now = System.currentTimeMillis();
        long minute = TimeOfDay.fromMillis(now).minutesUntil(null);
        // The night window opens SLEEP_AHEAD_MINUTE before bedtime. A bedtime value of 10 becomes
        // -20, which minutesBetween still wraps, so minute 1430 gives (1430 + 20) % 1440 = 10.
        long sleepStart = sleepTime.minutesUntil(null) - SLEEP_AHEAD_MINUTE;
        long getup = getupTime.minutesUntil(null);

        long sinceSleepStart = minutesBetween(sleepStart, minute);
        // The clock is inside the night when sinceSleepStart is less than night. With sleepStart
        // 1350, getup 420 and minute 60, night is 510 and sinceSleepStart is 150, so the clock is
        // inside.
        long night = minutesBetween(sleepStart, getup);
        long sinceGetup = minutesBetween(getup, minute);
        long lastWakeup = remind.getLastWakeupTime();
        // Checked in means a wake-up was recorded on today's calendar date; a value of 0 or less
        // means none was.
        boolean checkedIn = lastWakeup > 0
                && CalendarDate.fromMillis(lastWakeup).isSameDay(CalendarDate.fromMillis(now));

        if (sinceSleepStart < night) {
            // Millis at which tonight's window opened, set back one extra minute. That minute
            // covers the seconds dropped when now was cut to a minute, so a sleep saved early in
            // the first minute still counts.
            long nightStart = now - TimeUnit.MINUTES.toMillis(sinceSleepStart + 1);
            // A sleep time saved since the window opened means the user has already gone to sleep
            // tonight.
            if (sleeping || remind.getLastSleepTime() >= nightStart) {
                info.scene = Scene.SLEEPING;
                info.time = TimeOfDay.fromMinutes(minutesBetween(minute, getup));
            } else {
                info.scene = Scene.SHOULD_SLEEP;
                // SHOULD_SLEEP shows the same countdown to get-up as SLEEPING.
                info.time = TimeOfDay.fromMinutes(minutesBetween(minute, getup));
            }
        } else if (sinceGetup < GETUP_WINDOW_MINUTE && !checkedIn) {
            info.scene = Scene.SHOULD_GETUP;
            info.time = TimeOfDay.fromMinutes(sinceGetup);
        } else {
            info.scene = Scene.WAITING;
            // WAITING counts down to bedtime itself, not to the earlier sleepStart.
            info.time = TimeOfDay.fromMinutes(minutesBetween(minute, sleepTime.minutesUntil(null)));
        }
        return info;
    }

    /** Minutes from one time of day to the next occurrence of another, 0 to 1439. */
    private static long minutesBetween(long from, long to) {
        // Java's % can give a negative result, so adding DAY_MINUTE and taking % again yields 0 to
        // 1439; from 1380 to 420, -960 % 1440 = -960, then -960 + 1440 = 480.
        return ((to - from) % DAY_MINUTE + DAY_MINUTE) % DAY_MINUTE;
    }
}
