/*
 * Defines two integer type constants, each a distinct single bit.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

object DialogTypes {
    const val TYPE_FIRST = 0x1

    const val TYPE_SECOND = 0x2
}
