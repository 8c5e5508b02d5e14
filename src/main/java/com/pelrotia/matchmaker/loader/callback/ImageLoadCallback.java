package com.pelrotia.matchmaker.loader.callback;

/**
 * Told when a picture has been loaded (null when it failed).
 */
public interface ImageLoadCallback<T> {
    void onLoaded(T result);
}
