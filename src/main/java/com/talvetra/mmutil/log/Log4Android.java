package com.talvetra.mmutil.log;

import android.util.Log;

/**
 * App logger over {@link Log}. The one-letter names are the short forms used by older code:
 * c = debug, o = info, d = debug with tag, p = info with tag, g = error with stack trace.
 */
public class Log4Android {

    private static final String DEFAULT_TAG = "Log4Android";
    private static final Log4Android INSTANCE = new Log4Android(DEFAULT_TAG);

    private final String tag;

    private Log4Android(String tag) {
        this.tag = tag;
    }

    public static Log4Android getInstance() {
        return INSTANCE;
    }

    public static Log4Android j() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        Log.d(tagOr(tag), String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        Log.i(tagOr(tag), String.valueOf(msg));
    }

    public void e(String tag, String msg, Throwable tr) {
        Log.e(tagOr(tag), msg == null ? "" : msg, tr);
    }

    public void debug(Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void info(Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void info(Object msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public void log(Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public void logMessage(Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void error(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public void error(String tag, Throwable tr) {
        Log.e(tagOr(tag), "", tr);
    }

    public void logError(Throwable tr) {
        Log.e(tag, "", tr);
    }

    public void logException(Throwable tr) {
        Log.e(tag, "", tr);
    }

    public void printStackTrace(Throwable tr) {
        Log.e(tag, "", tr);
    }

    public void c(Object msg) {
        debug(msg);
    }

    public void o(Object msg) {
        info(msg);
    }

    public void p(String tag, String msg) {
        i(tag, msg);
    }

    public void g(Throwable tr) {
        logError(tr);
    }

    private String tagOr(String tag) {
        return tag == null ? this.tag : tag;
    }
}
