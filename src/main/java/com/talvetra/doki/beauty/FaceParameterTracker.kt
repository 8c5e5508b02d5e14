/*
 * Keeps per-face landmark data taken from vision frame results and fills a reused BeautyWarpParams
 * for the first detected face. updateParameters is the entry point. It clears the cache when the
 * frame has no faces or the face count has changed, and in that case buildParameter rebuilds one
 * entry. applyWarpParams then refreshes the entry with the current beauty and makeup settings and
 * with normalized landmarks. The shared state is the faceParameters map plus lastFrameId, and
 * reset clears both; callers read the cached entries through getFaceParameters.
 */
package com.talvetra.doki.beauty

import com.core.glcore.cv.FrameResult
import com.talvetra.doki.config.FaceBeautyManager
import com.talvetra.doki.config.MakeUpManager
import com.talvetra.doki.media.entity.FaceParameter
import com.welnotec.beauty.BeautyWarpParams
import java.util.concurrent.ConcurrentHashMap

class FaceParameterTracker {
    /**
     * Holds the faceCount of the frame that last ran buildParameter, or zero when nothing has been
     * built since the last clear.
     */
    private var lastFrameId = 0
    /**
     * Keyed by each face's tracking_id_, so there is one entry per tracked face.
     */
    private val faceParameters = ConcurrentHashMap<Int, FaceParameter>()

    private val beautyWarpParams = BeautyWarpParams()

    /**
     * For an unknown key, getOrElse returns a new FaceParameter without putting it into the map.
     */
    private fun getOrCreateParameter(key: Int): FaceParameter {
        return faceParameters.getOrElse(key) { FaceParameter() }
    }

    private fun applyWarpParams(
        frameData: FrameResult,
        faceBeautyManager: FaceBeautyManager,
        makeupConfig: MakeUpManager
    ) {
        if (frameData.videoInfo == null || frameData.faceCount == 0) {
            return
        }
        val facesinfo = frameData.videoInfo.facesinfo_
        if (facesinfo == null || facesinfo.size == 0) {
            return
        }
        // Width is read from eyeState and height from trackId; buildParameter uses the same
        // pairing.
        beautyWarpParams.image_width_ = frameData.eyeState
        beautyWarpParams.image_height_ = frameData.trackId
        beautyWarpParams.is_stable_ = false
        beautyWarpParams.multifaces_switch_ = true
        beautyWarpParams.fliped_show_ = frameData.enabled
        beautyWarpParams.warp_type_ = 10
        beautyWarpParams.restore_degree_ = frameData.alignMode //设置方向
        beautyWarpParams.rotate_degree_ = frameData.frameIndex
        beautyWarpParams.face_warp_gradual_switch_ = true //开启变形渐进模式
        var width = beautyWarpParams.image_width_
        var height = beautyWarpParams.image_height_

        // Each array gets a single slot because only facesinfo[0] is processed below.
        beautyWarpParams.warp_level_group_ = arrayOfNulls(1)
        beautyWarpParams.landmarks104_ = arrayOfNulls(1)
        beautyWarpParams.euler_angle_ = arrayOfNulls(1)
        // Width and height swap only on quarter turns: 90 gives degree 90 and swaps, 180 gives 0
        // and keeps, 270 gives 90 and swaps, and 45 fails the %90 test and keeps.
        val degree = beautyWarpParams.restore_degree_ % 180
        if (beautyWarpParams.restore_degree_ % 90 == 0 && degree != 0) {
            width = height.also { height = width }
        }
        // 只处理第一张人脸
        val faceInfo = facesinfo[0]
        val key = faceInfo.tracking_id_
        val faceParameter = getOrCreateParameter(key)

        //美型参数
        faceParameter.xCameraWarpLevelParams = faceBeautyManager.getParams()
        faceParameter.makeUp = makeupConfig.getMakeUp()
        faceParameter.landMark104 = faceInfo.landmarks_104_
        faceParameter.landMark137 = faceInfo.landmarks_137_
        faceParameter.eulerAngles = faceInfo.euler_angles_
        faceParameter.faceBoundArray = faceInfo.face_rect_


        // 矩形映射到ndc
        faceParameter.pointVertexCoord104 = FaceMeshUtil.normalizeToNdc(faceParameter.landMark104!!, width, height, faceParameter.pointVertexCoord104)

        if (faceParameter.landMark137 != null) {
            // 矩形映射到ndc
            faceParameter.pointVertexCoord137 = FaceMeshUtil.normalizeToNdc(faceParameter.landMark137!!, width, height, faceParameter.pointVertexCoord137)
            faceParameter.pointLandMark137 = FaceMeshUtil.normalizeLandmarks(faceParameter.landMark137!!, width, height, faceParameter.pointLandMark137)
        }
        faceParameter.pointLandMark104 = FaceMeshUtil.normalizeLandmarks(faceParameter.landMark104!!, width, height, faceParameter.pointLandMark104)
        // The smoothed contour, not the raw landmarks_104_, is what goes into landmarks104_ slot 0
        // below.
        faceParameter.faceWarpLandMark104 = FaceMeshUtil.smoothContour(faceInfo.landmarks_104_, faceParameter.faceWarpLandMark104)

        beautyWarpParams.landmarks104_[0] = faceParameter.faceWarpLandMark104
        beautyWarpParams.euler_angle_[0] = faceInfo.euler_angles_

        // eye_size_ is zeroed on the value returned by clone_2, not on
        // faceParameter.xCameraWarpLevelParams itself.
        beautyWarpParams.warp_level_group_[0] = faceParameter.xCameraWarpLevelParams.clone_2()
        //关闭大眼
        beautyWarpParams.warp_level_group_[0].eye_size_ = 0f
    }

