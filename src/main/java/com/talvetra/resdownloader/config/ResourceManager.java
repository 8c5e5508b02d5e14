package com.talvetra.resdownloader.config;

import com.talvetra.resdownloader.FileUtils;

import java.io.File;

/**
 * Downloaded resource files for the media features, by resource name.
 */
public class ResourceManager {

    private static final ResourceManager INSTANCE = new ResourceManager();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** The file's place, whether or not it has been downloaded. */
    public File getFile(String name) {
        return FileUtils.getResourceFile(name);
    }

    /** Same as getFile: callers check exists() themselves. */
    public File getResourceFile(String name) {
        return getFile(name);
    }

    /** The downloaded file, or null when it is not there. */
    public File getCachedFile(String name) {
        File file = FileUtils.getResourceFile(name);
        return file.exists() ? file : null;
    }
}
