package com.pelrotia.matchmaker.util;

import java.util.Locale;

/**
 * Numbers as shown in download prompts: two decimals.
 */
public class NumberUtil {
    public static String formatFloat(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
