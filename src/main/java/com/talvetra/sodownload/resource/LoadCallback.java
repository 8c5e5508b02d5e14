package com.talvetra.sodownload.resource;

/**
 * Progress and outcome of loading a downloadable resource.
 */
public interface LoadCallback {

    /**
     * @param percent 0..100
     * @param speed   bytes per second, 0 when unknown
     * @param total   total bytes, -1 when unknown
     */
    void onProgress(int percent, int speed, int total);

    void onSuccess();

    void onError(Throwable e);
}
