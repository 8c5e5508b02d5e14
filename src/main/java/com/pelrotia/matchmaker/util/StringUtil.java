package com.pelrotia.matchmaker.util;

/**
 * Short names of the StringUtils checks.
 */
public class StringUtil {
    public static boolean isEmpty(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return StringUtils.isNotEmpty(s);
    }

    /** Not empty and not only blanks. */
    public static boolean hasText(CharSequence s) {
        return StringUtils.isNotBlank(s);
    }

    public static boolean equals(Object a, Object b) {
        return StringUtils.equals(a, b);
    }
}
