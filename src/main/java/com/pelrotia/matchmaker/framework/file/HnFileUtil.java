/*
 * File and directory helpers built on FileUtil. Lookups by MomoDir or by a custom name resolve
 * against rootDir, an external-storage path ending in the app name. checkStorageReady computes
 * rootDir once and caches it. Each lookup first requires mounted external storage and creates
 * missing folders. "%s" in a name is replaced with FileUtil.userId, and getStorageRoot picks a
 * root according to storageMode.
 */
package com.pelrotia.matchmaker.framework.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.app.AppContextHolder;
import com.pelrotia.matchmaker.util.AppConfig2;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public class HnFileUtil extends FileUtil {
    /**
     * The values are 1, 2 and 3, so STATUS_FAILED equals STATUS_CREATED | STATUS_EXISTS
     * numerically; compare them with ==, not as bit flags.
     */
    public static final int STATUS_CREATED = 1;
    public static final int STATUS_EXISTS = 1 << 1;
    public static final int STATUS_FAILED = 3;


    public static final String APPROVE_DIR = "MatchMaker/approve";

    /**
     * Null until checkStorageReady succeeds; after that it stays cached in this static field.
     */
    private static String rootDir;

    /**
     * Starts as SDCARD_INNER, so getStorageRoot defaults to the app-specific external files folder
     * named after the app.
     */
    private static StorageMode storageMode = StorageMode.SDCARD_INNER;

    /**
     * Children are deleted before their folder, because File.delete fails on a non-empty
     * directory. Delete results are ignored. A path that is neither a file nor a directory, such
     * as a missing one, is left alone.
     */
    public static void deleteRecursively(File folder) {
        if (folder.isFile()) {
            folder.delete();
        } else if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files == null || files.length == 0) {
                folder.delete();
            } else {
                for (File file : files) {
                    deleteRecursively(file);
                }
                folder.delete();
            }
        }
    }

    /**
     * Returns STATUS_EXISTS when anything exists at path, even a regular file. Otherwise it
     * returns STATUS_CREATED or STATUS_FAILED depending on mkdirs.
     */
    public static int createDirectory(String path) {
        File file = new File(path);
        int success;
        if (file.exists()) {
            success = STATUS_EXISTS;
            MDLog.w("FileUtil", "The directory [ " + path + " ] has already exists");
        } else {
            // The added separator only changes the logged text; file was already built from the
            // original path.
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }

            if (file.mkdirs()) {
                success = STATUS_CREATED;
                MDLog.w("FileUtil", "create directory [ " + path + " ] success");
            } else {
                success = STATUS_FAILED;
                MDLog.w("FileUtil", "create directory [ " + path + " ] failed");
            }
        }
        return success;
    }

    public static void deleteExternalDir(String path) {
        // path is relative to the external storage root and joined with "/".
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path);
        deleteRecursively(file);
    }

    public static File getDataDir() {
        return AppContextHolder.getContext().getDir("data", Context.MODE_PRIVATE);
    }

    /**
     * Throws when storage is not mounted and returns null only for an empty name. For example,
     * TALVETRA_USERS_CURRENT_CACHE with userId "42" gives rootDir/users/42/cache.
     */
    public static File getMomoDir(MomoDir dir) throws Exception {
        checkStorageReady();

        String dirName = dir.toString();
        //替换路径中的"%s"
        if (dirName.contains("%s")) {
            dirName = replaceAll(dirName, "%s", FileUtil.userId);
        }

        File path = null;
        if (!TextUtils.isEmpty(dirName)) {
            path = new File(rootDir, dirName);
            if (!path.exists()) {
                path.mkdirs();
            }
        }
        return path;
    }

    public static File getMomoSubDir(MomoDir dir, String subDir) throws Exception {
        File mainDir = getMomoDir(dir);
        File subDirFile = new File(mainDir, subDir);
        if (!subDirFile.exists()) {
            subDirFile.mkdirs();
        }
        return subDirFile;
    }

    /**
     * .nomedia is created only when requested and missing. createNewFile throws IOException if the
     * folder could not be made.
     */
    public static File getMomoSubDirWithNoMedia(MomoDir dir, String subDir, boolean createNoMediaFile) throws Exception {
        File mainDir = getMomoDir(dir);
        File subDirFile = new File(mainDir, subDir);
        if (!subDirFile.exists()) {
            subDirFile.mkdirs();
        }

        if (createNoMediaFile) {
            File noMedia = new File(subDirFile, ".nomedia");
            if (!noMedia.exists()) {
                noMedia.createNewFile();
            }
        }

        return subDirFile;
    }

    /**
     * Unlike getMomoDir, an empty name throws NullPointerException instead of returning null.
     */
    public static File getCustomDir(String dir) throws Exception {
        checkStorageReady();

        if (TextUtils.isEmpty(dir)) {
            throw new NullPointerException("dir is null");
        }

        String dirName = dir;
        //替换自定义目录中的"%s"
        if (dirName.contains("%s")) {
            dirName = replaceAll(dirName, "%s", FileUtil.userId);
        }

        File path = null;
        if (!TextUtils.isEmpty(dirName)) {
            path = new File(rootDir, dirName);
            if (!path.exists()) {
                path.mkdirs();
            }
        }
        return path;
    }

    @NotNull
    private static File getInnerStorageDir() {
        // A single mkdir is enough, because the files directory already exists and only the
        // app-name folder is added.
        File innerPath = new File(AppContextHolder.getContext().getFilesDir(), AppConfig2.getAppName());
        try {
            if (!innerPath.exists()) {
                innerPath.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return innerPath;
    }

    public static File getMomoFile(MomoDir dir, String filename) throws Exception {
        File root = getMomoDir(dir);
        return new File(root, filename);
    }

    public static File getMomoFileInSubDir(MomoDir dir, String subDir, String filename) throws Exception {
        File subRoot = getMomoSubDir(dir, subDir);
        return new File(subRoot, filename);
    }

    /**
     * The mount check comes first, so an unmounted state throws even when rootDir is already
     * cached.
     */
    private static void checkStorageReady() throws Exception {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new Exception("External storage not mounted");
        }

        if (!TextUtils.isEmpty(rootDir)) {    // root dir already
            return;
        }

        try {
            String sdcardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (!sdcardRootPath.endsWith("/")) {
                sdcardRootPath += "/";
            }
            rootDir = sdcardRootPath + AppConfig2.getAppName();
        } catch (Exception e) {
            rootDir = null;
            throw e;
        }
    }

    /**
     * The search resumes after the inserted text, so a replacement that contains the pattern is
     * not expanded again. For example, "users/%s/%s" with "7" gives "users/7/7".
     */
    private static String replaceAll(String reference, String pattern, String replacement) {
        int j = reference.indexOf(pattern);

        while (j != -1) {
            reference = reference.substring(0, j) + replacement + reference.substring(j + pattern.length());
            j = reference.indexOf(pattern, j + replacement.length());
        }

        return reference;
    }

    public static enum StorageMode {
        SDCARD,
        SDCARD_INNER,
        INNER,
    }

    @Nullable
    public static File getStorageRoot() {
        File root;
        // Any mode other than SDCARD and SDCARD_INNER, which here is INNER, falls through to the
        // private files folder.
        if (storageMode == null) {
            throw new IllegalStateException("can not access safe external storage before init");
        }

        switch (storageMode) {
            case SDCARD:
                root = Environment.getExternalStorageDirectory();
                break;
            case SDCARD_INNER:
                // getExternalFilesDir can return null when shared storage is unavailable, which is
                // why the method is @Nullable.
                root = AppContextHolder.getContext().getExternalFilesDir(AppConfig2.getAppName());
                break;
            default:
                root = getInnerStorageDir();
                break;
        }
        return root;
    }


}
