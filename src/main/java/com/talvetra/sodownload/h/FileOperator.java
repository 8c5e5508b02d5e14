package com.talvetra.sodownload.h;

import com.talvetra.mmutil.FileUtil;

import java.io.File;

/**
 * File operations of the library downloader.
 */
public class FileOperator {

    public static boolean delete(File file) {
        return FileUtil.delete(file);
    }

    /** Extracts the archive into the directory; false when it fails. */
    public static boolean unzip(String zipPath, String destDir) {
        try {
            FileUtil.unzip(zipPath, destDir, false);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
