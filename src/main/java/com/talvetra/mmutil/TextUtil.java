package com.talvetra.mmutil;

/**
 * Short forms of the {@link StringUtils} checks.
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return StringUtils.isNotEmpty(s);
    }

    public static boolean isNotBlank(CharSequence s) {
        return !StringUtils.isBlank(s);
    }
}
