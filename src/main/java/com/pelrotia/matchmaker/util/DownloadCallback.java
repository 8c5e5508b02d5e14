package com.pelrotia.matchmaker.util;

import java.io.File;

/**
 * Told when a downloaded file is ready, and when the download is over either way.
 */
public interface DownloadCallback {
    void onFileReady(File file);

    void onFinished();
}
