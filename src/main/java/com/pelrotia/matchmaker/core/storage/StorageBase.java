package com.pelrotia.matchmaker.core.storage;

import com.pelrotia.matchmaker.CacheDirs;
import com.pelrotia.matchmaker.framework.file.MomoDir;
import com.pelrotia.matchmaker.util.AppConfig;

import java.io.File;

/**
 * Base of AppStorage: the app's directories and whether this is a test build.
 */
public abstract class StorageBase {
    public static File getMomoDir(MomoDir dir) {
        return CacheDirs.getDir(dir);
    }

    public static boolean isTestBuild() {
        return AppConfig.TESTING;
    }
}
