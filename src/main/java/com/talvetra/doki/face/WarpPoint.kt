/*
 * Holds a pair of point arrays for a warp. It overrides equals and hashCode so that two instances
 * compare by array contents rather than by array identity.
 */
package com.talvetra.doki.face

import java.util.Arrays

data class WarpPoint(
    var srcPoints: FloatArray? = null,
    var dstPoint: FloatArray? = null
) {
    /** The destination points, under the name the filters read them by. */
    var dstPoints: FloatArray?
        get() = dstPoint
        set(value) {
            dstPoint = value
        }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WarpPoint

        // Arrays.equals treats two nulls as equal, and a null and a non-null array as different.
        if (!Arrays.equals(srcPoints, other.srcPoints)) return false
        if (!Arrays.equals(dstPoint, other.dstPoint)) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array contributes 0, and the two hashes are combined with the usual factor of 31.
        var result = srcPoints?.let { Arrays.hashCode(it) } ?: 0
        result = 31 * result + (dstPoint?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }
}
