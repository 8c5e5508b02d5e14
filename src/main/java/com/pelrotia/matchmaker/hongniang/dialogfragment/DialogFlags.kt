/*
 * Defines one integer flag constant occupying the lowest bit, 0x1.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

object DialogFlags {
    const val FLAG_ENABLED = 0x1
}
