package com.talvetra.momomediaext.filter;

public class FilterHandler {
    public FilterHandler() {
    }
    public static Object postDelayed(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object removeCallbacks(java.lang.Object p0) {
        return null;
    }
}
