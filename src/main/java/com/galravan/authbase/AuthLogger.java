/*
 * Process-wide debug switch: log returns immediately while debugEnabled is false, and setDebug
 * changes the flag for every caller at once.
 */
package com.galravan.authbase;

public class AuthLogger {

    public static boolean debugEnabled = false;
    private static final String LOG_TAG_PREFIX = "OperatorLogin-";

    private AuthLogger() {
    }

    public static void log(String tag, String message) {
        if (!debugEnabled) {
            return;
        }
        String builder = LOG_TAG_PREFIX + tag;
    }

    public static void setDebug(boolean enable) {
        debugEnabled = enable;
    }
}
