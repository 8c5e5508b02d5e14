/*
 * Defines two integer state constants, each a distinct single bit.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

object DialogStates {
    const val STATE_FIRST = 0x1

    const val STATE_SECOND = 0x2
}
