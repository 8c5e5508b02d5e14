package com.pelrotia.matchmaker.util.storage;

import common.app.env.context.AppContextHolder;

import java.io.File;

/**
 * Parent directory of the beauty engine's filter files (the app's files dir).
 */
public class EngineFilterDir {

    public static File getDir() {
        return AppContextHolder.getContext().getFilesDir();
    }
}
