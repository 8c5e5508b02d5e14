package com.pelrotia.matchmaker.common.callback;

/**
 * Told the result of a download (null when it failed).
 */
public interface DownloadCallback<T> {
    void onResult(T result);
}
