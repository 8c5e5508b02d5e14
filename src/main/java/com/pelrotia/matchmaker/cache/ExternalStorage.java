/*
 * Resolves files under a directory named after the app on external storage. getFile and getRootDir
 * both go through ensureRootPath, which throws unless the storage state is "mounted". It then
 * builds the root path once and keeps it in a static field.
 */
package com.pelrotia.matchmaker.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.talvetra.mmutil.FileUtil;
import com.pelrotia.matchmaker.util.AppConfig2;

import java.io.File;

public class ExternalStorage extends FileUtil {
    private static String rootPath;

    public static File getFile(String s) throws Exception {
        return new File(getRootDir(), s);
    }

    public static File getRootDir() throws Exception {
        ensureRootPath();
        return new File(rootPath);
    }

    private static void ensureRootPath() throws Exception {
        String state = Environment.getExternalStorageState();
        if (!state.equals("mounted")) {
            throw new Exception("External storage not mounted");
        }
        // The mount check runs on every call, but the path is built only when the cached one is
        // null or empty.
        if (!TextUtils.isEmpty(rootPath)) {
            return;
        }

        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Adds a separator so the app name becomes a child directory; for example, "/sdcard"
            // becomes "/sdcard/" before the app name is appended.
            if (!path.endsWith("/")) {
                path = path + "/";
            }
            rootPath = path + AppConfig2.getAppName();
            return;
        } catch (Exception e) {
            // Clears the cached path so the next call tries again, then rethrows.
            rootPath = null;
            throw e;
        }

    }
}
