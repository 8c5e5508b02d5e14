/*
 * Handles a selected GroupConfig by calling the inherited T3 with a flag, and in the true branch
 * passes the config's level, offset and mode to U3, V3 and S3.
 */
package com.talvetra.doki.f.tone

import com.talvetra.doki.config.GroupConfig
import com.talvetra.doki.filter.base.ProgramSelectListener
import project.android.imageprocessing.j.a0.h0

class ToneAdjustFilter() : h0(), ProgramSelectListener {

    override fun onProgramSelected(config: GroupConfig) {
        if (config.level == 1f&&config.level==1f&&config.level==0f){
            T3(false)
        } else {
            T3(true)

            U3(config.level)
            V3(config.offset)
            S3(config.mode)
        }
    }

}
