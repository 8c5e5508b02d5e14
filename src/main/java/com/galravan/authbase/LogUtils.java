package com.galravan.authbase;

/**
 * Log entry point for carrier SDK trace output; goes through AuthLogger, so it obeys its switch.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String message) {
        AuthLogger.log(tag, message);
    }
}
