/*
 * Declares a single compile-time integer constant, STATE, whose value is 1.
 */
package com.pelrotia.matchmaker.hongniang.view.floating

object VoiceCallFloatState {
    const val STATE = 1
}
