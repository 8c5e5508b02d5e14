/*
 * Holds two adjacent fixed request codes shared within this package.
 */
package com.pelrotia.matchmaker.hongniang.activity.loveroom

object LoveRoomRequestCodes {
    const val REQUEST_CODE_PRIMARY = 9527
    const val REQUEST_CODE_SECONDARY  = 9528
}
