package com.talvetra.velib.util;

/**
 * Text length where a CJK or other full-width character counts 2 and an ASCII character 1.
 */
public class TextTruncator {

    public static int length(String text) {
        if (text == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return len;
    }

    /** The longest prefix whose length does not pass maxLength. */
    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 0x80 ? 1 : 2;
            if (len > maxLength) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
