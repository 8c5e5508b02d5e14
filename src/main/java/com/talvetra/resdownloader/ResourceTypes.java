package com.talvetra.resdownloader;

import com.talvetra.resdownloader.model.ArchiveResource;
import com.talvetra.resdownloader.model.DownloadConfig;

/**
 * Kinds of resource configs.
 */
public class ResourceTypes {

    public static boolean isArchiveResource(DownloadConfig config) {
        return config instanceof ArchiveResource;
    }
}
