package com.mm.rifle;

import android.util.Log;

/**
 * The collector's own log: to the app's ICrashLog when set, else to logcat.
 */
public final class CrashLog {
    public static ICrashLog sCrashLogImpl;

    private CrashLog() {
    }

    public static void i(String msg) {
        if (sCrashLogImpl != null) {
            sCrashLogImpl.i(msg);
        } else {
            Log.i("Rifle", String.valueOf(msg));
        }
    }

    public static void printErrStackTrace(Throwable throwable) {
        if (sCrashLogImpl != null) {
            sCrashLogImpl.printErrStackTrace(throwable);
        } else {
            Log.e("Rifle", String.valueOf(throwable), throwable);
        }
    }
}
