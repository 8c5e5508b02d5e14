package com.talvetra.mncertification.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the face logs of a session and sends them together. No log server is configured in
 * this build, so sending writes them to the system log.
 */
public class UrlBuilder {

    private static final String TAG = "FaceLog";
    private static final List<String> pending = new ArrayList<>();

    public static synchronized void addLog(String log) {
        if (log != null) {
            pending.add(log);
        }
    }

    public static synchronized void uploadLogs() {
        for (String log : pending) {
            Log.i(TAG, log);
        }
        pending.clear();
    }
}
