/*
 * Three integer constants, 0 to 2, naming idle, loading and done states.
 */
package com.pelrotia.matchmaker.hongniang.activity.gift

object GiftWallState {
    const val IDLE = 0
    const val LOADING = 1
    const val DONE  =2
}
