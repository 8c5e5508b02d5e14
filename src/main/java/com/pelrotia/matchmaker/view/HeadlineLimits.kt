/*
 * Compile-time integer constants for steps, spacings and limits, two of them equal to 100.
 */
package com.pelrotia.matchmaker.view

/**
 * 一些值限制
 */
object HeadlineLimits {

    const val STEP_UNIT = 1

    const val SPACING_SMALL = 20

    const val SPACING_MEDIUM = 10

    const val LIMIT_PRIMARY = 100

    const val LIMIT_SECONDARY = 100

}
