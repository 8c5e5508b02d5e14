/*
 * Wraps a Downloader named "SDKResource". It logs each completed download's outcome as 1 or 0 with
 * its message, and forwards listener registration to that core.
 */
package com.talvetra.resdownloader;

import com.talvetra.resdownloader.log.DownloadLog;

public class ResourceDownloader {
    private Downloader core;


    public ResourceDownloader() {
        core = new Downloader("SDKResource");
    }

    public Downloader.DownloadResult download(String url, String save, String name) throws InterruptedException {
        Downloader.DownloadResult result = core.download(url, save, name);

        // Logged only when core.download returns. An InterruptedException propagates without a log
        // entry.
        DownloadLog.logEvent("Event_Resource_Down", result.success ? 1 : 0, result.message);

        return result;
    }


    public void addListener(Downloader.DownloadListener2 listener) {
        core.addListener(listener);
    }

    public void removeListener(Downloader.DownloadListener2 listener) {
        core.removeListener(listener);
    }
}
