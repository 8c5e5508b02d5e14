package com.talvetra.velib.util;

public class TextTruncator {
    public TextTruncator() {
    }
    public static boolean length(java.lang.String p0) {
        return false;
    }
    public static Object truncate(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object truncate(java.lang.String p0) {
        return null;
    }
}
