package com.lannedor.common.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class CalendarDate {

    public int year;
    public int month;
    public int day;

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * year keeps Date's years-since-1900 value, and toMillis passes it back unchanged. month is
     * stored 1-based, so January is 1.
     */
    public static CalendarDate fromMillis(long millis) {
        Date date = new Date(millis);
        CalendarDate calendarDate = new CalendarDate();
        calendarDate.year = date.getYear();
        calendarDate.month = date.getMonth() + 1;
        calendarDate.day = date.getDate();

        return calendarDate;
    }

    /**
     * Keeps the current time of day. Only year, month and day are replaced.
     */
    private long toMillis() {
        Date date = new Date();
        // Start from the first of the month so changing year or month cannot roll over
        date.setDate(1);
        date.setYear(year);
        date.setMonth(month - 1);
        date.setDate(day);
        return date.getTime();
    }

    /**
     * Whole days are compared by rounding, so a day shortened or lengthened by daylight saving,
     * or the milliseconds between the two toMillis calls, still count as one day.
     */
    public final boolean isSameDay(CalendarDate other) {
        long interval;
        if (other == null) {
            interval = Math.round(toMillis() / (double) TimeUnit.DAYS.toMillis(1));
        } else {
            interval = Math.round((toMillis() - other.toMillis()) / (double) TimeUnit.DAYS.toMillis(1));
        }

        return interval == 0;
    }

    @Override
    public final String toString() {
        Date date = new Date(toMillis());
        return dateFormat.format(date);
    }


}
