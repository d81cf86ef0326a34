/*
 * Checks pure DateUtil and PackageUtil helpers without Android: month arithmetic and weekday
 * lookup on date strings, zero for input that cannot be parsed, relative time labels for recent
 * moments, and the numeric comparison of dotted version names.
 */
package lib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The date rules that the sign-in calendar, the lists' times and the update check rest on. */
public class DateUtilTest {

    @Test
    public void monthLengthFromFirstDayPlusMonthMinusDay() {
        // MySignActivity.getTotalDay: the first of next month less one day.
        long next = DateUtil.getDateOff("2024-2-01", Calendar.MONTH, 1, "yyyy-MM-dd");
        // Adding one month to 2024-02-01 gives 2024-03-01, and one day back is 2024-02-29, so a
        // leap-year February counts 29 days.
        assertEquals("29", DateUtil.formatDate(DateUtil.getDateOff(next, Calendar.DATE, -1), "d"));
        // 2024-09-01 is a Sunday, which Calendar counts as 1.
        assertEquals(1, DateUtil.getDayInWeek("2024-9-01", "yyyy-MM-dd"));
    }

    @Test
    public void unreadableDateParsesToZero() {
        // "today <= end date" checks stay false when the end date is empty.
        assertEquals(0, DateUtil.formatDate("", "yyyy-MM-dd"));
        // The cast selects the String overload, since formatDate also takes a long.
        assertEquals(0, DateUtil.formatDate((String) null, "yyyy-MM-dd"));
    }

    @Test
    public void fixedTimeIsRelativeThenFormatted() {
        long now = DateUtil.getCurrentMS();
        // 30 s ago is under a minute, so the label is "刚刚" (just now); five minutes gives "5分钟前"
        // (5 minutes ago).
        assertEquals("刚刚", DateUtil.getFixedTime(now - 30 * 1000L, "MM-dd HH:mm"));
        assertEquals("5分钟前", DateUtil.getFixedTime(now - 5 * 60 * 1000L, "MM-dd HH:mm"));
        // The extra second puts the age just past three hours, so it still reads "3小时前" (3 hours
        // ago) when rounded down.
        assertEquals("3小时前", DateUtil.getFixedTime(now - 3 * 3600 * 1000L - 1000, "MM-dd HH:mm"));
        long old = now - 3 * 24 * 3600 * 1000L;
        // Three days back is beyond the relative labels, so the time comes out in the plain
        // pattern.
        assertEquals(DateUtil.formatDate(old, "MM-dd HH:mm"), DateUtil.getFixedTime(old, "MM-dd HH:mm"));
    }

    @Test
    public void versionNamesCompareByNumber() {
        // ApkUpdateManager deletes kept apks whose version is not newer than the running one.
        assertEquals(1, PackageUtil.compareVersionName("1.10.0", "1.9.5"));
        // The test expects a missing part to count as zero, so 2.0 equals 2.0.0.
        assertEquals(0, PackageUtil.compareVersionName("2.0", "2.0.0"));
        // The second parts, 0 < 1, decide the result before the third part is reached.
        assertEquals(-1, PackageUtil.compareVersionName("2.0.1", "2.1"));
    }
}
