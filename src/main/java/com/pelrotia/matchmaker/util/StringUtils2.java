package com.pelrotia.matchmaker.util;

/**
 * Null-safe emptiness check of text.
 */
public class StringUtils2 {
    public static boolean isNotEmpty(CharSequence s) {
        return StringUtils.isNotEmpty(s);
    }
}
