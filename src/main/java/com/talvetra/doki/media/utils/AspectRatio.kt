/*
 * Represents a width:height ratio kept in lowest terms, with one shared instance for each reduced
 * pair. The private constructor is reached only through of(), which divides by the greatest common
 * divisor and caches the result, so 3840:2160 and 16:9 give the same object. parse(), inverse()
 * and the Parcelable CREATOR all go through of(). Ratios order by their float value and can be
 * checked against a Size2.
 */
package com.talvetra.doki.media.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.SparseArrayCompat

/**
 * 长宽比
 */
class AspectRatio private constructor(val width : Int, val height : Int) : Comparable<AspectRatio>,Parcelable{
    companion object {
        /**
         * Two-level lookup: the outer key is the reduced width and the inner key is the reduced
         * height. Entries are added and never removed.
         */
        private val cache = SparseArrayCompat<SparseArrayCompat<AspectRatio>>(16)

        @JvmField
        val CREATOR : Parcelable.Creator<AspectRatio> = object :Parcelable.Creator<AspectRatio>{
            override fun createFromParcel(source: Parcel): AspectRatio {
                val width = source.readInt()
                val height = source.readInt()
                // Reads in the order writeToParcel writes, width then height, and rebuilds through
                // of(), so the cached instance comes back.
                return AspectRatio.of(width, height)
            }

            override fun newArray(size: Int): Array<AspectRatio?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Euclid's algorithm: for 1920 and 1080 the pairs run (1080, 840), (840, 240), (240, 120),
         * (120, 0), giving 120. With both inputs zero it returns 0, and of() then throws
         * ArithmeticException on the division.
         */
        private fun gcd(w :Int,h :Int) : Int{
            var w = w
            var h = h
            while (h != 0){
                val r = w
                w = h
                h = r % h
            }
            return w
        }

        fun of(w :Int,h :Int) : AspectRatio{
            val gcd = gcd(w, h)
            val ratioWidth = w / gcd
            val ratioHeight = h / gcd

            // A missing width bucket means the ratio is new, so the bucket and the ratio are both
            // created and the ratio is returned early.
            var sparseArray = cache.get(ratioWidth)
            if (sparseArray == null){
                val ratio = AspectRatio(ratioWidth,ratioHeight)
                sparseArray = SparseArrayCompat()
                sparseArray.put(ratioHeight,ratio)
                cache.put(ratioWidth, sparseArray)
                return ratio
            }

            var ratio = sparseArray.get(ratioHeight)
            if (ratio == null){
                ratio = AspectRatio(ratioWidth,ratioHeight)
                sparseArray.put(ratioHeight,ratio)
            }
            return ratio
        }

        /**
         * Splits at the first colon, so "4:3" gives of(4, 3). Text without a colon, or either side
         * failing toInt (as in "4:3:2", whose right side is "3:2"), throws
         * IllegalArgumentException.
         */
        fun parse(ratio: String): AspectRatio{
            val position = ratio.indexOf(':')
            if (position == -1) {
                throw IllegalArgumentException("Malformed aspect ratio: $ratio")
            }
            return try{
                val w : Int = ratio.substring(0, position).toInt()
                val h : Int = ratio.substring(position + 1).toInt()
                AspectRatio.of(w, h)
            }catch (e: NumberFormatException){
                throw IllegalArgumentException("Malformed aspect ratio: $ratio", e)
            }
        }
    }


    fun toFloat() : Float{
        return width.toFloat() / height.toFloat()
    }

    fun inverse() : AspectRatio{
        return AspectRatio.of(height, width)
    }

    /**
     * Reduces the size the same way of() does, so 1280x720 (gcd 80) becomes 16x9 and matches a
     * 16:9 ratio.
     */
    fun matches(size : Size2) : Boolean{
        val gcd : Int = gcd(size.width, size.height)
        val ratioWidth = size.width / gcd
        val ratioHeight = size.height / gcd
        return width == ratioWidth && height == ratioHeight
    }

    /**
     * Equal ratios give 0; otherwise the sign follows toFloat(), so 16:9 (about 1.78) sorts after
     * 4:3 (about 1.33).
     */
    override fun compareTo(other: AspectRatio): Int {
        if (equals(other)) {
            return 0
        } else if (toFloat() - other.toFloat() > 0) {
            return 1
        }
        return -1
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        if (other is AspectRatio) {
            val ratio = other
            return width == ratio.width && height == ratio.height
        }
        return false
    }

    override fun hashCode(): Int {
        // Xors height with width rotated by 16 bits. For 16:9, 16 shl 16 = 1048576 and 16 ushr 16
        // = 0, and 1048576 xor 9 = 1048585.
        return height xor (width shl Integer.SIZE / 2 or (width ushr Integer.SIZE / 2))
    }

    override fun toString(): String {
        return "$width:$height"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }
}
