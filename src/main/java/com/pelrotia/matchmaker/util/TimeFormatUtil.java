package com.pelrotia.matchmaker.util;

/**
 * Call durations as "mm:ss" (or "hh:mm:ss").
 */
public class TimeFormatUtil {
    public static String formatDuration(int seconds) {
        return TextFormatter.formatDuration(seconds);
    }
}
