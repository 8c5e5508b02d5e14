package com.talvetra.mwc.sdk.jstypes;

import java.io.Closeable;
import java.io.IOException;

/** Closing of streams whose close errors do not matter to the caller. */
public final class StreamUtil {
    private StreamUtil() {
    }

    /** Closes each given stream in order, skipping nulls and ignoring close errors. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
