package com.talvetra.resdownloader.log;

import android.util.Log;

/**
 * Records download events (name, result code, message) in the log.
 */
public class DownloadLog {

    private static final String TAG = "DownloadLog";

    public static void logEvent(String event, int code, String message) {
        Log.i(TAG, event + " code=" + code + " msg=" + message);
    }
}
