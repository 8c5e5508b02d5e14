package com.galravan.photon.im.util;

import android.util.Log;

/**
 * Log output of the IM client.
 */
public final class PimLog {
    private PimLog() {
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
