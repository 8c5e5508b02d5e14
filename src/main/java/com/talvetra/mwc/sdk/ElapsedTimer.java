/*
 * Measures wall-clock milliseconds since class initialization or the last reset, through state
 * shared process-wide.
 */
package com.talvetra.mwc.sdk;

public final class ElapsedTimer {
    private static long startTimeMillis = System.currentTimeMillis();

    public static long getElapsedMillis() {
        return System.currentTimeMillis() - startTimeMillis;
    }

    public static void reset() {
        startTimeMillis = System.currentTimeMillis();
    }
}
