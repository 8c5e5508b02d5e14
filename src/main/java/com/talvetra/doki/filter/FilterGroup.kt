/*
 * Builds a linear chain of filters selected by flag bits and wires it between the group's input
 * and its output. Each frame, setMMCVInfo forwards the detection result and configuration to each
 * filter according to the interfaces it implements. The chain order is fixed by buildFilterChain
 * rather than by bit value. Filters taken out by destructGroupFilter are parked in removedFilters
 * and destroyed on the next newTextureReady or destroy.
 */
package com.talvetra.doki.filter

import com.core.glcore.cv.FaceDetectFilter
import com.core.glcore.cv.FrameResult
import com.talvetra.doki.beauty.FaceParameterTracker
import com.talvetra.doki.config.FaceBeautyManager
import com.talvetra.doki.config.FaceParam
import com.talvetra.doki.config.GroupConfig
import com.talvetra.doki.config.MakeUpManager
import com.talvetra.doki.resource.FaceInputFilter
import com.talvetra.doki.filter.base.FaceParamsReceiver
import com.talvetra.doki.filter.base.IntensityAdjustable
import com.talvetra.doki.filter.base.ProgramSelectListener
import com.talvetra.doki.filter.base.ResultListener2
import com.talvetra.doki.filter.color.curve.ColorCurveFilter
import com.talvetra.doki.filter.face.FaceWarpProgram
import com.talvetra.doki.filter.face.shape.EyeEnlargeFilter
import com.talvetra.doki.filter.face.shape.FaceSlimFilter
import com.talvetra.doki.f.makeup.FaceTrackingChain
import com.talvetra.doki.f.tone.ToneAdjustFilter
import com.talvetra.doki.face.FaceWarpFilter
import com.talvetra.doki.media.entity.BeautyFaceID
import project.android.imageprocessing.j.b_2
import project.android.imageprocessing.j.i_2
import project.android.imageprocessing.l.a_2
import java.util.concurrent.CopyOnWriteArrayList

class FilterGroup(builder: FilterGroupBuilder) : i_2(), FaceDetectFilter {

    /**
     * Copy-on-write lists let setMMCVInfo iterate a snapshot while the chain is rebuilt on another
     * thread.
     */
    private val filters = CopyOnWriteArrayList<b_2>()
    private val removedFilters = CopyOnWriteArrayList<b_2>()
    private val filterConfigHelper: FaceParameterTracker by lazy {
        FaceParameterTracker()
    }

    private val flags = builder.flags
    /**
     * build() fills all four configs, so these assertions hold when the group is made through the
     * builder; passing a builder whose configs are still null throws.
     */
    var beautyConfig: FaceBeautyManager = builder.beautyConfig!!
        private set
    var groupConfig: GroupConfig = builder.groupConfig!!
        private set
    var filterConfig: FaceParam = builder.filterConfig!!
        private set
    var faceConfig: MakeUpManager = builder.faceConfig!!
        private set

    init {
        buildFilterChain(builder)
    }

    /**
     * Example: flags 6 gives FaceWarpFilter, FaceWarpProgram, EyeEnlargeFilter. Bit 1 adds
     * FaceTrackingChain after the shape filters, even though it is the lowest bit.
     */
    private fun buildFilterChain(builder: FilterGroupBuilder) {
        val allFilters = arrayListOf<b_2>()
        if (builder.flags and 2 != 0) {
            allFilters.add(FaceWarpFilter())
            allFilters.add(FaceWarpProgram())
        }

        if (builder.flags and 4 != 0) {
            allFilters.add(EyeEnlargeFilter())
        }
        if (builder.flags and 8 != 0) {
            allFilters.add(FaceSlimFilter())
        }

        if (builder.flags and 1 != 0) {
            allFilters.add(FaceTrackingChain())
        }

        if (builder.flags and 0x10 != 0) {
            allFilters.add(ToneAdjustFilter())
        }
        if (builder.flags and 0x20 != 0) {
            allFilters.add(ColorCurveFilter())
        }
        // Flags with none of the six bits set, such as 0, still leave a one-filter chain.
        if (allFilters.isEmpty()) {
            allFilters.add(FaceInputFilter())
        }
        constructGroupFilter(allFilters)
    }

    /**
     * Each filter drops its old targets and feeds only the next one. The first filter is
     * registered as initial and the last as terminal. Only filters strictly between them are
     * registered as plain members, so a single filter is both initial and terminal.
     */
    private fun constructGroupFilter(groupFilters: List<b_2>) {
        val size = groupFilters.size
        if (size > 0) {
            val first = groupFilters[0]
            val last = groupFilters[size - 1]
            registerInitialFilter(first)
            var prev: a_2? = null
            for (i in 0 until size) {
                val filter = groupFilters[i]
                filter.clearTarget()
                prev?.addTarget(filter)
                if (i > 0 && i < size - 1) {
                    registerFilter(filter)
                }
                prev = filter
            }
            // The group itself is the last filter's target, so output leaves through this group.
            last.addTarget(this)
            registerTerminalFilter(last)
            filters.addAll(groupFilters)
        }
    }

    /**
     * Unwires the chain from its end back to its start. The filters are moved to removedFilters
     * instead of being destroyed immediately; doDestroyFilters destroys them later.
     */
    private fun destructGroupFilter() {
        var size = filters.size
        if (size > 0) {
            val first = filters[0]
            val last = filters[size - 1]
            for (i in size - 1 downTo 0) {
                val filter = filters[i]
                filter.clearTarget()
                removeFilter(filter)
            }
            last.clearTarget()
            removeInitialFilter(first)
            removeTerminalFilter(last)
            removedFilters.addAll(filters)
            filters.clear()
        }
    }

    private fun doDestroyFilters() {
        for (filter in removedFilters) {
            filter.destroy()
        }
        removedFilters.clear()
    }

    /**
     * Synchronized so that teardown does not interleave with another synchronized call on this
     * group. Pending filters are destroyed, the list is emptied, and the tracker is reset.
     */
    @Synchronized
    override fun destroy() {
        super.destroy()
        if (removedFilters.size > 0) {
            doDestroyFilters()
        }

        filters.clear()
        filterConfigHelper.reset()
    }

    /**
     * The texture is passed on first, and any filters pending removal are destroyed afterwards.
     */
    override fun newTextureReady(texture: Int, source: a_2, newData: Boolean) {
        super.newTextureReady(texture, source, newData)
        if (removedFilters.size > 0) {
            doDestroyFilters()
        }
    }

    /**
     * The tracker is updated once, and every filter then receives the same face parameters. A
     * filter implementing several interfaces gets the calls in the order below.
     */
    override fun setMMCVInfo(mmcvInfo: FrameResult) {
        filterConfigHelper.updateParameters(mmcvInfo, beautyConfig, faceConfig)
        val faceParameters = filterConfigHelper.getFaceParameters()

        filters.forEach { filter ->
            if (filter is FaceDetectFilter) {
                filter.setMMCVInfo(mmcvInfo)
            }

            if (filter is FaceParamsReceiver) {
                filter.setFaceParameters(faceParameters)
            }

            if (filter is ProgramSelectListener) {
                filter.onProgramSelected(groupConfig)
            }

            if (filter is ResultListener2) {
                filter.onResult(filterConfig)
            }

            if (filter is IntensityAdjustable) {
                // Every IntensityAdjustable filter receives the SKIN_COLOR beauty value as its
                // intensity.
                filter.setIntensity(beautyConfig.getValue(BeautyFaceID.SKIN_COLOR))
            }

        }
    }
}
