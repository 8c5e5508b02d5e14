/*
 * Holds an integer width and height that are equal only when both match. It prints as 1920x1080
 * and uses the same rotated-width hash as AspectRatio.
 */
package com.talvetra.doki.media.utils

class Size2(val width: Int, val height: Int): Comparable<Size2> {

    /**
     * Orders by area: 1920x1080 against 1280x720 gives 2073600 - 921600 = 1152000. 4x1 and 2x2
     * compare 0 though they are not equal.
     */
    override fun compareTo(o: Size2): Int {
        return width * height - o.width * o.height
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        if (other is Size2) {
            val s = other
            return width == s.width && height == s.height
        }
        return false
    }

    override fun hashCode(): Int {
        return height xor (width shl Integer.SIZE / 2 or (width ushr Integer.SIZE / 2))
    }

    override fun toString(): String {
        return "${width}x$height"
    }
}
