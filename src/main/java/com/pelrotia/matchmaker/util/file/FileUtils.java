/*
 * Offers file helpers through a lazily created shared instance: recursive deletion of a path, a
 * recursive byte total for a directory tree, and a static formatter that turns a byte count into a
 * KB, MB, GB or TB string.
 */
package com.pelrotia.matchmaker.util.file;

import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class FileUtils {

    public static FileUtils getInstance() {
        if (sInstance == null) {
            sInstance = new FileUtils();
        }
        return sInstance;
    }
    /**
     * 删除全部文件
     */
    public void deleteFile(String deletePath,boolean self) {
        if(TextUtils.isEmpty(deletePath)){
            return;
        }
        try{
            File file = new File(deletePath);
            // Children are always deleted with self set to true, so self only decides the fate of
            // the top path; with self false a directory is emptied but kept, and a plain file is
            // left alone.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteFile(f.getAbsolutePath(),true);
                }
                if(self){
                    // The directory is removed only if the recursion left it empty; an exception
                    // from any step is printed and swallowed.
                    if(file.listFiles().length==0){
                        file.delete();
                    }
                }
            } else if (self) {
                file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public long getDirectorySize(File dir) {
        long size = 0;
        File[] files;
        files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read, so such input totals
        // 0.
        if (files == null) {
            return size;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                size += getDirectorySize(file);
            } else {
                size += file.length();
            }
        }
        return size;
    }

    private static FileUtils sInstance;

    public static String formatSize(long size) {
        // Integer division floors each unit before formatting, so the scale of 2 always prints
        // .00: 1536 bytes gives kb 1 and mb 0, hence "1.00KB", and anything under 1024 bytes gives
        // "0.00KB".
        long kb = size / 1024;
        long mb = kb / 1024;
        if (mb < 1) {
            BigDecimal bg = new BigDecimal(Long.toString(kb));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+ "KB";
        }
        long gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bg = new BigDecimal(Long.toString(mb));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        long tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bg = new BigDecimal(Long.toString(gb));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal bg = new BigDecimal(tb);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
