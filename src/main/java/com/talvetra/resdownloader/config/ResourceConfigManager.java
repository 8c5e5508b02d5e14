package com.talvetra.resdownloader.config;

import com.talvetra.resdownloader.FileUtils;

import java.io.File;

/**
 * Looks up downloaded resource files by resource name.
 */
public class ResourceConfigManager {

    private static final ResourceConfigManager INSTANCE = new ResourceConfigManager();

    private ResourceConfigManager() {
    }

    public static ResourceConfigManager getInstance() {
        return INSTANCE;
    }

    /** The downloaded file, or null when it is not there. */
    public File findResourceFile(String name) {
        File file = FileUtils.getResourceFile(name);
        return file.exists() ? file : null;
    }

    /** The file's place, whether or not it has been downloaded. */
    public File getResourceFile(String name) {
        return FileUtils.getResourceFile(name);
    }
}
