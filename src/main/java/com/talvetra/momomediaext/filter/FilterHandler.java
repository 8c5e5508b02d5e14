package com.talvetra.momomediaext.filter;

public class FilterHandler {
    public FilterHandler() {
    }
    public static Object postDelayed(Object p0, Object p1) {
        return null;
    }
    public static Object removeCallbacks(Object p0) {
        return null;
    }
}
