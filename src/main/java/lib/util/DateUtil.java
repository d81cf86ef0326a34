/*
 * Reads the clock, formats and parses dates with SimpleDateFormat in the default locale, and
 * shifts dates by Calendar fields. It also words a past time as minutes, hours or days ago.
 * Calendar work uses the device's default time zone. Parsing gives 0 on failure, so the String
 * overloads treat an unreadable date as the epoch.
 */
package lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static long getCurrentMS() {
        return System.currentTimeMillis();
    }

    /** Milliseconds since the epoch, which count in UTC whatever the device's zone. */
    public static long getCurrentUtcMS() {
        return System.currentTimeMillis();
    }

    /** The start (00:00) of today, in milliseconds. */
    public static long getCurrentDayMS() {
        // The time fields are cleared in the default zone, so "today" is the local day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static String getCurrentDate(String format) {
        return formatDate(getCurrentMS(), format);
    }

    public static String formatDate(long ms, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(ms));
    }

    /** Parses date by format into milliseconds; 0 when it can't be read. */
    public static long formatDate(String date, String format) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** ms moved by amount of a Calendar field, for example (ms, Calendar.YEAR, -20). */
    public static long getDateOff(long ms, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        // add carries into larger fields and clamps the day: one MONTH added to 31 January gives
        // the last day of February.
        c.add(field, amount);
        return c.getTimeInMillis();
    }

    public static long getDateOff(String date, int field, int amount, String format) {
        return getDateOff(formatDate(date, format), field, amount);
    }

    public static long getDateOffCurrent(int field, int amount) {
        return getDateOff(getCurrentMS(), field, amount);
    }

    /** The day of the week, Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    public static int getDayInWeek(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayInWeek(String date, String format) {
        return getDayInWeek(formatDate(date, format));
    }

    public static String getFixedTime(long time) {
        return getFixedTime(time, "yyyy-MM-dd HH:mm");
    }

    public static String getFixedTime(long time, String format) {
        return getFixedTime(time, format, -1);
    }

    /**
     * How long ago time was: "刚刚" within a minute, "N分钟前" within an hour, "N小时前" within a
     * day, "N天前" within maxDays days (none when maxDays is negative), else time in format.
     */
    public static String getFixedTime(long time, String format, int maxDays) {
        long diff = getCurrentMS() - time;
        // A time in the future is shown as a date, not as "ago".
        if (diff < 0) {
            return formatDate(time, format);
        } else if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Whole units come from integer division: 150,000 ms shows 2 minutes, and 90 minutes
            // shows 1 hour.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < maxDays * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(time, format);
    }
}
