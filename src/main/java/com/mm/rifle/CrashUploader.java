package com.mm.rifle;

import java.io.File;

/**
 * Crash records have no upload server in this build: the saved files are only counted and
 * kept (the newest 20), older ones removed.
 */
public final class CrashUploader {
    private static final int KEEP = 20;

    private CrashUploader() {
    }

    public static void handleLocalFiles() {
        File dir = Global.crashHomeDir;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = KEEP; i < files.length; i++) {
            files[i].delete();
        }
        CrashLog.i("crash records kept: " + Math.min(files.length, KEEP));
    }
}
