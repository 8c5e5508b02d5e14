package com.pelrotia.matchmaker.util.filter;

import java.io.File;

/**
 * Directory holding one sub-directory per preset engine filter; null when it does not exist yet.
 */
public class EngineFilterDir {

    private static final String FILTER_DIR_NAME = "engineFilters";

    public static File getFilterDir() {
        File dir = new File(com.pelrotia.matchmaker.util.storage.EngineFilterDir.getDir(), FILTER_DIR_NAME);
        return dir.exists() ? dir : null;
    }
}
