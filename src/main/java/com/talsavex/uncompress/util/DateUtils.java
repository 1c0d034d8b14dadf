package com.talsavex.uncompress.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the sign-in screen, the VIP end time and file details.
 */
public class DateUtils {

    /**
     * True when both "yyyy-MM-dd" days fall in the same week, weeks running Monday to Sunday.
     * A day that can't be parsed counts as another week.
     */
    public static boolean isSameWeek(String day1, String day2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return weekStart(format.parse(day1)) == weekStart(format.parse(day2));
        } catch (ParseException e) {
            return false;
        }
    }

    private static long weekStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Monday 0, Tuesday 1, ..., Sunday 6 days after the week's start.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return calendar.getTimeInMillis();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", or a bare "yyyy-MM-dd". Anything else gives the epoch.
     */
    public static Date parseDateTime(String text) {
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern).parse(text);
            } catch (Exception e) {
                // try the next pattern
            }
        }
        return new Date(0);
    }

    /**
     * Formats a time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatMillis(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
