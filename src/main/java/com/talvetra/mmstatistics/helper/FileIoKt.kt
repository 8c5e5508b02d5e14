/*
 * Scoped file helpers: use runs a block on a freshly created file and then deletes it, and
 * writeRaw writes through a plain or GZIP stream that Closeable.use closes even when the block
 * throws.
 */
package com.talvetra.mmstatistics.helper

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.zip.GZIPOutputStream

inline fun File.use(mode: UseMode, block: (File) -> Unit) {
    // Only CreateThenDelete does anything. Any other mode returns without running block.
    when (mode) {
        UseMode.CreateThenDelete -> {
            try {
                if (exists()) {
                    delete()
                }
                createNewFile()
                if (exists()) {
                    block(this)
                }
            } finally {
                delete()
            }
        }
        else -> {
        }
    }
}

inline fun File.writeRaw(
    mode: CompressMode = CompressMode.None,
    block: (OutputStream) -> Unit
) {
    when (mode) {
        CompressMode.None -> {
            FileOutputStream(this).use(block)
        }

        CompressMode.GZIP -> {
            GZIPOutputStream(FileOutputStream(this)).use(block)
        }
    }
}
