package com.pelrotia.matchmaker.apng.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * File helpers of the APNG frame cache.
 */
public class ApngFileUtil {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /** Name of the cached PNG of one frame of the animation file. */
    public static String frameFileName(File file, int index) {
        return file.getName() + "_" + index + ".png";
    }

    /** Throws unless the file starts with the PNG signature. */
    public static void verify(File file) throws IOException {
        byte[] head = new byte[PNG_SIGNATURE.length];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) != head.length || !Arrays.equals(head, PNG_SIGNATURE)) {
                throw new IOException("not a PNG file: " + file);
            }
        }
    }
}
