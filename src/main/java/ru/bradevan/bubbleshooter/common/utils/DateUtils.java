/*
 * Converts dates to whole days, hours or minutes since the epoch, truncated by TimeUnit, and
 * compares two dates by those counts.
 */
package ru.bradevan.bubbleshooter.common.utils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Several date utilities
 */
public class DateUtils {

    public static long toDays(Date date) {
        return TimeUnit.DAYS.convert(date.getTime(), TimeUnit.MILLISECONDS);
    }

    public static long toHours(Date date) {
        return TimeUnit.HOURS.convert(date.getTime(), TimeUnit.MILLISECONDS);
    }

    public static long toMinutes(Date date) {
        return TimeUnit.MINUTES.convert(date.getTime(), TimeUnit.MILLISECONDS);
    }

    public static long toMinutes(long millis) {
        return TimeUnit.MINUTES.convert(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Days are counted in UTC, not the device time zone: 86,399,999 ms and 86,400,000 ms fall on
     * days 0 and 1.
     */
    public static boolean isSameDay(Date d1, Date d2) {
        return toDays(d1) == toDays(d2);
    }

    public static boolean isSameMinute(Date d1, Date d2) {
        return toMinutes(d1) == toMinutes(d2);
    }
}