    /**
     * Builds a fresh entry for the first face and stores it under its tracking id, replacing any
     * entry with that id; nothing is stored when facesinfo_[0] is null.
     */
    private fun buildParameter(frameData: FrameResult) {
        val infos = frameData.videoInfo.facesinfo_
        val faceInfo = infos[0]
        if (faceInfo != null) {
            val faceParam = FaceParameter()
            faceParam.landMark104 = faceInfo.landmarks_104_
            faceParam.landMark137 = faceInfo.landmarks_137_
            faceParam.eulerAngles = faceInfo.euler_angles_
            faceParam.faceID = faceInfo.tracking_id_
            val degree = frameData.alignMode % 180
            val isOritation = frameData.alignMode % 90 == 0 && degree != 0

            // This is the same quarter-turn rule as in applyWarpParams, so with alignMode 90,
            // previewWidth takes trackId and previewHeight takes eyeState.
            faceParam.previewWidth = if (isOritation) frameData.trackId else frameData.eyeState
            faceParam.previewHeight = if (isOritation) frameData.eyeState else frameData.trackId

            // 矩形映射到ndc
            faceParam.pointVertexCoord104 = FaceMeshUtil.normalizeToNdc(faceParam.landMark104!!, faceParam.previewWidth, faceParam.previewHeight, faceParam.pointVertexCoord104)
            if (faceParam.landMark137 != null) {
                // 矩形映射到ndc
                faceParam.pointVertexCoord137 = FaceMeshUtil.normalizeToNdc(faceParam.landMark137!!, faceParam.previewWidth, faceParam.previewHeight, faceParam.pointVertexCoord137)
                faceParam.pointLandMark137 = FaceMeshUtil.normalizeLandmarks(faceParam.landMark137!!, faceParam.previewWidth, faceParam.previewHeight, faceParam.pointLandMark137)
            }
            faceParam.pointLandMark104 = FaceMeshUtil.normalizeLandmarks(faceParam.landMark104!!, faceParam.previewWidth, faceParam.previewHeight, faceParam.pointLandMark104)
            faceParameters[faceInfo.tracking_id_] = faceParam
        }
    }


    /**
     * Returns the map's live values view, so later clears or builds show through it.
     */
    fun getFaceParameters(): Collection<FaceParameter> {
        return faceParameters.values
    }

    fun reset() {
        faceParameters.clear()
        lastFrameId = 0
    }

    fun updateParameters(mmcvInfo: FrameResult, faceWarpConfig: FaceBeautyManager, makeupConfig: MakeUpManager) {
        // Trace: faceCount going from 1 to 2 clears the map and sets lastFrameId to 0, then 0≠2
        // rebuilds and stores 2. A repeat frame with 2 faces skips both steps and only refreshes
        // the warp params. faceCount 0 clears the map, skips the rebuild because 0 equals 0, and
        // applyWarpParams returns early.
        if (mmcvInfo.videoInfo == null || mmcvInfo.faceCount == 0 || lastFrameId != mmcvInfo.faceCount) {
            faceParameters.clear()
            lastFrameId = 0
        }
        if (lastFrameId != mmcvInfo.faceCount) {
            buildParameter(mmcvInfo)
            lastFrameId = mmcvInfo.faceCount
        }
        applyWarpParams(mmcvInfo, faceWarpConfig, makeupConfig)
    }
}
