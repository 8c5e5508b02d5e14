/*
 * Callback that receives the group configuration of a chosen program.
 */
package com.talvetra.doki.filter.base

import com.talvetra.doki.config.GroupConfig

interface ProgramSelectListener {
    fun onProgramSelected(program: GroupConfig)
}
