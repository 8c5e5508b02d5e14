package com.mm.mmfile;

import android.util.Log;

/**
 * Logs to logcat.
 */
class DefaultLogSink implements LogSink {
    @Override
    public void log(String tag, String info) {
        Log.i(tag, String.valueOf(info));
    }

    @Override
    public void logFormatted(String tag, String... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (String arg : args) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(arg);
            }
        }
        Log.i(tag, sb.toString());
    }
}
