package app.device.core.util;

import android.util.Log;

/**
 * Notes that device data collection failed, with the caller's place.
 */
public class ErrorLogger {
    public static void log() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String where = trace.length > 1 ? trace[1].toString() : "unknown";
        Log.w("DeviceData", "collect failed at " + where);
    }
}
