package com.galravan.photon.push.thirdparty;

import android.util.Log;

/**
 * Log output of the vendor push engines.
 */
public final class PushLogger {
    private static final String TAG = "MoPush-Third";

    private PushLogger() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
