/*
 * Maps a dynamic state string to a border drawable resource.
 */
package com.pelrotia.matchmaker.hongniang.view.hongniang

import com.pelrotia.matchmaker.R

object DynamicBorderHelper {
    const val STATE_1 = "1"
    const val STATE_2 = "2"
    const val STATE_3 = "3"
    const val STATE_4 = "4"
    const val STATE_5 = "5"
    
    /**
     * "5" gives the love border and "1" or "3" the video border; "2", "4" and any unknown string
     * fall through to the voice border.
     */
    fun getBorderResId(state: String): Int {
        return when (state) {
            STATE_5 -> R.drawable.bg_border_dynamic_super_love
            STATE_1, STATE_3 -> R.drawable.bg_border_dynamic_super_video
            // 其他状态统一使用语音边框
            else -> R.drawable.bg_border_dynamic_voice
        }
    }
}
