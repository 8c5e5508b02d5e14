/*
 * Parses decimal strings to int or long, returning 0 for null, non-numeric or out-of-range input,
 * so 0 also stands for failure.
 */
package com.talvetra.baseroom.utils;

public class NumberParser {

    public static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch ( Exception ex) {
            return 0;
        }
    }

    public static long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch ( Exception ex) {
            return 0;
        }
    }
}
