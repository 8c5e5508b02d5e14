package com.pelrotia.matchmaker.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Durations and amounts as call screens and the wallet show them.
 */
public class TextFormatter {

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Seconds as "hh:mm:ss". */
    public static String formatHmsInt(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Two decimals, rounded down: 1.239 gives "1.23". */
    public static String formatFloorTwoDecimals(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.FLOOR).toPlainString();
    }

    public static String formatFloorTwoDecimals(String value) {
        try {
            return formatFloorTwoDecimals(Double.parseDouble(value));
        } catch (Exception e) {
            return "0.00";
        }
    }
}
