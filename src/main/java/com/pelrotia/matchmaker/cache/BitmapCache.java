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

    /**
     * Returns the cached bitmap for the path; type names the kind of image asked for and does
     * not change the lookup.
     */
    default Bitmap getBitmap(String path, int type) {
        return get(path);
    }
}
