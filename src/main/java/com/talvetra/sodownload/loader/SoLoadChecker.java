package com.talvetra.sodownload.loader;

import com.talvetra.sodownload.ResourceConfigLoader;
import com.talvetra.sodownload.SoDownloadManager;

import java.util.Set;

/**
 * Tells whether a downloadable native resource has been loaded in this process.
 */
public class SoLoadChecker {

    private SoLoadChecker() {
    }

    public static boolean isDefaultLoaded() {
        return isLoaded(ResourceConfigLoader.getInstance().getResourceName());
    }

    public static boolean isLoaded(String resourceName) {
        Set<String> loaded = SoDownloadManager.getInstance().loaded;
        return loaded != null && resourceName != null && loaded.contains(resourceName);
    }
}
