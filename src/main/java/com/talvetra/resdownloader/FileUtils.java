package com.talvetra.resdownloader;

import android.content.Context;

import com.talvetra.mmutil.app.AppContextHolder;

import java.io.File;

/**
 * Files of the resource downloader.
 */
public class FileUtils {

    private static final String DIR_NAME = "sdk_resource";

    /** Where the file of a task is downloaded to: {app files}/sdk_resource/{resource name}. */
    public static File getDownloadFile(ResourceTask task) {
        Context context = AppContextHolder.getContext();
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = ResourceHelper.getResourceName(task.getResponse());
        return new File(dir, name != null ? name : task.getName());
    }

    /** Where the resource of this name lives once downloaded; the file may not exist yet. */
    public static File getResourceFile(String name) {
        Context context = AppContextHolder.getContext();
        return new File(new File(context.getFilesDir(), DIR_NAME), name);
    }

    /** True when the file is gone afterwards. */
    public static boolean deleteFile(File file) {
        return file == null || !file.exists() || file.delete();
    }
}
