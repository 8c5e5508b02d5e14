package com.pelrotia.matchmaker.cache;

import android.graphics.Bitmap;

public interface BitmapCache extends Constants {
    /**
     * Returns a cached bitmap for the given path.
     */
    public abstract Bitmap get(String path);

    /**
     * Returns one frame of the image stored at the given path.
     */
    Bitmap getFrame(String path, int frame);

    void put(String path, Bitmap bitmap);
}
