/*
 * Turns one face's parameters into the source and destination points used to draw a face warp.
 * buildWarpParams fills the shared BeautyWarpParams from mmcvInfo and the given face.
 * createFaceDrawParams then zeroes brow thickness and eye size, asks ProcessorManager to compute
 * the points into the shared BeautyWarpInfo, and copies them into drawParams. Both objects are
 * created once and reused, so each call overwrites what the previous call wrote.
 */
package com.talvetra.doki.face

import com.core.glcore.cv.ProcessorManager
import com.talvetra.doki.media.entity.FaceParameter
import com.welnotec.beauty.BeautyWarpInfo
import com.welnotec.beauty.BeautyWarpParams

/**
 * apply face warp filter
 * */
class FaceWarpFilter : FaceEffectFilter() {

    val params: BeautyWarpParams by lazy { BeautyWarpParams() }
    val info: BeautyWarpInfo by lazy { BeautyWarpInfo() }

    /**
     * mmcvInfo must be set before this is called, since each !! throws if it is null; the same
     * params instance is returned every time.
     */
    private fun buildWarpParams(face: FaceParameter): BeautyWarpParams {
        params.run {
            image_width_ = mmcvInfo!!.eyeState
            image_height_ = mmcvInfo!!.trackId
            is_stable_ = false
            multifaces_switch_ = true
            fliped_show_ = mmcvInfo!!.enabled
            warp_type_ = 10
            restore_degree_ = mmcvInfo!!.alignMode
            rotate_degree_ = mmcvInfo!!.frameIndex
            face_warp_gradual_switch_ = true
            // Each array wraps a single entry, so one call describes exactly one face; the clone
            // is what createFaceDrawParams later edits.
            warp_level_group_ = arrayOf(face.xCameraWarpLevelParams.clone())
            landmarks104_ = arrayOf(face.faceWarpLandMark104)
            euler_angle_ = arrayOf(face.eulerAngles)
        }
        return params
    }

    override fun createFaceDrawParams(faceParameter: FaceParameter): WarpPoint {
        val params = buildWarpParams(faceParameter)
        // Always 1 here, because buildWarpParams wraps a single level group.
        val maxFaceNum = params.warp_level_group_.size
        for (i in 0 until maxFaceNum) {
            params.warp_level_group_[i].run {
                brows_thickness_ = 0f
                eye_size_ = 0f
            }
        }

        val processorManager = ProcessorManager.getInstance()
        val res = processorManager.warpKeyPoints(params, info)
        // When warpKeyPoints reports failure, drawParams is returned unchanged and still holds the
        // points from the last successful call.
        if (res) {
            drawParams.run {
                srcPoints = info.src_warp_points_
                dstPoint = info.dst_warp_points_
            }
        }
        return drawParams
    }
    
    override val faceMode: Int
        get() = multiFaceMode

    /**
     * Active only when face parameters exist and faceDetectionEnabled is false.
     */
    override val isFaceEffectActive: Boolean
        get() = !getFaceParameters().isNullOrEmpty() && !faceDetectionEnabled
}
