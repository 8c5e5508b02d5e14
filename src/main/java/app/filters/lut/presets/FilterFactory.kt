/*
 * Builds preconfigured filters through JvmStatic methods so Java callers can reach them without
 * the object instance; wrapFilter puts any of them inside a FilterWrapper.
 */
package app.filters.lut.presets

import android.graphics.Bitmap
import android.graphics.PointF
import app.beauty.filter.ComicFilter
import app.beauty.filter.FilterWrapper
import app.beauty.filter.HexMosaicFilter
import app.beauty.filter.SegmentMaskGroupFilter
import project.android.imageprocessing.j.a0.q1.v
import project.android.imageprocessing.j.b_2
import project.android.imageprocessing.j.y.p
import java.io.File

object FilterFactory {
    @JvmStatic
    fun createDefault(): b_2 = p()

    @JvmStatic
    fun createCurve(scale: PointF?): b_2 {
        return HexMosaicFilter().apply {
            // A null scale leaves the filter's own default scale in place.
            if (scale != null) {
                this.scale = scale
            }
        }
    }
    @JvmStatic
    fun createComicTown(mask: String?): b_2 {
        val filt = ComicFilter().apply {
            setMode("comic_town")
            // The mask is used only when the path names an existing file; otherwise no path is set
            // and the lookup strength is 0.
            if (mask != null && File(mask).exists()) {
                lookupFilter.maskPath = mask
                // Setting the reload flag with the path makes the next frame decode this file even
                // if a texture from an earlier path is loaded.
                lookupFilter.maskNeedsReload = true
                lookupFilter.m3(1.0f)
            } else {
                lookupFilter.m3(0.0f)
            }
        }
        return filt
    }
    @JvmStatic
    fun createInk(): b_2 {
        val filt = ComicFilter().apply {
            setMode("ink")
        }
        return filt
    }
    @JvmStatic
    fun createEdgeFilter(amount: Float): b_2 {
        val sketchFilter = v(13f)
        sketchFilter.F1(amount)
        return sketchFilter
    }
    @JvmStatic
    fun createBitmapFilter(maskBmp: Bitmap): b_2 {
        return SegmentMaskGroupFilter(maskBmp)
    }
    // -------- Wraps any filter in a FilterWrapper --------
    @JvmStatic
    fun wrapFilter(inner: b_2): b_2 = FilterWrapper(inner)

}
