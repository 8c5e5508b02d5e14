package com.talvetra.resdownloader.log;

import android.util.Log;

/**
 * Logger of the resource downloader; d(tag, format, args...) formats like {@link String#format}.
 */
public class MLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String format, Object... args) {
        String msg;
        try {
            msg = String.format(format, args);
        } catch (Exception e) {
            msg = format;
        }
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printErrStackTrace(String tag, Throwable tr) {
        Log.e(tag, "", tr);
    }
}
