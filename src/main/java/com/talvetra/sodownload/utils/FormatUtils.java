package com.talvetra.sodownload.utils;

import java.util.Locale;

/**
 * Text of download sizes and speeds for the progress dialog.
 */
public class FormatUtils {

    private FormatUtils() {
    }

    /**
     * @param kBytePerSeconds speed in KB/s
     */
    public static String formatSpeed(double kBytePerSeconds) {
        if (kBytePerSeconds >= 1024) {
            return String.format(Locale.US, "%.1fMB/s", kBytePerSeconds / 1024);
        }
        return String.format(Locale.US, "%.0fKB/s", kBytePerSeconds);
    }

    /**
     * @param length size in bytes
     */
    public static String formatFileSize(long length) {
        if (length >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fGB", length / (1024.0 * 1024 * 1024));
        }
        if (length >= 1024L * 1024) {
            return String.format(Locale.US, "%.1fMB", length / (1024.0 * 1024));
        }
        if (length >= 1024) {
            return String.format(Locale.US, "%.0fKB", length / 1024.0);
        }
        return length + "B";
    }
}
