/*
 * Implements each of the six shown DownloadListener2 callbacks with an empty body, so an instance
 * ignores every download event. A subclass can override only the callbacks it needs.
 */
package com.talvetra.downloader;

import com.talvetra.downloader.bean.DownloadTask;

public class EmptyDownloadListener implements DownloadManager2.DownloadListener2 {
    @Override
    public void onWait(DownloadManager2 manager, DownloadTask task) {

    }

    @Override
    public void onStart(DownloadManager2 manager, DownloadTask task) {

    }

    @Override
    public void onPause(DownloadManager2 manager, DownloadTask task) {

    }

    @Override
    public void onFinish(DownloadManager2 manager, DownloadTask task) {

    }

    /**
     * The progress value is ignored here, as is every other argument.
     */
    @Override
    public void onProgress(DownloadManager2 manager, DownloadTask task, int progress) {

    }

    @Override
    public void onError(DownloadManager2 manager, DownloadTask task) {

    }
}
