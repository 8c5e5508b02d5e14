package com.mm.mmfile;

import android.content.Context;

import java.io.File;

/**
 * Sets the base folder log businesses without their own folder write to (mmfile/ in the app's
 * files). Options are kept for the file writers.
 */
final class FileInitializer {
    static volatile File baseDir;
    static volatile String[] options = new String[0];

    private FileInitializer() {
    }

    static void init(Context context, String... opts) {
        if (context != null) {
            baseDir = new File(context.getFilesDir(), "mmfile");
            baseDir.mkdirs();
        }
        options = opts == null ? new String[0] : opts;
    }

    static File baseDir() {
        return baseDir != null ? baseDir : new File(System.getProperty("java.io.tmpdir"), "mmfile");
    }
}
