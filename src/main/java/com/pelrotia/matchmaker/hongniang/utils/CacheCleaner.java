/*
 * Measures and clears the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. Sizes are summed recursively in bytes and turned by formatSize
 * into a two-decimal string with a K, M, GB or TB suffix. Clearing deletes the whole directory
 * trees, including the cache directories themselves.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {
    public static void clearCache(Context context) {
        deleteRecursive(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children depth-first before the directory itself, since File.delete fails on a
     * non-empty directory. It stops at the first child that fails, returns false and leaves the
     * remaining entries in place. A null file returns false.
     */
    private static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new File(file, children[i]))) {
                    return false;
                }
            }
        }
        if (file != null) {
            return file.delete();
        }
        return false;
    }

    /**
     * Adds up file lengths under dir recursively. An exception at any level is printed, and the
     * total counted up to that point is returned, so a partial size can come back instead of an
     * error.
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + CacheCleaner.getDirSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } // 递归求取目录文件大小
        return size;
    }

    // 格式化单位取两位小数0.00
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;

        double gigaByte = megaByte / 1024;

        double teraBytes = gigaByte / 1024;


        // For example, 1536 bytes gives kiloByte 1.5 and returns "1.50K", while 5242880 bytes
        // gives megaByte 5.0 and returns "5.00M".
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString rounds the printed decimal half-up, not
            // the binary double's exact expansion.
            BigDecimal rounded = new BigDecimal(Double.toString(kiloByte));
            return rounded.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        if (gigaByte < 1) {
            BigDecimal rounded = new BigDecimal(Double.toString(megaByte));
            return rounded.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        if (teraBytes < 1) {
            BigDecimal rounded = new BigDecimal(Double.toString(gigaByte));
            return rounded.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }


        BigDecimal rounded = new BigDecimal(teraBytes);
        return rounded.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static String getCacheSizeText(Context context) throws Exception {
        long size = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            long externalSize = getDirSize(context.getExternalCacheDir());
            size += externalSize;
        }
        return formatSize(size);
    }

    /**
     * Same total as getCacheSizeText, but returned as raw bytes.
     */
    public static double getCacheSize(Context context) throws Exception {
        long size = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            long externalSize = getDirSize(context.getExternalCacheDir());
            size += externalSize;
        }
        return size;
    }
}
