package com.pelrotia.matchmaker.image.loader;

/**
 * Told when a picture has been loaded (null when it failed).
 */
public interface ImageLoadCallback<T> {
    void onLoaded(T result);
}
