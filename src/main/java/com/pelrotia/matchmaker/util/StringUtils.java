package com.pelrotia.matchmaker.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * String helpers. "Display width" counts a wide (CJK, full-width) character as 1 and any other
 * character as 0.5, so names can be cut to a number of Chinese characters.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /** Not empty and not the text "null". */
    public static boolean isValid(CharSequence s) {
        return isNotBlank(s) && !"null".equalsIgnoreCase(s.toString().trim());
    }

    /** True when the value, converted to text, is not blank and not "null". */
    public static boolean trimStringNull(Object s) {
        return s != null && isValid(s.toString());
    }

    public static boolean isEmptyOrZero(CharSequence s) {
        if (isBlank(s)) {
            return true;
        }
        try {
            return new BigDecimal(s.toString().trim()).compareTo(BigDecimal.ZERO) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean equals(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof CharSequence && b instanceof CharSequence) {
            return a.toString().equals(b.toString());
        }
        return a.equals(b);
    }

    public static boolean isEqual(Object a, Object b) {
        return equals(a, b);
    }

    public static boolean isEquals(Object a, Object b) {
        return equals(a, b);
    }

    public static boolean isSame(Object a, Object b) {
        return equals(a, b);
    }

    public static boolean matches(Object a, Object b) {
        return equals(a, b);
    }

    /** Both texts name the same day; empty never matches. */
    public static boolean isSameDay(String a, String b) {
        return isNotEmpty(a) && isNotEmpty(b) && a.trim().equals(b.trim());
    }

    public static boolean contains(CharSequence s, CharSequence part) {
        return s != null && part != null && s.toString().contains(part);
    }

    public static String join(Object[] items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(items[i]);
        }
        return sb.toString();
    }

    public static String join(Collection<?> items, String separator) {
        return items == null ? "" : join(items.toArray(), separator);
    }

    /** Joins the values, each wrapped in the quote, e.g. 'a','b'. */
    public static String joinQuoted(Object[] items, String quote, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(quote).append(items[i]).append(quote);
        }
        return sb.toString();
    }

    public static String[] split(String s, String separator) {
        if (s == null) {
            return null;
        }
        if (s.length() == 0) {
            return new String[0];
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        int index;
        while ((index = s.indexOf(separator, start)) >= 0) {
            parts.add(s.substring(start, index));
            start = index + separator.length();
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A stable file-name-safe key for the text. */
    public static String hash(String s) {
        return md5(s);
    }

    /** Replaces the characters a file name can't hold. */
    public static String toFileName(String s) {
        if (s == null) {
            return "";
        }
        return s.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    public static String decodeName(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---- numbers ----

    public static int toInt(String s) {
        return parseInt(s);
    }

    public static int parseInt(String s) {
        if (isBlank(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    public static float toFloat(String s) {
        return parseFloat(s);
    }

    public static float parseFloat(String s) {
        return (float) parseDouble(s);
    }

    public static double toDouble(String s) {
        return parseDouble(s);
    }

    public static double toDecimal(String s) {
        return parseDouble(s);
    }

    public static double parseDouble(String s) {
        if (isBlank(s)) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Drops a needless ".0"/trailing zeros: "12.50" gives "12.5", "3.0" gives "3". */
    public static String normalizeNumber(String s) {
        if (isBlank(s)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(s.trim()).stripTrailingZeros();
            return value.scale() <= 0 ? value.toBigInteger().toString() : value.toPlainString();
        } catch (Exception e) {
            return s;
        }
    }

    /** Amounts with at most two decimals, zeros dropped. */
    public static String formatAmount(String s) {
        if (isBlank(s)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(s.trim()).setScale(2, RoundingMode.DOWN);
            return normalizeNumber(value.toPlainString());
        } catch (Exception e) {
            return s;
        }
    }

    public static String format(String s) {
        return formatAmount(s);
    }

    /** Large counts in units of 万 (10,000) with one decimal, e.g. 12345 gives 1.2万. */
    public static String formatNumber(Object value) {
        if (value == null) {
            return "0";
        }
        double number = value instanceof Number ? ((Number) value).doubleValue() : parseDouble(value.toString());
        if (Math.abs(number) >= 10000) {
            DecimalFormat df = new DecimalFormat("0.#");
            df.setRoundingMode(RoundingMode.DOWN);
            return df.format(number / 10000) + "万";
        }
        return new DecimalFormat("0.##").format(number);
    }

    public static String formatCount(Object value) {
        return formatNumber(value);
    }

    // ---- display width ----

    private static boolean isWide(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || Character.isSurrogate(c);
    }

    public static double getDisplayLength(String s) {
        if (s == null) {
            return 0;
        }
        double width = 0;
        for (int i = 0; i < s.length(); i++) {
            width += isWide(s.charAt(i)) ? 1 : 0.5;
        }
        return width;
    }

    public static double getDisplayWidth(String s) {
        return getDisplayLength(s);
    }

    public static double getWidth(String s) {
        return getDisplayLength(s);
    }

    public static double textLength(String s) {
        return getDisplayLength(s);
    }

    public static double textWidth(String s) {
        return getDisplayLength(s);
    }

    public static double getTextLength(String s) {
        return getDisplayLength(s);
    }

    /** Cuts the text to the display width and adds "..." when something was cut. */
    public static String cutToLength(String s, double maxWidth) {
        if (s == null) {
            return "";
        }
        if (getDisplayLength(s) <= maxWidth) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        double width = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            double w = isWide(c) ? 1 : 0.5;
            if (width + w > maxWidth) {
                break;
            }
            width += w;
            sb.append(c);
        }
        // A surrogate pair must not be split in half.
        if (sb.length() > 0 && Character.isHighSurrogate(sb.charAt(sb.length() - 1))) {
            sb.setLength(sb.length() - 1);
        }
        return sb.append("...").toString();
    }

    public static String truncate(String s, double maxWidth) {
        return cutToLength(s, maxWidth);
    }

    public static String truncateByWidth(String s, double maxWidth) {
        return cutToLength(s, maxWidth);
    }

    public static String ellipsize(String s, double maxWidth) {
        return cutToLength(s, maxWidth);
    }

    public static String limitLength(String s, double maxWidth) {
        return cutToLength(s, maxWidth);
    }

    public static String cutToDisplayLength(String s, double maxWidth) {
        return cutToLength(s, maxWidth);
    }

    public static String cutString(String s, double maxWidth) {
        return cutToLength(s, maxWidth);
    }

    public static String cutText(String s, double maxWidth) {
        return cutToLength(s, maxWidth);
    }
}
