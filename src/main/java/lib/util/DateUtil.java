/*
 * Static helpers over the default-locale Calendar and SimpleDateFormat: they format an
 * epoch-millisecond time, shift a time by a calendar field, and find local midnight of today.
 */
package lib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(long ms, String pattern) {
        // A new formatter is built on each call, so callers share no formatter state.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /** ms moved by amount of the Calendar field. */
    public static long getDateOff(long ms, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        // Calendar.add carries into larger fields and clamps the day: adding 1 MONTH to January 31
        // gives the last day of February.
        calendar.add(calendarField, amount);
        return calendar.getTimeInMillis();
    }

    /** The start (00:00) of today. */
    public static long getCurrentDayMS() {
        // Works from the current time in the default time zone, so the result is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
