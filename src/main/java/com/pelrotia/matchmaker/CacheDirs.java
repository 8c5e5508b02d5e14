package com.pelrotia.matchmaker;

import com.pelrotia.matchmaker.framework.file.HnFileUtil;
import com.pelrotia.matchmaker.framework.file.MomoDir;

import java.io.File;

/**
 * Directories of cached pictures and files; the app's cache dir when storage isn't ready.
 */
public class CacheDirs {

    public static File getDir(MomoDir dir) {
        try {
            File file = HnFileUtil.getMomoDir(dir);
            if (file != null) {
                return file;
            }
        } catch (Exception ignored) {
        }
        File fallback = new File(GameApplication.getContext().getCacheDir(), dir.name().toLowerCase());
        fallback.mkdirs();
        return fallback;
    }

    public static File getDirectory(MomoDir dir) {
        return getDir(dir);
    }

    public static File getImageCacheDir() {
        return getDir(MomoDir.TALVETRA_CACHE);
    }
}
