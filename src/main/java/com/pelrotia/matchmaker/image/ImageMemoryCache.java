/*
 * Stores bitmaps by string key in an LruCache that counts size in bytes. Once the budget is
 * exceeded it evicts the least recently used entries.
 */
package com.pelrotia.matchmaker.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;

public class ImageMemoryCache {
    LruCache<String, Bitmap> memoryCache;
    int maxSize;

    public ImageMemoryCache() {
        // The default budget is a sixteenth of the maximum heap, e.g. 256 MiB of heap gives 16
        // MiB.
        maxSize = (int) (Runtime.getRuntime().maxMemory()) / 16;
        initCache();
    }

    public ImageMemoryCache(int maxSize) {
        this.maxSize = maxSize;
        initCache();
    }

    private void initCache() {
        memoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Byte sizes make maxSize a byte limit. Under 5 * 1024 * 1024, five 500x500
                // ARGB_8888 bitmaps of 1,000,000 bytes each fit.
                return getBitmapSize(value);
            }
        };
    }

    public void clearAll() {
        memoryCache.evictAll();
        System.gc();
    }

    public Bitmap get(String key) {
        if (key == null)
            return null;
        return memoryCache.get(key);
    }

    public int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public boolean put(String key, Bitmap bitmap) {
        if (TextUtils.isEmpty(key))
            return false;
        // A null or recycled bitmap evicts any existing entry for the key and returns false.
        if (bitmap == null || bitmap.isRecycled()) {
            remove(key);
            return false;
        }

        memoryCache.put(key, bitmap);
        return true;
    }

    public Bitmap remove(String key) {
        if (key == null)
            return null;

        return memoryCache.remove(key);
    }
}
