/*
 * Turns a rate in bytes per second into a short label with at most one decimal, picking the unit
 * by 1024-based thresholds.
 */
package com.talvetra.downloader.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class SpeedFormatter {

    /**
     * 格式化数据,带一位小数
     * <p>
     * 1 -> 1
     * 1.1 -> 1.1
     * 1.123 -> 1.1
     * 1.2 -> 1.2
     * 8.89 -> 8.9
     * -51.12 -> -51.1
     * -112.121 -> -112.1
     * <p>
     */
    private static String formatDecimal(double value) {
        // Whole values print without a decimal, so 3.0 becomes "3" rather than "3.0".
        if (String.valueOf(value).endsWith(".0")) {
            return String.valueOf((int) value);
        }
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * @param speed B/S
     */
    public static String formatSpeed(double speed) {
        if (speed <= 0) {
            return "0b/s";
        }

        // m/s
        else if (speed >= 1024 * 1024) {
            // For example 1536000 B/s divides to about 1.465, which HALF_UP rounds to "1.5M/s".
            return formatDecimal(speed / (1024 * 1024)) + "M/s";
        }

        // kb/s
        else if (speed >= 1024) {
            return formatDecimal(speed / 1024) + "kb/s";
        } else {
            return formatDecimal(speed) + "b/s";
        }

    }
}
