/*
 * Switches a wrapped filter group between two chains that share the dispersion, lookup and blend
 * stages and differ only in the head: CircleMaskFilter or RgbShiftMaskFilter. setFilterOptions
 * turns the option index into a mode. shouldInitialize then points every stage at that mode's
 * assets under the options path and wires the matching chain. outputFilter records which head is
 * wired, so the connect methods can detach whichever chain is live before wiring the other, or
 * return when it is already wired.
 */
package com.talvetra.doki.filter.ghosting

import android.text.TextUtils
import com.core.glcore.cv.FrameResult
import com.talvetra.doki.filter.CXLookupFilter
import com.talvetra.doki.filter.base.WrappedFilterBase
import project.android.imageprocessing.n.a_2
import java.io.File

class GhostingFilterGroup : WrappedFilterBase("ghosting", true) {
    private val mGhostingCircleFilter by lazy { CircleMaskFilter() }
    private val mDispersionFilter by lazy { DispersionFilter() }
    private val mLookupFilter by lazy { CXLookupFilter() }
    private val mGhostingBlendFilter by lazy { OverlayFilter() }
    private val mGhostingVerticalFilter by lazy { RgbShiftMaskFilter() }
    /**
     * Mode strings also name the asset folders. verticle2 reuses the verticle folder and differs
     * only in its lookup image.
     */
    private val circleMode = "circle"
    private val verticleMode = "verticle"
    private val verticle2Mode = "verticle2"

    // Circle -> dispersion -> lookup -> blend
    private fun connectCircleChain() {
        // When outputFilter is normalFilter, releaseFilters runs before wiring. When the circle
        // chain is already wired, nothing is relinked or registered again.
        if (outputFilter == normalFilter) {
            releaseFilters()
        } else if (outputFilter == mGhostingVerticalFilter) {
            disconnectVerticalChain()
        } else if (outputFilter == mGhostingCircleFilter) {
            return
        }
        // Links run from head to blend and end at the group itself, so the group receives the
        // blended frame.
        mGhostingCircleFilter.addTarget(mDispersionFilter)
        mDispersionFilter.addTarget(mLookupFilter)
        mLookupFilter.addTarget(mGhostingBlendFilter)
        mGhostingBlendFilter.addTarget(this)

        registerInitialFilter(mGhostingCircleFilter)
        registerFilter(mDispersionFilter)
        registerFilter(mLookupFilter)
        registerTerminalFilter(mGhostingBlendFilter)
        // Read by the next connect call to tell which chain is wired.
        outputFilter = mGhostingCircleFilter
    }

    // Vertical -> dispersion -> lookup -> blend
    private fun connectVerticalChain() {
        if (outputFilter == normalFilter) {
            releaseFilters()
        } else if (outputFilter == mGhostingCircleFilter) {
            disconnectCircleChain()
        } else if (outputFilter == mGhostingVerticalFilter) {
            return
        }

        mGhostingVerticalFilter.addTarget(mDispersionFilter)
        mDispersionFilter.addTarget(mLookupFilter)
        mLookupFilter.addTarget(mGhostingBlendFilter)
        mGhostingBlendFilter.addTarget(this)

        registerInitialFilter(mGhostingVerticalFilter)
        registerFilter(mDispersionFilter)
        registerFilter(mLookupFilter)
        registerTerminalFilter(mGhostingBlendFilter)
        outputFilter = mGhostingVerticalFilter
    }

    /**
     * Unlinks every stage and drops the head's initial role and the blend's terminal role, then
     * registers both as ordinary filters. outputFilter is left for the caller to overwrite.
     */
    private fun disconnectCircleChain() {
        mGhostingCircleFilter.removeTarget(mDispersionFilter)
        mDispersionFilter.removeTarget(mLookupFilter)
        mLookupFilter.removeTarget(mGhostingBlendFilter)
        mGhostingBlendFilter.removeTarget(this)

        removeInitialFilter(mGhostingCircleFilter)
        removeTerminalFilter(mGhostingBlendFilter)

        registerFilter(mGhostingCircleFilter)
        registerFilter(mGhostingBlendFilter)
    }

    private fun disconnectVerticalChain() {
        mGhostingVerticalFilter.removeTarget(mDispersionFilter)
        mDispersionFilter.removeTarget(mLookupFilter)
        mLookupFilter.removeTarget(mGhostingBlendFilter)
        mGhostingBlendFilter.removeTarget(this)

        removeInitialFilter(mGhostingVerticalFilter)
        removeTerminalFilter(mGhostingBlendFilter)

        registerFilter(mGhostingVerticalFilter)
        registerFilter(mGhostingBlendFilter)
    }


    /**
     * Returns true whenever options carry a non-empty path, even if mode matches none of the three
     * and nothing is wired; otherwise returns false. Example: path /p with mode verticle2 sets the
     * head to /p/verticle and the lookup to /p/verticle/lookup2.png.
     */
    override fun shouldInitialize(): Boolean {
        if (mOptions != null && !TextUtils.isEmpty(mOptions.c())) {
            val path: String = mOptions.c()
            if (TextUtils.equals(mode, circleMode)) {
                mGhostingCircleFilter.setPaths("${path}${File.separator}circle")
                mLookupFilter.setLookupPath("${path}${File.separator}circle${File.separator}lookup.png")
                mLookupFilter.setStrength(1.0f)
                mGhostingBlendFilter.setAlphas(0.6f, 0.4f, 0.0f)
                mGhostingBlendFilter.setPaths("${path}${File.separator}circle")
                connectCircleChain()
            } else if (TextUtils.equals(mode, verticleMode)) {
                mGhostingVerticalFilter.setPath("${path}${File.separator}verticle")
                mLookupFilter.setLookupPath("${path}${File.separator}verticle${File.separator}lookup1.png")
                mLookupFilter.setStrength(1.0f)
                mGhostingBlendFilter.setAlphas(0.4f, 0.8f, 0.0f)
                mGhostingBlendFilter.setPaths("${path}${File.separator}verticle")
                connectVerticalChain()
            } else if (TextUtils.equals(mode, verticle2Mode)) {
                mGhostingVerticalFilter.setPath("${path}${File.separator}verticle")
                mLookupFilter.setLookupPath("${path}${File.separator}verticle${File.separator}lookup2.png")
                mLookupFilter.setStrength(1.0f)
                mGhostingBlendFilter.setAlphas(0.4f, 0.8f, 0.0f)
                mGhostingBlendFilter.setPaths("${path}${File.separator}verticle")
                connectVerticalChain()
            }
            return true
        }
        return false
    }

    /**
     * Left empty, so frame detection results have no effect on this group.
     */
    override fun setMMCVInfo(frameResult: FrameResult?) {
    }

    /**
     * The path check reads mOptions after the super call. Index 0, 1 or 2 selects circle, verticle
     * or verticle2, and any other index keeps the current mode.
     */
    override fun setFilterOptions(options: a_2?) {
        super.setFilterOptions(options)
        if (options != null && !TextUtils.isEmpty(mOptions.c())) {
            if (options.p() == 0) {
                updateMode(circleMode)
            } else if (options.p() == 1) {
                updateMode(verticleMode)
            } else if (options.p() == 2) {
                updateMode(verticle2Mode)
            }
        }
    }
}
