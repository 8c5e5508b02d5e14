package com.talvetra.mmutil;

import java.io.Closeable;

/**
 * Closes streams without throwing.
 */
public class IOHelper {

    public static void closeQuietly(Closeable closeable) {
        StreamUtil.closeQuietly(closeable);
    }
}
