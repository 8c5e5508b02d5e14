/*
 * Holds one process-wide BitmapCache in a static field; getCache returns null until setCache runs.
 */
package com.pelrotia.matchmaker.cache;

public class BitmapCacheHolder {
    private static BitmapCache cache;

    public static BitmapCache getCache() {
        return cache;
    }

    public static void setCache(BitmapCache cache) {
        BitmapCacheHolder.cache = cache;
    }

}
