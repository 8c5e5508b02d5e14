package com.pelrotia.matchmaker.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as chat and list screens show them.
 */
public class DateUtils {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Today: "HH:mm"; yesterday: "昨天"; this year: "MM-dd"; else "yyyy-MM-dd". */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (sameDay(now, then)) {
            return format("HH:mm", date);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, then)) {
            return "昨天";
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format("MM-dd", date);
        }
        return format("yyyy-MM-dd", date);
    }

    public static String formatDate(Date date) {
        return formatTime(date);
    }

    public static String formatDate(long time) {
        return formatTime(new Date(time));
    }

    /** Like formatTime, with the clock time added to older days. */
    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (sameDay(now, then)) {
            return format("HH:mm", date);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    public static String formatChatTime(long time) {
        return formatDateTime(new Date(time));
    }

    public static String formatMessageTime(long time) {
        return formatDateTime(new Date(time));
    }

    /** A play time in minutes (as text) as "value_unit": "45_分钟" under an hour, else hours, "2.5_小时". */
    public static String formatMatchMakerTime(String time) {
        long minutes;
        try {
            minutes = Long.parseLong(time.trim());
        } catch (Exception e) {
            minutes = 0;
        }
        return minutes < 60 ? minutes + "_分钟" : String.format(Locale.US, "%.1f_小时", minutes / 60f);
    }

    /** The moment the given number of days before now. */
    public static long timeBefore(long now, int days) {
        return now - days * DAY;
    }
}
