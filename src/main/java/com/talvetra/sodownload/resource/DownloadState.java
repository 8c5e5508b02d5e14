package com.talvetra.sodownload.resource;

import com.talvetra.sodownload.ResourceConfigLoader;
import com.talvetra.sodownload.SoDownloadManager;

/**
 * Whether the configured resource has been downloaded and loaded.
 */
public class DownloadState {

    public static boolean isSuccess() {
        return SoDownloadManager.getInstance().loaded.contains(ResourceConfigLoader.getInstance().getResourceName());
    }
}
