package com.mm.rifle;

import android.util.Log;

/**
 * Page and event trace, printed only when console printing is on.
 */
public final class RifleLog {
    private static volatile boolean printConsole;

    private RifleLog() {
    }

    public static void setPrintConsole(boolean print) {
        printConsole = print;
    }

    public static void i(String tag, String msg) {
        if (printConsole) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (printConsole) {
            Log.i(tag, String.format(format, args));
        }
    }
}
