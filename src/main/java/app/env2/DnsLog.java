/*
 * Sends module log lines to the shared logger under one tag, dropping every call while the static
 * enabled flag is false, which is its default.
 */
package app.env2;

import com.talvetra.mmutil.log.Log4Android;

public class DnsLog {
    public static final String LOG_TAG = "AppDns";
    public static boolean enabled = false;

    public static void logErrorWithMessage(String message, Throwable th) {
        if (enabled) {
            Log4Android.getInstance().e(LOG_TAG, message, th);
        }
    }

    public static void logException(Throwable th) {
        if (enabled) {
            Log4Android.getInstance().e(LOG_TAG, null, th);
        }
    }

    /**
     * Same as logException: logs the throwable with no message.
     */
    public static void logError(Throwable th) {
        logException(th);
    }

    public static void logInfo(String content) {
        if (enabled) {
            Log4Android.getInstance().i(LOG_TAG, content);
        }
    }

    public static void logDebug(String content) {
        if (enabled) {
            Log4Android.getInstance().d(LOG_TAG, content);
        }
    }

}
