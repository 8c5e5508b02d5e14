/*
 * Wraps UnderWaterFilter as a filter group that only becomes active when the options name a
 * directory containing overlay.png. shouldInitialize checks for that file, passes its path to the
 * filter, and wires the filter in as the group's first and last stage and as its output. Face
 * detection results are ignored.
 */
package com.talvetra.doki.underwater

import android.text.TextUtils
import com.core.glcore.cv.FrameResult
import com.core.glcore.util.FileUtil
import com.talvetra.doki.filter.base.WrappedFilterBase
import java.io.File

class UnderWaterFilterGroup : WrappedFilterBase("under_water", false) {

    private val underWaterFilterLazy by lazy { UnderWaterFilter() }
    val underWaterFilter get() = underWaterFilterLazy

    private fun attachUnderWaterFilter() {
        // Releases the filters first if the group is still outputting through normalFilter; if the
        // underwater filter is already the output, it returns so the filter is not registered
        // twice.
        if (outputFilter == normalFilter) {
            releaseFilters()
        } else if (outputFilter == underWaterFilter) {
            return
        }
        underWaterFilter.addTarget(this)
        registerInitialFilter(underWaterFilter)
        registerTerminalFilter(underWaterFilter)
        outputFilter = underWaterFilter
    }

    /**
     * Undoes the target and registrations made by attachUnderWaterFilter, but leaves outputFilter
     * unchanged.
     */
    private fun detachUnderWaterFilter() {
        underWaterFilter.removeTarget(this)
        removeInitialFilter(underWaterFilter)
        removeTerminalFilter(underWaterFilter)
    }

    override fun shouldInitialize(): Boolean {
        // Returns false without wiring anything when the options or their directory string are
        // missing or empty, or when the file is absent; a directory d is checked as d/overlay.png.
        if (mOptions == null || TextUtils.isEmpty(mOptions!!.c())) {
            return false
        }
        val overlayPath = mOptions!!.c() + File.separator + "overlay.png"
        if (!FileUtil.exist(overlayPath)) {
            return false
        }
        underWaterFilter.overlayPath = overlayPath
        attachUnderWaterFilter()
        return true
    }

    /**
     * Frame results are discarded, since this filter uses none.
     */
    override fun setMMCVInfo(frameResult: FrameResult?) {
    }

    override fun setFilterOptions(options: project.android.imageprocessing.n.a_2?) {
        super.setFilterOptions(options)
    }
}
