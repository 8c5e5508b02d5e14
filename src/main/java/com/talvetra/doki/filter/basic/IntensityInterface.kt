package com.talvetra.doki.filter.basic

import com.talvetra.doki.filter.base.StrengthAdjustable

/** A filter whose strength can be set, under the name the makeup groups use. */
typealias IntensityInterface = StrengthAdjustable
