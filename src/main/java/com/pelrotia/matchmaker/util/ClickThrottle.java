package com.pelrotia.matchmaker.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: each call answers true when it comes less than the interval after the
 * last accepted one (the tap is then ignored by the caller), false otherwise.
 */
public class ClickThrottle {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean tryPass() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return tryPass();
    }

    public static boolean isRepeatTap() {
        return tryPass();
    }
}
