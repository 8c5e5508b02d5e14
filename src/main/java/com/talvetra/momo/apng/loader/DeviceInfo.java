package com.talvetra.momo.apng.loader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File facts of an APNG for the frame loader: the loop count of its acTL chunk and the cache file
 * name of each frame.
 */
class DeviceInfo {

    private static final int PNG_SIGNATURE_LENGTH = 8;

    private DeviceInfo() {
    }

    /**
     * num_plays of the acTL chunk, which comes before the first IDAT; 0 (loop forever) when the
     * file has none.
     */
    static int getLoopCount(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.skipBytes(PNG_SIGNATURE_LENGTH);
            while (true) {
                int length = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                String name = new String(type, "US-ASCII");
                if ("acTL".equals(name)) {
                    in.readInt(); // num_frames
                    return in.readInt();
                }
                if ("IDAT".equals(name) || "IEND".equals(name)) {
                    return 0;
                }
                // chunk data and its CRC
                in.skipBytes(length + 4);
            }
        }
    }

    static String getFrameFileName(File file, int index) {
        return file.getName() + "_" + index + ".png";
    }
}
