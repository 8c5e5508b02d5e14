/*
 * Wraps one ImageMemoryCache, which init creates with a 5 MiB byte budget. put and get skip empty
 * keys and do nothing before init.
 */
package com.pelrotia.matchmaker.image;

import android.graphics.Bitmap;

import com.talvetra.mmutil.TextUtil;

public class ImageCacheManager {
    ImageMemoryCache memoryCache;

    public void init(){
        memoryCache = new ImageMemoryCache(5 * 1024 * 1024);
    }

    public void clearCache()
    {
        // There is no null check here, so calling this before init throws a NullPointerException.
        memoryCache.clearAll();
    }

    public void putBitmap(String key, Bitmap bitmap)
    {
        if ((memoryCache != null) && (!TextUtil.isEmpty(key))) {
            memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key) {
        if ((memoryCache != null) && (!TextUtil.isEmpty(key))) {
                return memoryCache.get(key);
        }
        return null;
    }
}
