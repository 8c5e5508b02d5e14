package com.dorviria.xscan.utils;

public class MainThreadExecutor {
    public MainThreadExecutor() {
    }
    public static Object post(java.lang.Object p0) {
        return null;
    }
}
