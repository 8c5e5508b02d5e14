// Stand-in for the Tencent live-streaming SDK's log (not served: native engine): only the members this app calls.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    private static volatile boolean sConsoleEnabled = true;

    public static void setConsoleEnabled(boolean enabled) {
        sConsoleEnabled = enabled;
    }

    public static void i(String tag, String msg) {
        if (sConsoleEnabled) Log.i(tag, msg);
    }
}
