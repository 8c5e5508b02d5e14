/*
 * Wraps a face input filter and one makeup group into a chain: input feeds the terminal group, and
 * the terminal group feeds this chain. Face landmarks arrive through setFaceParameters, and only
 * the first face is forwarded to the terminal group. Detection results are forwarded the same way.
 * Groups held in filterList are destroyed each time a new texture arrives and again on destroy.
 */
package com.talvetra.doki.f.makeup

import com.core.glcore.cv.FaceDetectFilter
import com.core.glcore.cv.FrameResult
import com.talvetra.doki.resource.FaceInputFilter
import com.talvetra.doki.filter.base.FaceParamsReceiver
import com.talvetra.doki.media.entity.FaceParameter
import com.welnotec.videoprocessor.VideoInfo
import project.android.imageprocessing.j.i_2
import project.android.imageprocessing.l.a_2
import java.util.LinkedList

class FaceTrackingChain : i_2(), FaceDetectFilter, FaceParamsReceiver {
    var videoInfo: VideoInfo? = null
    private var faceList: MutableCollection<FaceParameter>? = null
    var inputFilter: FaceInputFilter = FaceInputFilter()
    var filterList = LinkedList<FaceMakeupGroupFilter>()
    var terminalFilter: FaceMakeupGroupFilter = FaceMakeupGroupFilter()

    private var faceTracking = false

    /**
     * The wiring must exist before registration so that the registered initial and terminal
     * filters are already connected.
     */
    init {
        inputFilter.addTarget(terminalFilter)
        terminalFilter.addTarget(this)
        registerInitialFilter(inputFilter)
        registerTerminalFilter(terminalFilter)
    }

    private fun dispatchFaces(faceList: Collection<FaceParameter>) {
        if (faceList.isEmpty()) return // 无脸情况下不传递
        // Only the first face in iteration order drives the makeup.
        terminalFilter.applyFaceParameter(faceList.elementAt(0))
    }

    override fun setFaceParameters(multiFace: Collection<FaceParameter>) {
        if (multiFace.isNotEmpty()) {
            dispatchFaces(multiFace)
        }
        // The list is created lazily and refilled on every call. An empty input clears the cache
        // but leaves the terminal filter with its last face.
        if (faceList == null) faceList = mutableListOf()
        faceList!!.clear()
        faceList!!.addAll(multiFace)
    }

    override fun destroy() {
        super.destroy()
        if (filterList.size > 0) {
            filterList.forEach { it.destroy() }
            filterList.clear()
        }
        faceList = null
    }

    override fun newTextureReady(textureId: Int, output: a_2?, isNew: Boolean) {
        // Every group in filterList is destroyed before the frame is passed on, so entries added
        // here last at most until the next texture.
        for (filter in filterList) {
            filter.destroy()
        }
        filterList.clear()
        super.newTextureReady(textureId, output, isNew)
    }

    override fun setMMCVInfo(result: FrameResult?) {
        terminalFilter.setMMCVInfo(result)
    }

    /**
     * 设置是否彩妆跟踪
     */
    fun setFaceTracking(tracking: Boolean) {
        faceTracking = tracking
        terminalFilter.setMakeupRebuild(tracking)
    }


}
