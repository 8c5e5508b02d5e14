/*
 * Process-wide holder for one string-keyed BitmapCache implementation; getCache returns null until
 * setCache has been called.
 */
package com.talvetra.momo.apng;

import android.graphics.Bitmap;

public class ApngCacheHolder {
    private static BitmapCache cache;

    public static BitmapCache getCache() {
        return cache;
    }

    public static void setCache(BitmapCache cache) {
        ApngCacheHolder.cache = cache;
    }

    public interface BitmapCache {
        void put(String key, Bitmap value);

        Bitmap remove(String key);

        Bitmap get(String key);
    }
}
