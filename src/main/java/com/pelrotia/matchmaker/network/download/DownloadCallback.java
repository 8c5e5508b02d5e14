package com.pelrotia.matchmaker.network.download;

/**
 * Told when a download is done (null when it failed).
 */
public interface DownloadCallback<T> {
    void onDownloaded(T result);
}
