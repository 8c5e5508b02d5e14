package com.pelrotia.matchmaker.download.callback;

/**
 * Told when a download has finished; implement either method.
 */
public interface DownloadCallback<T> {
    default void onSuccess(T data) {
    }

    default void onResult(T data) {
        onSuccess(data);
    }
}
