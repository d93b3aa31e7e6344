/*
 * Holds an hour and minute of the clock, built from a Date, epoch millis, a minute count or an
 * HH:mm string, and converted back through the shared timeFormat. Conversions go through Date's
 * local hour and minute fields, so the default time zone applies.
 */
package com.lannedor.common.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class TimeOfDay {

    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public int hour;
    public int minute;

    /**
     * Gives the difference in minutes from startPoint to this time, or the minutes since midnight
     * when startPoint is null; a later startPoint gives a negative result. Example: 9:30 against
     * 8:45 gives 60 - 15 = 45.
     */
    public final long minutesUntil(TimeOfDay startPoint) {
        long minutes;

        if (startPoint == null) {
            minutes = TimeUnit.HOURS.toMinutes(hour) + minute;
        } else {
            minutes = TimeUnit.HOURS.toMinutes(hour - startPoint.hour) + (minute - startPoint.minute);
        }

        return minutes;
    }

    /**
     * Returns null for empty text or for text the format cannot parse.
     */
    private static TimeOfDay parseWith(String time, SimpleDateFormat format) {
        TimeOfDay timeOfDay = null;

        if (!TextUtils.isEmpty(time)) {
            try {
                Date date = format.parse(time);
                timeOfDay = fromDate(date);
            } catch (ParseException e) {

            }
        }

        return timeOfDay;
    }

    public static TimeOfDay parse(String time) {
        return parseWith(time, timeFormat);
    }

    public static TimeOfDay fromMillis(long millis) {
        return fromDate(new Date(millis));
    }

    public static TimeOfDay fromDate(Date date) {
        TimeOfDay timeOfDay = new TimeOfDay();
        timeOfDay.hour = date.getHours();
        timeOfDay.minute = date.getMinutes();

        return timeOfDay;
    }

    /**
     * Example: 135 gives 2:15. Nothing wraps at a day, so 1500 gives hour 25.
     */
    public static TimeOfDay fromMinutes(long minutes) {
        TimeOfDay timeOfDay = new TimeOfDay();
        timeOfDay.hour = (int) (minutes / TimeUnit.HOURS.toMinutes(1));
        timeOfDay.minute = (int) (minutes % TimeUnit.HOURS.toMinutes(1));

        return timeOfDay;
    }

    @Override
    public final String toString() {
        Date date = new Date();
        date.setHours(hour);
        date.setMinutes(minute);
        return timeFormat.format(date);
    }


    public final Date toDate() {
        String time = hour + ":" + minute;

        Date date = null;
        try {
            date = timeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


}
