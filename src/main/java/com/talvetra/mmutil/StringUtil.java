package com.talvetra.mmutil;

/**
 * Short form of {@link StringUtils#isNotEmpty(CharSequence)}.
 */
public class StringUtil {

    public static boolean isNotEmpty(CharSequence s) {
        return StringUtils.isNotEmpty(s);
    }
}
