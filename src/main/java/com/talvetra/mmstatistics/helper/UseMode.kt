package com.talvetra.mmstatistics.helper

/**
 * How [use] handles its file: created empty before the block and deleted after it.
 */
enum class UseMode {
    CreateThenDelete
}
