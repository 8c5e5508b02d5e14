package com.talvetra.doki.media.utils

import android.graphics.PointF

object GeometryUtils{
    /** The same object, under the name callers reach it by. */
    val instance: GeometryUtils
        get() = this

    /**
     * 两点之间的距离
     */
    fun distance(pointA: PointF, pointB: PointF): Float {
        val dx = (pointB.x - pointA.x).toDouble()
        val dy = (pointB.y - pointA.y).toDouble()
        // hypot avoids overflow when squaring; the result is narrowed to float.
        val distance = Math.hypot(dx, dy)
        return distance.toFloat()
    }
}
