/*
 * Returns the file name for a download config. Archive resources use their archive name and all
 * others use the config name, and a null config gives null.
 */
package com.talvetra.resdownloader;

import com.talvetra.resdownloader.model.ArchiveResource;
import com.talvetra.resdownloader.model.DownloadConfig;

public class ResourceHelper {
    public static String getResourceName(DownloadConfig config) {
        if (null == config)
            return null;

        if (ResourceTypes.isArchiveResource(config)) {
            // The cast relies on isArchiveResource having confirmed the type.
            ArchiveResource archiveResource = ArchiveResource.class.cast(config);
            return archiveResource.getArchiveName();
        } else {
            return config.getName();
        }
    }

}
