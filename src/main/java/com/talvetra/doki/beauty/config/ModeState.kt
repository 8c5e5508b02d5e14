/*
 * Holds a mode value that starts at 1 and only ModeState can change.
 */
package com.talvetra.doki.beauty.config

object ModeState {
    val defaultValue: Int = 0

    // 当前模式状态值
    var currentValue: Int = 1
        private set
}
