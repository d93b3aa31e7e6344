/*
 * Unit tests for TimeOfDay parsing, formatting and minute arithmetic, and for CalendarDate's day
 * comparison.
 */
package com.lannedor.common.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeTest {

    @Test
    public void timeOfDayParsesFormatsAndMeasures() {
        TimeOfDay wake = TimeOfDay.parse("9:5");
        assertEquals(9, wake.hour);
        assertEquals(5, wake.minute);
        assertEquals("09:05", wake.toString());
        // minutesUntil(null) counts from 00:00, so 9*60+5 = 545. Against 10:45 it gives 545 - 645
        // = -100.
        assertEquals(545, wake.minutesUntil(null));
        assertEquals(-100, wake.minutesUntil(TimeOfDay.parse("10:45")));
        // fromMinutes does not wrap: 1500 minutes gives hour 25.
        assertEquals("25:00", TimeOfDay.fromMinutes(1500).hour + ":00");
        assertNull(TimeOfDay.parse(""));
        assertNull(TimeOfDay.parse("nine"));
    }

    @Test
    public void calendarDateComparesWholeDays() {
        // The old Date constructor counts years from 1900 and months from 0. Month index 5 reads
        // back as 6, so CalendarDate months start at 1.
        long noon = new java.util.Date(120, 5, 1, 12, 0).getTime();
        CalendarDate today = CalendarDate.fromMillis(noon);
        assertEquals(6, today.month);
        // An hour later is the same day; a full day later is not.
        assertTrue(today.isSameDay(CalendarDate.fromMillis(noon + 3600_000L)));
        assertFalse(today.isSameDay(CalendarDate.fromMillis(noon + 86_400_000L)));
    }
}
