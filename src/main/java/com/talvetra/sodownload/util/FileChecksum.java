package com.talvetra.sodownload.util;

import java.io.File;

/**
 * MD5 of a file; see {@link com.talvetra.sodownload.h.FileChecksum}.
 */
public class FileChecksum {

    public static String compute(File file) {
        return com.talvetra.sodownload.h.FileChecksum.checksum(file);
    }
}
