package com.dorviria.xscan.utils;

public class MainThreadExecutor {
    public MainThreadExecutor() {
    }
    public static Object post(Object runnable) {
        // Runs the runnable on the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post((Runnable) runnable);
        return null;
    }
}
