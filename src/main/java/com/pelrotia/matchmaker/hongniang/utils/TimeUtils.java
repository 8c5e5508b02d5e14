/*
 * Converts a millisecond epoch timestamp string to "yyyy-MM-dd HH:mm:ss" in the device's default
 * time zone and logs the result.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import com.galravan.mdlog.MDLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {


    /**
     * 时间戳转时间
     * @param timestampString
     */
    public static String formatTimestamp(String timestampString) {
        // Null or non-numeric input throws NumberFormatException; "0" gives 1970-01-01 00:00:00
        // under UTC.
        Long timestamp = new Long(Long.parseLong(timestampString));
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(date);
        MDLog.i("ImTimeUtils", "--->Date:" + format);
        return format;
    }

}
