package com.talvetra.sodownload.resource;

import com.talvetra.sodownload.SoDownloader;

/**
 * Checks of resources.
 */
public class ResourceUtil {

    /** Whether the files of the resource are present on the device. */
    public static boolean isLoaded(SoResource resource) {
        return resource != null && SoDownloader.getInstance().isDownloaded(resource);
    }

    public static boolean isNamed(Resource resource) {
        return resource instanceof NamedResource;
    }
}
