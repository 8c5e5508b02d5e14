package com.unicom.xiaowo.account.shield.log;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void logError(String msg) {
        Log.e("UnicomShield", String.valueOf(msg));
    }
}
