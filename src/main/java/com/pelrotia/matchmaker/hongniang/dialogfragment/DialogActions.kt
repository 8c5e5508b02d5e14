/*
 * Holds five string action codes, "1" through "5", as compile-time constants.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

object DialogActions {
    const val ACTION_1 = "1"

    const val ACTION_2 = "2"

    const val ACTION_3 = "3"

    const val ACTION_4 = "4"

    const val ACTION_5 = "5"
}
