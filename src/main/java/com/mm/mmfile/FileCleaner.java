package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Removes old log files of a business: files older than maxAgeMillis (when >= 0) and files
 * beyond maxCount in the given order.
 */
final class FileCleaner {
    private FileCleaner() {
    }

    /**
     * @param skipCurrent leaves the file being written alone
     * @param log         logs how many files went
     */
    static int cleanFiles(FileWriteConfig config, SortType sortType, long maxAgeMillis, int maxCount,
                          boolean skipCurrent, boolean log) {
        File dir = MMFile.dirOf(config);
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        final boolean newestFirst = sortType != SortType.CHRONOLOGICAL;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int c = Long.compare(a.lastModified(), b.lastModified());
                return newestFirst ? -c : c;
            }
        });
        MMFile current = MMFile.peek(config);
        File currentFile = current == null ? null : current.currentFile();
        long now = System.currentTimeMillis();
        int kept = 0;
        int removed = 0;
        for (File file : files) {
            if (!file.isFile() || (skipCurrent && file.equals(currentFile))) {
                continue;
            }
            boolean tooOld = maxAgeMillis >= 0 && now - file.lastModified() > maxAgeMillis;
            boolean tooMany = maxCount > 0 && kept >= maxCount;
            if (tooOld || tooMany) {
                if (file.delete()) {
                    removed++;
                }
            } else {
                kept++;
            }
        }
        if (log && removed > 0) {
            MMFileFacade.log("MMFile", "cleaned " + removed + " files in " + dir);
        }
        return removed;
    }
}
