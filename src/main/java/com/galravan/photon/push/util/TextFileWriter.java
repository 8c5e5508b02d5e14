package com.galravan.photon.push.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Appends one line to a text file, creating the file and its folder when needed.
 */
public final class TextFileWriter {
    private TextFileWriter() {
    }

    public static void write(File file, String line) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
        try {
            writer.write(line);
            writer.write('\n');
        } finally {
            writer.close();
        }
    }
}
