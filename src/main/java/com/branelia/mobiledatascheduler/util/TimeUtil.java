/*
 * Parses and formats clock times given as "HH:mm" or "HH:mm:ss" strings. A shared static date
 * prefix and formatters place every time on one fixed day. This lets durations be found by
 * subtracting two parsed times and wrapping negative results past midnight. minutesBetween and
 * formatDuration both rely on parseDateTime.
 */
package com.branelia.mobiledatascheduler.util;

import android.content.Context;

import com.branelia.mobiledataschedulerroot.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtil {
    /**
     * Puts every time on the same day, so the full date-time patterns can parse bare times and
     * subtract them.
     */
    private static String datePrefix = "2000.01.01 ";
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy.MM.dd HH:mm");
    private static SimpleDateFormat dateTimeSecondsFormat = new SimpleDateFormat(
            "yyyy.MM.dd HH:mm:ss");
    private static SimpleDateFormat timeSecondsFormat = new SimpleDateFormat(
            "HH:mm:ss");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Expects "HH:mm" or longer; the first two characters are the hour, so "07:45" gives 7.
     */
    public static int parseHour(String time) {
        return Integer.parseInt(time.substring(0, 2));
    }

    /**
     * Returns -1 when either time is null. An end earlier than the start counts as crossing
     * midnight: from 22:30 to 01:15 is -1275 minutes, plus 1440, giving 165.
     */
    public static int minutesBetween(String start, String end)
            throws ParseException {
        int minutes = -1;
        if ((end != null) && (start != null)) {
            Date startDate = parseDateTime(start);
            Date endDate = parseDateTime(end);

            long milliSeconds = endDate.getTime() - startDate.getTime();
            minutes = (int) (milliSeconds / 1000 / 60);
            if (minutes < 0) {
                minutes += 24 * 60;
            }
            LoggerUtil.logDebug("------------------" + start + " & " + end + " & " + minutes + " & " + minutes / 60);
        }
        return minutes;
    }

    /**
     * Returns an empty string when either time is null. Otherwise it uses the same midnight wrap
     * as minutesBetween and prints zero-padded hours and minutes with the localized unit strings.
     * For example, 165 minutes becomes " (02<short_hour>-45<short_minute>)".
     */
    public static String formatDuration(Context context, String start,
                                        String end) throws ParseException {
        String text = "";
        if ((end != null) && (start != null)) {
            Date startDate = parseDateTime(start);
            Date endDate = parseDateTime(end);

            long milliSeconds = endDate.getTime() - startDate.getTime();
            int minutes = (int) (milliSeconds / 1000 / 60);
            if (minutes < 0) {
                minutes += 24 * 60;
            }
            int hours = minutes / 60;
            // Keeps only the minutes left over after the whole hours, so 165 becomes 45.
            minutes -= hours * 60;

            text = String.format(" (%1$02d%2$s-%3$02d%4$s)", hours,
                    context.getString(R.string.short_hour), minutes,
                    context.getString(R.string.short_minute));
        }
        return text;
    }

    /**
     * Characters 3 and 4 of "HH:mm" hold the minutes, so "07:45" gives 45.
     */
    public static int parseMinute(String time) {
        return Integer.parseInt(time.substring(3, 5));
    }

    public static Date parseDateTime(String timeDate) throws ParseException {
        return dateTimeFormat.parse(datePrefix + timeDate);
    }

    /**
     * Expects "HH:mm:ss"; it parses on the same fixed day as parseDateTime.
     */
    public static Date parseDateTimeSeconds(String timeDate) throws ParseException {
        return dateTimeSecondsFormat.parse(datePrefix + timeDate);
    }

    public static String formatTimeShort(Date time) {
        return time != null ? timeFormat.format(time) : "";
    }

    public static String formatTimeSeconds(Date time) {
        return time != null ? timeSecondsFormat.format(time) : "";
    }

    public static String formatTimeOfDay(Calendar cal) {
        return cal != null ? timeSecondsFormat.format(cal.getTime()) : "";
    }

    /**
     * Unlike the other formatters, this keeps the calendar's real date; a null calendar gives an
     * empty string.
     */
    public static String formatDateTimeSeconds(Calendar cal) {
        return cal != null ? dateTimeSecondsFormat.format(cal.getTime()) : "";
    }
}
