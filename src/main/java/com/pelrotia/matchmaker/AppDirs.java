package com.pelrotia.matchmaker;

import com.pelrotia.matchmaker.framework.file.MomoDir;

import java.io.File;

/**
 * App directories on storage.
 */
public class AppDirs {
    public static File getMomoDir(MomoDir dir) {
        return CacheDirs.getDir(dir);
    }
}
