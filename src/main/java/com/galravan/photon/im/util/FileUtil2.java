package com.galravan.photon.im.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * File helpers for the trace upload.
 */
public final class FileUtil2 {
    private FileUtil2() {
    }

    /**
     * Files directly in dirPath whose names contain filter (any file for an empty filter), oldest
     * first, at most max of them; null when the directory does not exist.
     */
    public static List<File> getLogFiles(String dirPath, String filter, int max) {
        if (dirPath == null) {
            return null;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        List<File> result = new ArrayList<>();
        for (File file : files) {
            if (result.size() >= max) {
                break;
            }
            if (file.isFile() && file.length() > 0 && (filter == null || filter.isEmpty() || file.getName().contains(filter))) {
                result.add(file);
            }
        }
        return result;
    }
}
