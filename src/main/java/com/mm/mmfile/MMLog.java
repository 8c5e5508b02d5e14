/*
 * Static logging helpers taking a tag and a printf-style format. Each formats the message only
 * when args is non-null.
 */
package com.mm.mmfile;

import android.util.Log;

public class MMLog {

    public static void verbose(String tag, String format, Object... args) {
        // A varargs call with no extra arguments passes an empty array, so formatting still runs;
        // only an explicit null skips it.
        if (args != null) {
            // A format that does not match its arguments throws IllegalFormatException from here.
            String.format(format, args);
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (args != null) {
            String.format(format, args);
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (args != null) {
            String.format(format, args);
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (args != null) {
            String.format(format, args);
        }
    }

    public static void error(String tag, Throwable throwable) {
        // Passes an empty format and no args, so only the throwable is processed.
        errorWithFormat(tag, throwable, "");
    }

    public static void errorWithFormat(String tag, Throwable throwable, String format, Object... args) {
        if (args != null) {
            String.format(format, args);
        }
        // Log.getStackTraceString returns an empty string for a null throwable.
        Log.getStackTraceString(throwable);
    }

    public static void trace(String tag, String format, Object... args) {
        if (args != null) {
            String.format(format, args);
        }
    }

    public static void notice(String tag, String format, Object... args) {
        if (args != null) {
            String.format(format, args);
        }
    }

}
