/*
 * Maps instants and compact bit flags to Monday-first weekdays. fromMillis reads the weekday from
 * a Calendar. toFlags packs a set of days into one int, each day on its own bit. fromFlags unpacks
 * such an int back into a set through the private index lookup. UNKNOWN stands for any value
 * outside the seven days and carries no flag bit, so it never survives a round trip through flags.
 */
package com.lannedor.common.time;

import com.lannedor.common.util.ArrayUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum DayOfWeek {

    UNKNOWN  (-1, 0),
    MONDAY   (0, 1),
    TUESDAY  (1, 1 << 4),
    WEDNESDAY(2, 1 << 8),
    THURSDAY (3, 1 << 12),
    FRIDAY   (4, 1 << 16),
    SATURDAY (5, 1 << 20),
    /**
     * Flags sit four bits apart, from bit 0 for MONDAY to bit 24 for SUNDAY, so all seven fit in a
     * positive int.
     */
    SUNDAY   (6, 1 << 24);

    /**
     * Zero-based position counting from MONDAY; UNKNOWN uses -1.
     */
    public int value;
    private int flag;

    DayOfWeek(int value, int flag) {
        this.value = value;
        this.flag = flag;
    }

    /**
     * Inverse of value for 0 to 6; any other index yields UNKNOWN, whose flag is 0.
     */
    private static DayOfWeek ofIndex(int index) {
        DayOfWeek week;
        switch (index) {
            case 0:
                week = MONDAY;
                break;
            case 1:
                week = TUESDAY;
                break;
            case 2:
                week = WEDNESDAY;
                break;
            case 3:
                week = THURSDAY;
                break;
            case 4:
                week = FRIDAY;
                break;
            case 5:
                week = SATURDAY;
                break;
            case 6:
                week = SUNDAY;
                break;
            default:
                week = UNKNOWN;
                break;
        }
        return week;
    }

    public static DayOfWeek fromMillis(long millis) {
        // Calendar.getInstance uses the default time zone, so the same instant can fall on
        // different days on different devices.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        DayOfWeek week;
        // Calendar numbers its days from Sunday, so each constant is mapped by name rather than by
        // arithmetic on value.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                week = MONDAY;
                break;
            case Calendar.TUESDAY:
                week = TUESDAY;
                break;
            case Calendar.WEDNESDAY:
                week = WEDNESDAY;
                break;
            case Calendar.THURSDAY:
                week = THURSDAY;
                break;
            case Calendar.FRIDAY:
                week = FRIDAY;
                break;
            case Calendar.SATURDAY:
                week = SATURDAY;
                break;
            case Calendar.SUNDAY:
                week = SUNDAY;
                break;
            default:
                week = UNKNOWN;
                break;
        }
        return week;
    }

    private static final Set<DayOfWeek> weekendDays;
    private static final Set<DayOfWeek> workdays;
    private static final Set<DayOfWeek> allDays;

    static {
        Set<DayOfWeek> weekend = new HashSet<DayOfWeek>();
        weekend.add(SATURDAY);
        weekend.add(SUNDAY);
        weekendDays = Collections.unmodifiableSet(weekend);

        Set<DayOfWeek> work = new HashSet<DayOfWeek>();
        work.add(MONDAY);
        work.add(TUESDAY);
        work.add(WEDNESDAY);
        work.add(THURSDAY);
        work.add(FRIDAY);
        workdays = Collections.unmodifiableSet(work);

        Set<DayOfWeek> all = new HashSet<DayOfWeek>();
        all.add(MONDAY);
        all.add(TUESDAY);
        all.add(WEDNESDAY);
        all.add(THURSDAY);
        all.add(FRIDAY);
        all.add(SATURDAY);
        all.add(SUNDAY);
        allDays = Collections.unmodifiableSet(all);
    }

    /**
     * The returned set is unmodifiable; adding to it throws UnsupportedOperationException.
     */
    public static Set<DayOfWeek> getWorkdays() {
        return workdays;
    }

    /**
     * Example: MONDAY and FRIDAY give 1 | 65536 = 65537. A set that ArrayUtils.isEmpty treats as
     * empty gives 0.
     */
    public static int toFlags(Set<DayOfWeek> days) {
        int flags = 0;
        if (!ArrayUtils.isEmpty(days)) {
            for (DayOfWeek week : days) {
                flags |= week.flag;
            }
        }
        return flags;
    }

    /**
     * Zero or a negative int returns null rather than an empty set, and a positive int with none
     * of the seven bits returns an empty set. Example: 65537 yields MONDAY and FRIDAY, and any
     * other bits are ignored.
     */
    public static Set<DayOfWeek> fromFlags(int flags) {
        Set<DayOfWeek> days = null;
        if (flags > 0) {
            days = new HashSet<DayOfWeek>();
            for (int index = 0; index <= 6; ++index) {
                if ((ofIndex(index).flag & flags) != 0) {
                    days.add(ofIndex(index));
                }
            }
        }

        return days;
    }

}
