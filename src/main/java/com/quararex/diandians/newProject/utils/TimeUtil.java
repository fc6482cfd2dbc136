/*
 * Parses date strings and times of day into epoch milliseconds, compares them, and formats
 * milliseconds back into dates, weekdays and relative labels. Full dates go through parseDate, and
 * times of day through parseTodayOrDate or parseMinuteOfDay. These return null for unreadable
 * input, which the public methods turn into 0, "", false or an exception. Each formatting call
 * builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.quararex.diandians.newProject.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间工具：日期字符串与毫秒互转、时间比较、"几分钟前"之类的标签。
 * Dates without a zone are read in the phone's time zone.
 */
public class TimeUtil {

    /**
     * Lengths in milliseconds that mark the bounds of the relative labels.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since that runs from Sunday (1) to Saturday (7).
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * "yyyy-MM-dd", optionally followed by 'T' or a space and "HH:mm[:ss[.SSS]]", optionally
     * followed by a zone ("Z", "+08:00", "+0800").
     */
    private static final Pattern DATE_TIME = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})"
                    + "(?:[T ](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2})(?:\\.(\\d{1,9}))?)?)?"
                    + "\\s*(Z|[+-]\\d{2}:?\\d{2})?");

    /**
     * "H:mm", "HH:mm" or "HH:mm:ss", a time of day.
     */
    private static final Pattern TIME_OF_DAY = Pattern.compile("(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?");

    // takes epoch milliseconds; returns "刚刚", "N分钟前", "N小时前", "N天前", or the date for older/future times
    public static String getTime(long time) {
        return getLongAgo("", time);
    }

    // takes a pattern for dates past the relative range ("" = "yyyy-MM-dd") and epoch milliseconds; returns the same labels as getTime
    public static String getLongAgo(String pattern, long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 0) {
            // Still to come (e.g. an end time): the full date and time.
            return format(time, "yyyy-MM-dd HH:mm");
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            // Integer division truncates: 90 minutes ago is 5,400,000 ms, which is past HOUR, and
            // 5,400,000 / 3,600,000 gives "1小时前".
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // 29 days 23 hours still gives "29天前"; from 30 days on, the date in pattern is shown.
        return format(time, isEmpty(pattern) ? "yyyy-MM-dd" : pattern);
    }

    // takes "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss" (also with 'T'); returns epoch milliseconds (despite the name), throws IllegalArgumentException if unreadable
    public static long getSecondsFromDate(String date) {
        // Uses the same reader as getMillisecond, so date-only and zoned strings are accepted too;
        // only the handling of failure differs.
        Long time = parseDate(date);
        if (time == null) {
            throw new IllegalArgumentException("Unparseable date: " + date);
        }
        return time;
    }

    // takes "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm[:ss[.SSS]]" with an optional zone (Z, +08:00), space instead of 'T' also read; returns epoch milliseconds, 0 if unreadable
    public static long getMillisecond(String date) {
        Long time = parseDate(date);
        // Unreadable input gives 0, the epoch, so a caller that compares it with now sees a time
        // long past.
        return time == null ? 0L : time;
    }

    // takes nothing; returns the current epoch milliseconds
    public static long getNowMillisecond() {
        return System.currentTimeMillis();
    }

    // takes nothing; returns the current epoch milliseconds (used to time an answer)
    public static long getMillisecondCurrentTime() {
        return System.currentTimeMillis();
    }

    // takes "HH:mm", a number of minutes and 1 (window start: time minus minutes) or 2 (window end: time plus minutes); returns "HH:mm", "" if unreadable
    public static String getNewTime(String time, int minutes, int type) {
        Integer minuteOfDay = parseMinuteOfDay(time);
        if (minuteOfDay == null) {
            return "";
        }
        // type 1 subtracts; any other value adds, not only 2.
        int result = type == 1 ? minuteOfDay - minutes : minuteOfDay + minutes;
        // Wraps around midnight, e.g. 00:05 minus 10 minutes gives 23:55.
        result = ((result % (24 * 60)) + 24 * 60) % (24 * 60);
        return String.format(Locale.CHINA, "%02d:%02d", result / 60, result % 60);
    }

    // takes two "yyyy-MM-dd HH:mm:ss" (or ISO 'T') strings (earlier, later); returns true when the second is strictly later than the first, false if either is unreadable
    public static boolean after(String first, String second) {
        Long one = parseDate(first);
        Long two = parseDate(second);
        // Compared as instants, so strings with different zones, or one with 'T' and one with a
        // space, compare correctly.
        return one != null && two != null && two > one;
    }

    // takes two "yyyy-MM-dd" strings (start, end); returns true when the second is strictly later than the first, false if either is unreadable
    public static boolean after2(String start, String end) {
        Long one = parseDate(start);
        Long two = parseDate(end);
        return one != null && two != null && two > one;
    }

    // takes "HH:mm" or "HH:mm:ss" (today), or a full "yyyy-MM-dd HH:mm[:ss]"; returns true when that time has passed
    public static boolean timeToComparMills(String time) {
        // A bare time of day is placed on today, so "08:00" checked at 09:00 gives true and at
        // 07:00 gives false.
        Long when = parseTodayOrDate(time);
        return when != null && System.currentTimeMillis() > when;
    }

    // takes "HH:mm" (today), or a full "yyyy-MM-dd HH:mm[:ss]"; returns true when that time has passed
    public static boolean timeToComparMillsNew(String time) {
        Long when = parseTodayOrDate(time);
        return when != null && System.currentTimeMillis() > when;
    }

    // takes two "HH:mm" strings (earlier, later); returns true when the second is at least 10 minutes later than the first (as the rule screens say), false if either is unreadable
    public static boolean timeToComparMillsNew(String start, String end) {
        Long one = parseTodayOrDate(start);
        Long two = parseTodayOrDate(end);
        // Both bare times are placed on today: "09:00" to "09:10" is exactly 600,000 ms and
        // passes, while an end after midnight ("23:55" to "00:10") counts as earlier and fails.
        return one != null && two != null && two - one >= 10 * 60 * 1000L;
    }

    // takes epoch milliseconds as a string; returns "周一" … "周日", "" if unreadable
    public static String getWeekOfDate(String millis) {
        Long time = parseMillis(millis);
        if (time == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // takes "yyyy-MM-dd'T'HH:mm:ss" (or any form getMillisecond reads); returns now minus that time in milliseconds, > 0 once it has passed
    public static long isAgoTimeMill(String date) {
        // An unreadable date counts as 0, so the result is simply now, which is positive.
        return System.currentTimeMillis() - getMillisecond(date);
    }

    // takes epoch milliseconds; returns now minus that time in milliseconds, > 0 once it has passed
    public static long getisAgoTimeMill(long time) {
        return System.currentTimeMillis() - time;
    }

    // takes epoch milliseconds as a string; returns "yyyy-MM-dd", "" if unreadable
    public static String getMillisecondDate(String millis) {
        Long time = parseMillis(millis);
        return time == null ? "" : format(time, "yyyy-MM-dd");
    }

    // takes epoch milliseconds as a string; returns "yyyy-MM-dd HH:mm" (the time picker's form), "" if unreadable
    public static String getNewtMillisecondTime(String millis) {
        Long time = parseMillis(millis);
        return time == null ? "" : format(time, "yyyy-MM-dd HH:mm");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static String format(long time, String pattern) {
        // Formats in the phone's default time zone; Locale.CHINA fixes the digits and any names
        // the pattern prints.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static Long parseMillis(String millis) {
        if (isEmpty(millis)) {
            return null;
        }
        try {
            return Long.parseLong(millis.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Epoch milliseconds of a date string in one of the forms DATE_TIME reads, or null.
     */
    private static Long parseDate(String date) {
        if (isEmpty(date)) {
            return null;
        }
        Matcher m = DATE_TIME.matcher(date.trim());
        if (!m.matches()) {
            return null;
        }
        // The calendar starts in the phone's zone and is switched only when the string names a
        // zone, for example "+08:00" becomes GMT+08:00.
        Calendar calendar = Calendar.getInstance();
        String zone = m.group(8);
        if (zone != null) {
            calendar.setTimeZone(TimeZone.getTimeZone(toGmtId(zone)));
        }
        // Without clear(), fields the string leaves out, such as milliseconds when there is no
        // fraction, would keep the values of the current time.
        calendar.clear();
        // Calendar months count from 0, hence the minus one; a missing hour, minute or second is
        // 0, which means midnight for a date-only string.
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
                m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        if (m.group(7) != null) {
            // The fraction is scaled to milliseconds: "5" becomes "500", and "12345" becomes
            // "123", with extra digits cut, not rounded.
            String fraction = (m.group(7) + "00").substring(0, 3);
            calendar.set(Calendar.MILLISECOND, Integer.parseInt(fraction));
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Turns the matched zone into a GMT id that TimeZone reads: "+0800" and "+08:00" both give
     * "GMT+08:00", and "Z" gives "GMT".
     */
    private static String toGmtId(String zone) {
        if ("Z".equals(zone)) {
            return "GMT";
        }
        String digits = zone.substring(1).replace(":", "");
        return "GMT" + zone.charAt(0) + digits.substring(0, 2) + ":" + digits.substring(2);
    }

    /**
     * A time of day is taken as today at that time; a full date as itself.
     */
    private static Long parseTodayOrDate(String time) {
        if (isEmpty(time)) {
            return null;
        }
        Matcher m = TIME_OF_DAY.matcher(time.trim());
        if (m.matches()) {
            // Starts from now, so the date is today in the phone's zone and only the clock fields
            // are replaced.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(1)));
            calendar.set(Calendar.MINUTE, Integer.parseInt(m.group(2)));
            calendar.set(Calendar.SECOND, m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }
        return parseDate(time);
    }

    private static Integer parseMinuteOfDay(String time) {
        if (isEmpty(time)) {
            return null;
        }
        Matcher m = TIME_OF_DAY.matcher(time.trim());
        if (!m.matches()) {
            return null;
        }
        // Seconds are matched but dropped: "08:30:45" gives 510.
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }
}
