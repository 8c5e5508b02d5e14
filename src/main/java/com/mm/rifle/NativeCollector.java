package com.mm.rifle;

/**
 * Native crash collection needs the collector's native library, which this build does not
 * have: every call only logs that it is not available.
 */
public final class NativeCollector {
    private NativeCollector() {
    }

    public static void init() {
        CrashLog.i("native crash collector not available");
    }

    public static void testNativeCrash() {
        CrashLog.i("native crash collector not available");
    }

    public static void testNativeThreadCrash() {
        CrashLog.i("native crash collector not available");
    }
}
