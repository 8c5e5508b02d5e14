package com.talvetra.mmstatistics.helper

/**
 * How [writeRaw] writes a file: as is, or gzip compressed.
 */
enum class CompressMode {
    None,
    GZIP
}
