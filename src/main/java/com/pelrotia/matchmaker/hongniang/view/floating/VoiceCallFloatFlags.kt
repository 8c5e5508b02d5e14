/*
 * Declares a single integer flag constant, FLAG, which has only its lowest bit set.
 */
package com.pelrotia.matchmaker.hongniang.view.floating

object VoiceCallFloatFlags {
    const val FLAG = 0x1
}
