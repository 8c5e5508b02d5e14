/*
 * Resolves app cache locations and copies a raw resource into a file. The proposition directory
 * and file both sit under a "cache" folder in the app's private files directory. The APNG
 * directory sits under the context cache directory, but it is built only when the external-storage
 * "cache" lookup succeeds. Lookups that fail return null instead of throwing.
 */
package com.pelrotia.matchmaker.apng.cache;

import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.cache.ExternalStorage;

import com.talvetra.framework.utils.DisplayUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheDirs {
    private CacheDirs(){}

    /**
     * Reads the resource 1024 bytes at a time into an in-memory stream, then writes everything in
     * one call. The destination is opened, which creates or truncates it, before any byte is read.
     */
    public static void copyRawResource(int resId, File destFile) throws IOException {
        InputStream is = DisplayUtils.getResources().openRawResource(resId);
        FileOutputStream fos = new FileOutputStream(destFile);

        byte[] buffer = new byte[1024];
        int len = 0;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        while( (len = is.read(buffer)) != -1){
            stream.write(buffer, 0, len);
        }

        fos.write(stream.toByteArray());

        stream.close();
        is.close();
        fos.flush();
        fos.close();
    }

    /**
     * Returns null after printing the stack trace when ExternalStorage.getDir throws. getApngDir
     * uses the result only as a gate and never as a path.
     */
    private static File getCacheRootDir() {
        File cacheRoot = null;
        try {
            cacheRoot = ExternalStorage.getDir("cache");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheRoot;
    }

    public static File getPropositionDir() {
        File dir = getInternalCacheDir();
        if (dir != null) {
            File dirData = new File(dir,"proposition/");
            if (!dirData.exists()) {
                dirData.mkdirs();
            }
            return dirData;
        } else {
            return null;
        }
    }

    /**
     * Only builds the path, without creating the proposition folder. A writer needs the folder
     * from getPropositionDir first.
     */
    public static File getPropositionFile() {
        File dir = getInternalCacheDir();
        if (dir != null) {
            return new File(dir,"proposition/proposition.json");
        } else {
            return null;
        }
    }

    /**
     * The path is the files directory plus "/cache". The folder itself is not created here.
     */
    private static File getInternalCacheDir() {
        try {
            File cacheRoot = GameApplication.getContext().getFilesDir();
            return new File(cacheRoot + File.separator + "cache");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getApngDir() {
        File apngDir = null;
        if (getCacheRootDir() != null) {
            File cacheRoot = GameApplication.getContext().getCacheDir();
            // mkdirs makes ".nomedia" a directory, so APNG files live in a folder named .nomedia
            // under cache/apng.
            apngDir = new File(cacheRoot.getAbsolutePath() + File.separator + "apng" + File.separator + ".nomedia");
            if (!apngDir.exists()) {
                apngDir.mkdirs();
            }
        }
        return apngDir;
    }
}
