package com.pelrotia.matchmaker.util;

import java.util.regex.Pattern;

/**
 * Checks of text the user types, and clean-up of text written to logs.
 */
public class InputValidator {
    // Letters, digits, CJK and a few common marks are allowed in names.
    private static final Pattern ALLOWED = Pattern.compile("^[\\p{L}\\p{N}\\u4e00-\\u9fa5 _\\-·.]*$");
    private static final Pattern SECRET = Pattern.compile("(\"(?:token|csrf_token|app_token|password|mdata)\"\\s*:\\s*\")[^\"]*(\")");

    public static boolean containsSpecialChars(String text) {
        return text != null && !ALLOWED.matcher(text).matches();
    }

    /** Masks tokens and encrypted payloads so they don't end up in logs. */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        return SECRET.matcher(text).replaceAll("$1***$2");
    }
}
