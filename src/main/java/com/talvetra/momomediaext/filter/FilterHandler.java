package com.talvetra.momomediaext.filter;

public class FilterHandler {
    public FilterHandler() {
    }
    public static Object postDelayed(Object runnable, Object delayMillis) {
        return null;
    }
    public static Object removeCallbacks(Object runnable) {
        return null;
    }
}
