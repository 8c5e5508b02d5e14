/*
 * Tracks the faces found in each camera frame and the beauty, warp and makeup settings applied to
 * them, through one shared singleton. Each frame, updateFromMmcv takes a FrameResult. When the
 * face count changes, it rebuilds faceMap from the tracked faces and merges back the settings kept
 * in cacheFaceMap. It then fills the reused warpParams with smoothed landmarks, angles and
 * per-face level parameters, and finally applies any makeup that was queued while no cached face
 * existed. The setters and apply* helpers write each value to the matching entry in both faceMap
 * and cacheFaceMap, so a setting outlives clearFaces; only clearAll empties both maps.
 */
package com.talvetra.doki.beauty

import android.text.TextUtils
import com.core.glcore.cv.FrameResult
import com.talvetra.doki.media.entity.BeautyFaceID
import com.talvetra.doki.media.entity.BeautyRatio
import com.talvetra.doki.media.entity.FaceBeautyParams
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MakeUp
import com.talvetra.doki.media.entity.MakeupLayer
import com.welnotec.SingleFaceInfo
import com.welnotec.beauty.BeautyWarpInfo
import com.welnotec.beauty.BeautyWarpParams
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The constructor is private, so the only instance is the one held by SingletonHolder and reached
 * through INSTANCE; every caller shares the same maps, queue and warp state.
 */
class FaceBeautyManager private constructor(){
    /**
     * Live faces from the latest rebuild, keyed by user key. updateFaces rebuilds it and
     * mergeFaceInfo re-keys it; as a ConcurrentHashMap it can be iterated while another thread
     * writes without throwing.
     */
    private var faceMap = ConcurrentHashMap<String, FaceParameter>()
    /**
     * Face count seen at the last rebuild. updateFromMmcv compares it with the frame's count to
     * decide whether to rebuild, and clearFaces resets it to 0.
     */
    private var faceCount: Int = 0
    /**
     * Saved settings per key that survive clearFaces. Every setter writes here as well as to
     * faceMap, and mergeFaceInfo copies these values onto a newly tracked face.
     */
    private var cacheFaceMap = ConcurrentHashMap<String, FaceParameter>()
    /**
     * Makeup layers queued by applyMakeup while cacheFaceMap is empty; updateFromMmcv applies them
     * once a face is present and then empties the list.
     */
    private var layers: MutableList<MakeupLayer> = CopyOnWriteArrayList()
    /**
     * Raw integer intensity paired with the queued layers, stored undivided; applyMakeup divides
     * it by 100 when it is finally applied.
     */
    private var makeupValue = 0
    /**
     * Replaced as a whole by setWarpInfo and returned by getWarpInfo; nothing else in this class
     * reads it.
     */
    private var warpInfo = BeautyWarpInfo()
    /**
     * A single reusable parameter object. updateWarpParams overwrites its fields and arrays every
     * frame, so holders of getWarpParams always see the latest frame's values rather than a
     * snapshot.
     */
    private val warpParams = BeautyWarpParams()

    /**
     * 全量更新人脸参数
     */
    fun setFaceParams(params: FaceBeautyParams, userId: String) {
        // Only an existing, non-hidden entry is updated; an unknown userId is ignored rather than
        // creating an entry. The params object is stored by reference, so both maps end up
        // pointing at the same instance.
        if (faceMap[userId] != null && faceMap[userId]?.isHide == false) {
            faceMap[userId]!!.xCameraWarpLevelParams = params
        }
        // The cache copy is written too, so the setting survives clearFaces and is copied back
        // onto the face by mergeFaceInfo.
        if (cacheFaceMap[userId] != null && cacheFaceMap[userId]?.isHide == false) {
            cacheFaceMap[userId]!!.xCameraWarpLevelParams = params
        }
    }


    /**
     * 设置年龄和性别
     */
    fun setAgeGender(age: Int, gender: Int, userId: String) {
        // Same rule as setFaceParams: age and gender are written only where the entry exists and
        // is not hidden, first in faceMap and then in cacheFaceMap.
        if (faceMap[userId] != null && faceMap[userId]?.isHide == false) {
            faceMap[userId]!!.age = age
            faceMap[userId]!!.gender = gender
        }
        if (cacheFaceMap[userId] != null && cacheFaceMap[userId]?.isHide == false) {
            cacheFaceMap[userId]!!.age = age
            cacheFaceMap[userId]!!.gender = gender
        }
    }

    /**
     * 设置妆容
     */
    fun setMakeUp(params: MakeUp, userId: String) {
        // When both entries exist, the same MakeUp object is shared by reference between the two
        // maps.
        if (faceMap[userId] != null && faceMap[userId]?.isHide == false) {
            faceMap[userId]?.makeUp = params
        }
        if (cacheFaceMap[userId] != null && cacheFaceMap[userId]?.isHide == false) {
            cacheFaceMap[userId]?.makeUp = params
        }
    }

    /**
     * 设置人脸数量
     */
    fun setFaceCount(count: Int) {
        // This overwrites the count that updateFromMmcv compares against, so setting it to the
        // coming frame's count suppresses that frame's rebuild.
        faceCount = count
    }

    /**
     * 设置warp信息
     */
    fun setWarpInfo(warpInfo: BeautyWarpInfo) {
        this.warpInfo = warpInfo
    }

    /**
     * 更新人脸
     */
    private fun updateFaces(facesinfo: FrameResult) {
        // Rebuilds faceMap from the frame's tracked faces. A tracking id already in faceMap keeps
        // its existing FaceParameter, with its settings, and gets fresh geometry; an unknown id
        // gets a new object whose userId is a random UUID.
        val faces = facesinfo.videoInfo.facesinfo_
        // This shadows the field: it is the current frame's count and is used only to choose
        // finderColor.
        val faceCount = faces.size
        val newFaceMap = HashMap<String, FaceParameter>(faces.size)

        faces.forEach { face ->
            val faceParameter = FaceParameter()
            faceParameter.landMark104 = face.landmarks_104_
            faceParameter.landMark137 = face.landmarks_137_
            faceParameter.eulerAngles = face.euler_angles_
            faceParameter.faceID = face.tracking_id_
            faceParameter.detectTime = System.currentTimeMillis()
            // With more than one face the finder colour is "#FFFFFF", otherwise the empty string;
            // an existing face takes this value only until its detection is complete.
            if (faceCount > 1) {
                faceParameter.finderColor = "#FFFFFF"
            } else {
                faceParameter.finderColor = ""
            }
            // True for an alignMode of 90 or 270 (90 % 90 == 0 and 90 % 180 == 90) and false for 0
            // or 180, so width and height swap only for quarter-turn alignments.
            val algorithmRotate: Boolean =
                facesinfo.alignMode % 90 == 0 && facesinfo.alignMode % 180 != 0
            // eyeState and trackId act as the frame's dimensions here. With alignMode 90, eyeState
            // 720 and trackId 1280, previewWidth becomes 1280 and previewHeight 720.
            faceParameter.previewWidth = if (algorithmRotate) facesinfo.trackId else facesinfo.eyeState
            faceParameter.previewHeight = if (algorithmRotate) facesinfo.eyeState else facesinfo.trackId
            // landMark104 is force-unwrapped, so a face without 104-point landmarks throws here;
            // the 137-point set is optional and is skipped when null.
            faceParameter.pointVertexCoord104 = FaceMeshUtil.normalizeToNdc(faceParameter.landMark104!!, faceParameter.previewWidth, faceParameter.previewHeight, faceParameter.pointVertexCoord104)
            if (faceParameter.landMark137 != null) {
                faceParameter.pointVertexCoord137 = FaceMeshUtil.normalizeToNdc(faceParameter.landMark137!!, faceParameter.previewWidth, faceParameter.previewHeight, faceParameter.pointVertexCoord137)
                faceParameter.pointLandMark137 = FaceMeshUtil.normalizeLandmarks(faceParameter.landMark137!!, faceParameter.previewWidth, faceParameter.previewHeight, faceParameter.pointLandMark137)
            }
            faceParameter.pointLandMark104 = FaceMeshUtil.normalizeLandmarks(faceParameter.landMark104!!, faceParameter.previewWidth, faceParameter.previewHeight, faceParameter.pointLandMark104)
            // Linear search of the previous faceMap by tracking id; the first match is reused and
            // the search stops.
            var flag = false
            for ((key, value) in faceMap) {
                if (value.faceID == faceParameter.faceID) {
                    flag = true
                    value.landMark104 = faceParameter.landMark104
                    value.landMark137 = faceParameter.landMark137
                    value.eulerAngles = faceParameter.eulerAngles
                    value.previewWidth = faceParameter.previewWidth
                    value.previewHeight = faceParameter.previewHeight
                    // Once detection is complete, the face keeps its colour, so a later change in
                    // face count does not recolour it.
                    if (!value.isFaceDetectComplete) {
                        value.finderColor = faceParameter.finderColor
                    }
                    // The face stays under its old key in the new map, so settings stored on this
                    // object carry over to the rebuilt map.
                    newFaceMap[key] = value
                    break
                }
            }
            if (!flag) {
                // A random UUID both keys the new entry in newFaceMap and becomes its userId.
                val key = UUID.randomUUID().toString()
                faceParameter.userId = key
                newFaceMap[key] = faceParameter
            }
        }
        // faceMap is emptied before it is refilled, so faces no longer tracked are dropped; their
        // settings remain only in cacheFaceMap.
        faceMap.clear()
        // 所有人脸都存放在固定的userIdKey下
        newFaceMap.forEach { (_, value) ->
            faceMap[userIdKey] = value
        }
        newFaceMap.clear()
    }

    /**
     * 用最新的sdk识别结果，更新已识别人脸
     */
    fun mergeFaceInfo(singleFaceInfo: SingleFaceInfo, isFirstDetect: Boolean) {
        // Finds the faceMap key holding this tracking id. An empty result means no face has that
        // id, and the call then does nothing.
        val userId = findUserIdByFaceId(singleFaceInfo.tracking_id_)
        if (!TextUtils.isEmpty(userId)) {
            val faceParameter = faceMap[userId]
            if (faceParameter != null) {
                // When settings are cached under userIdKey, they are copied onto the live face, so
                // a face that reappears after a rebuild gets back its style, warp levels, makeup,
                // corner points, age, gender and the other stored values. The geometry from
                // tracking is left untouched.
                if (cacheFaceMap.containsKey(userIdKey)) {
                    val mapValue = cacheFaceMap[userIdKey]
                    faceParameter.userId = mapValue!!.userId
                    faceParameter.style = mapValue.style
                    faceParameter.styleId = mapValue.styleId
                    faceParameter.styleVersion = mapValue.styleVersion
                    faceParameter.xCameraWarpLevelParams = mapValue.xCameraWarpLevelParams
                    faceParameter.makeUp = mapValue.makeUp
                    faceParameter.isParamsChanged = mapValue.isParamsChanged
                    faceParameter.topLeft = mapValue.topLeft
                    faceParameter.topRight = mapValue.topRight
                    faceParameter.bottomLeft = mapValue.bottomLeft
                    faceParameter.bottomRight = mapValue.bottomRight
                    faceParameter.age = mapValue.age
                    faceParameter.gender = mapValue.gender
                    faceParameter.recognizeNum = mapValue.recognizeNum
                    faceParameter.skinQuality = mapValue.skinQuality
                    faceParameter.faceShape = mapValue.faceShape
                    // firstDetect comes from the caller (updateAllFaces passes true), while
                    // applicationFirstDetect is always cleared and the face is marked complete and
                    // stamped with a new createTime.
                    faceParameter.firstDetect = isFirstDetect
                    faceParameter.applicationFirstDetect = false
                    faceParameter.isFaceDetectComplete = true
                    faceParameter.createTime = System.currentTimeMillis()

                    faceParameter.data1k = mapValue?.data1k
                    faceParameter.data10k = mapValue?.data10k
                } else {
                    // With nothing cached yet, this face object itself becomes the cache entry, so
                    // both maps then point at the same FaceParameter and a write through either
                    // map shows in the other.
                    cacheFaceMap[userIdKey] = faceParameter
                }
                // Removing and reinserting moves the face to userIdKey; when the found key already
                // is userIdKey, this simply puts the same object back.
                faceMap.remove(userId)
                faceMap[userIdKey] = faceParameter
            }
        }
    }

    /**
     * 更新warpParams设置
     */
    private fun updateWarpParams(facesinfo: FrameResult): BeautyWarpParams? {
        // Fills the shared warpParams from the frame: image size and flags first, then, for each
        // face index i, its smoothed 104-point landmarks, Euler angles and warp level group. The
        // arrays are sized to the frame's face count.
        val cloudFaceInfo = facesinfo.videoInfo.facesinfo_
        // A null or empty face list returns null and leaves warpParams as it was after the
        // previous frame.
        if (cloudFaceInfo == null || cloudFaceInfo.isEmpty()) {
            return null
        }
        // Unlike the per-face preview size, the image size is never swapped: eyeState is always
        // the width and trackId the height.
        warpParams.image_width_ = facesinfo.eyeState
        warpParams.image_height_ = facesinfo.trackId
        warpParams.is_stable_ = false
        warpParams.multifaces_switch_ = true
        warpParams.fliped_show_ = facesinfo.enabled
        warpParams.warp_type_ = 10
        val algorithmTag = facesinfo.alignMode
        // restore_degree_ receives the frame's alignMode and rotate_degree_ its frameIndex, both
        // unchanged.
        warpParams.restore_degree_ = algorithmTag
        warpParams.rotate_degree_ = facesinfo.frameIndex
        warpParams.face_warp_gradual_switch_ = true
        val cloudFaces = facesinfo.videoInfo.facesinfo_
        // New arrays are created on every call, sized to the current face count, so slot i always
        // matches face i of this frame.
        warpParams.warp_level_group_ = arrayOfNulls(cloudFaces.size)
        warpParams.landmarks104_ = arrayOfNulls(cloudFaces.size)
        warpParams.euler_angle_ = arrayOfNulls(cloudFaces.size)
        // Same quarter-turn test as in updateFaces: previewWidth and previewHeight swap when
        // alignMode is 90 or 270.
        val algorithmRotate: Boolean = algorithmTag % 90 == 0 && algorithmTag % 180 != 0
        val previewWidth: Int = if (algorithmRotate) facesinfo.trackId else facesinfo.eyeState
        val previewHeight: Int = if (algorithmRotate) facesinfo.eyeState else facesinfo.trackId

        val cloudFaceInfoSize = facesinfo.videoInfo.facesinfo_
        cloudFaceInfoSize.forEachIndexed { i, face ->
            val faceParameter = findOrCreateFace(face.tracking_id_)
            faceParameter.landMark104 = face.landmarks_104_
            faceParameter.landMark137 = face.landmarks_137_
            faceParameter.eulerAngles = face.euler_angles_
            faceParameter.faceBoundArray = face.face_rect_
            // Normalised coordinates use the swapped preview size, as in updateFaces, while
            // warpParams itself carries the unswapped image size set above.
            faceParameter.pointVertexCoord104 = FaceMeshUtil.normalizeToNdc(faceParameter.landMark104!!, previewWidth, previewHeight, faceParameter.pointVertexCoord104)
            if (faceParameter.landMark137 != null) {
                faceParameter.pointVertexCoord137 = FaceMeshUtil.normalizeToNdc(faceParameter.landMark137!!, previewWidth, previewHeight, faceParameter.pointVertexCoord137)
                faceParameter.pointLandMark137 = FaceMeshUtil.normalizeLandmarks(faceParameter.landMark137!!, previewWidth, previewHeight, faceParameter.pointLandMark137)
            }
            faceParameter.pointLandMark104 = FaceMeshUtil.normalizeLandmarks(faceParameter.landMark104!!, previewWidth, previewHeight, faceParameter.pointLandMark104)
            // smoothContour receives the previous faceWarpLandMark104 as its second argument; its
            // result, not the raw landmarks_104_, is what warpParams receives.
            faceParameter.faceWarpLandMark104 = FaceMeshUtil.smoothContour(face.landmarks_104_, faceParameter.faceWarpLandMark104)
            warpParams.landmarks104_[i] = faceParameter.faceWarpLandMark104
            warpParams.euler_angle_[i] = face.euler_angles_
            // If any face is flagged as an error, slot i takes, by reference, the level parameters
            // of the i-th face in faceMap's iteration order. Otherwise it takes a clone of this
            // face's parameters with eye_size_ forced to 0, which leaves the stored value
            // unchanged.
            if (hasErrorFace()) {
                warpParams.warp_level_group_[i] = getFaceList().elementAt(i).xCameraWarpLevelParams
            } else {
                warpParams.warp_level_group_[i] = faceParameter.xCameraWarpLevelParams.clone()
                warpParams.warp_level_group_[i]?.eye_size_ = 0.0F
            }
        }
        return warpParams
    }

    /**
     * 刷新warp参数
     */
    fun refreshWarpParams(mmcvInfo: FrameResult) {
        // The returned params are discarded; callers read them through getWarpParams.
        updateWarpParams(mmcvInfo)
    }

    /**
     * Scans every entry and keeps the last one whose faceID matches. With no match it returns a
     * new, unstored FaceParameter, so it never returns null.
     */
    private fun findOrCreateFace(faceId: Int): FaceParameter {
        var targetFaceParameter: FaceParameter? = null
        faceMap.values.forEach {
            if (it.faceID == faceId) {
                targetFaceParameter = it
            }
        }
        if (targetFaceParameter == null) {
            targetFaceParameter = FaceParameter()
        }
        return targetFaceParameter!!
    }

    /**
     * Returns the first key whose face has this tracking id, or an empty string when none matches;
     * mergeFaceInfo treats an empty string as not found.
     */
    private fun findUserIdByFaceId(faceId: Int): String {
        faceMap.forEach { (key, value) ->
            if (value.faceID == faceId) {
                return key
            }
        }
        return ""
    }

    /**
     * 获取侦测成功的人脸
     */
    fun getCompleteFaces(): Collection<FaceParameter> {
        // Returns a new list, so the result does not change when faceMap is later rebuilt.
        return faceMap.values.filter { it.isFaceDetectComplete }.toList()
    }

    /**
     * 获取所有人脸
     */
    fun getFaceList(): Collection<FaceParameter> {
        // Returns the live values view of faceMap, which reflects later rebuilds and removals.
        return faceMap.values
    }

    /**
     * 获取人脸数量
     */
    fun getFaceCount(): Int {
        return faceCount
    }

    /**
     * 获取warp信息
     */
    fun getWarpInfo(): BeautyWarpInfo {
        return warpInfo
    }

    /**
     *  获取warp参数
     */
    fun getWarpParams(): BeautyWarpParams {
        return warpParams
    }

    /**
     * 判断是否存在错误人脸
     */
    fun hasErrorFace(): Boolean {
        // True when at least one face in faceMap has isErrorFace set; the loop keeps scanning
        // after the first hit, and an empty map gives false.
        var flag = false
        getFaceList().forEach {
            if (it.isErrorFace) {
                flag = true
            }
        }
        return flag
    }

    /**
     * 清空人脸
     */
    fun clearFaces() {
        // cacheFaceMap, the queued layers and makeupValue are kept, so mergeFaceInfo restores the
        // saved settings when faces return; clearAll drops those as well.
        faceMap.clear()
        faceCount = 0
    }

    /**
     * 查找人脸
     */
    fun findFace(faceId: Int): FaceParameter? {
        // Returns the first face with this tracking id, or null when no face in faceMap has it.
        faceMap.forEach { (_, value) ->
            if (value.faceID == faceId) {
                return value
            }
        }
        return null
    }

    private fun touchKey(key: String) {
    }

    /**
     * 应用美妆
     */
    fun applyMakeup(userId: String, layerList: List<MakeupLayer>, value: Int) {
        // An empty list is ignored, so this method cannot clear makeup; clearMakeup does that.
        if (layerList.size == 0) {
            return
        }
        // With no cached face yet, the layers and the undivided value are queued and nothing else
        // changes; updateFromMmcv replays them through applyMakeupLayers once a frame has faces.
        if (cacheFaceMap.isEmpty()) {
            layers.clear()
            layers.addAll(layerList)
            makeupValue = value
            return
        }
        // The cached layer list is replaced in place, the first layer is recorded under userId in
        // the layers map, and the value is scaled by 1/100, so 80 becomes 0.8.
        if (cacheFaceMap.containsKey(userId)) {
            cacheFaceMap[userId]?.makeUp?.layersList?.clear()
            cacheFaceMap[userId]?.makeUp?.layersList?.addAll(layerList)
            cacheFaceMap[userId]?.makeUp?.layers?.put(userId, layerList[0])

            cacheFaceMap[userId]?.makeUp?.value = value.toFloat() / 100
        }
        // faceMap is updated whether or not the cache held the key, but without the layers-map
        // entry. When both maps share one FaceParameter, the list is cleared and refilled twice
        // with the same result.
        if (faceMap[userId] != null) {
            faceMap[userId]?.makeUp?.layersList?.clear()
            faceMap[userId]?.makeUp?.layersList?.addAll(layerList)
            faceMap[userId]?.makeUp?.value = value.toFloat() / 100
        }
    }

    /**
     * 应用美妆
     */
    fun applyMakeupLayers(layerList: List<MakeupLayer>, value: Int) {
        // Always targets userIdKey, the key under which updateFaces and mergeFaceInfo store
        // tracked faces.
        applyMakeup(userIdKey, layerList, value)
    }

    /**
     * 应用美颜参数
     */
    fun applyBeautyParam(id: String, intensity: Int) {
        // The intensity is passed on unscaled; applyBeautyFace divides it by 100.
        applyBeautyFace(id, userIdKey, intensity)
    }

    /**
     *  根据groupId应用美颜
     */
    private fun applyBeautyFace(groupId: String, key: String, value: Int) {
        // Maps a group id to one warp field. The integer is divided by 100, and for the doubled
        // groups it is also multiplied by 2, so 50 gives 0.5 for SKIN but 1.0 for JAW_SHAPE before
        // the field's BeautyRatio factor is applied. An id with no matching branch changes
        // nothing.
        if (BeautyFaceID.SKIN.equals(groupId)) {
            applySkinSmooth(key, value.toFloat() / 100)
        } else if (BeautyFaceID.SKIN_COLOR.equals(groupId)) {
            applySkinWhitening(key, value.toFloat() / 100)
        } else if (BeautyFaceID.NASOLABIAL_FOLDS.equals(groupId)) {
            applyNasolabialFolds(key, value.toFloat() / 100)
        } else if (BeautyFaceID.THIN_FACE.equals(groupId)) {
            applyMandibleThin(key, value.toFloat() / 100)
        } else if (BeautyFaceID.JAW_SHAPE.equals(groupId)) {
            // Doubled scale: an intensity of 100 yields 2.0 here, against 1.0 for the
            // single-scaled groups.
            applyChinWidth(key, 2 * (value.toFloat() / 100))
        } else if (BeautyFaceID.CHIN_LENGTH.equals(groupId)) {
            applyChinLength(key, 2 * (value.toFloat() / 100))
        } else if (BeautyFaceID.FOREHEAD.equals(groupId)) {
            applyForehead(key, 2 * (value.toFloat() / 100))
        } else if (BeautyFaceID.SHORTEN_FACE.equals(groupId)) {
            applyShortenFace(key, value.toFloat() / 100)
        } else if (BeautyFaceID.FACE_WIDTH.equals(groupId)) {
            applyFaceLift(key, value.toFloat() / 100)
        }
        else if (BeautyFaceID.EYE_SPARKLE.equals(groupId)) {
            applyEyeSparkle(key, value.toFloat() / 100)
        } else if (BeautyFaceID.BIG_EYE.equals(groupId)) {
            applyBigEye(key, value.toFloat() / 100)
        } else if (BeautyFaceID.EYE_HEIGHT.equals(groupId)) {
            applyEyeHeight(key, value.toFloat() / 100)
        } else if (BeautyFaceID.EYE_TILT.equals(groupId)) {
            applyEyeTilt(key, 2 * (value.toFloat() / 100))
        } else if (BeautyFaceID.EYE_DISTANCE.equals(groupId)) {
            applyEyeDistance(key, 2 * (value.toFloat() / 100))
        } else if (BeautyFaceID.SKIN_SMOOTHING_EYES.equals(groupId)) {
            applyEyeBag(key, value.toFloat() / 100)
        } else if (BeautyFaceID.SKIN_SMOOTHING_EYES_LIDS.equals(groupId)) {
            applyEyeLids(key, value.toFloat() / 100)
        }
        else if (BeautyFaceID.NOSE_LIFT.equals(groupId)) {
            applyNoseLift(key, 2 * (value.toFloat() / 100))
        } else if (BeautyFaceID.NOSE_SIZE.equals(groupId)) {
            applyNoseSize(key, 2 * (value.toFloat() / 100))
        } else if (BeautyFaceID.NOSE_WIDTH.equals(groupId)) {
            applyNoseWidth(key, 2 * (value.toFloat() / 100))
        } else if (BeautyFaceID.NOSE_RIDGE_WIDTH.equals(groupId)) {
            applyNoseRidge(key, 2 * (value.toFloat() / 100))
        } else if (BeautyFaceID.NOSE_TIP_SIZE.equals(groupId)) {
            applyNoseTip(key, 2 * (value.toFloat() / 100))
        }
        else if (BeautyFaceID.LIP_THICKNESS.equals(groupId)) {
            applyLipThickness(key, 2 * (value.toFloat() / 100))
        } else if (BeautyFaceID.MOUTH_SIZE.equals(groupId)) {
            applyLipSize(key, 2 * (value.toFloat() / 100))
        }
        else if (BeautyFaceID.TEETH_WHITEN.equals(groupId)) {
            applyTeethWhiten(key, value.toFloat() / 100)
        }
         else if (BeautyFaceID.FACE_ILLUMINATION.equals(groupId)) {
            applyFaceIllumination(key, value.toFloat() / 100)
        }
    }

    /**
     * Each apply* helper follows this shape: it writes value times the field's BeautyRatio
     * constant into xCameraWarpLevelParams of the entry under key, in faceMap and then in
     * cacheFaceMap. A key absent from both maps changes nothing.
     */
    private fun applyForehead(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.forehead_ud_ = value * BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.forehead_ud_ = value * BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO
        }
    }


    /**
     * nasolabialFoldsAmount is set in each map holding key to value times the nasolabial ratio.
     */
    private fun applyNasolabialFolds(key: String, value: Float) {
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.nasolabialFoldsAmount = value * BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.nasolabialFoldsAmount = value * BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO
        }
    }

    /**
     * mm_thin_face_ receives the single-scaled THIN_FACE value, so intensity 40 becomes 0.4 times
     * the mandible ratio.
     */
    private fun applyMandibleThin(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.mm_thin_face_ = value * BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.mm_thin_face_ = value * BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO
        }
    }
    private fun applyFaceIllumination(key: String, value: Float) {
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.faceIllumination = value * BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.faceIllumination = value * BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO
        }
    }

    private fun applySkinWhitening(key: String, value: Float) {
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.skin_whitening = value * BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.skin_whitening = value * BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO
        }
    }

    private fun applySkinSmooth(key: String, value: Float) {
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.skin_smooth = value * BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.skin_smooth = value * BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO
        }
    }

    private fun applyTeethWhiten(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.teeth_whiten = value * BeautyRatio.BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.teeth_whiten = value * BeautyRatio.BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO
        }
    }

    /**
     * short_face_ is single-scaled: SHORTEN_FACE intensity 100 stores exactly the shorten-face
     * ratio.
     */
    private fun applyShortenFace(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.short_face_ = value * BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.short_face_ = value * BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO
        }
    }

    private fun applyFaceLift(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.face_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.face_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO
        }
    }

    /**
     * chin_width_ receives the doubled JAW_SHAPE value, so intensity 50 stores 1.0 times the
     * face-cut ratio.
     */
    private fun applyChinWidth(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.chin_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.chin_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO
        }
    }

    private fun applyChinLength(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.chin_length_ = value * BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.chin_length_ = value * BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO
        }
    }

    private fun applyEyeHeight(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.eyeHeight = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.eyeHeight = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO
        }
    }

    private fun applyEyeDistance(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.eye_distance_ = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.eye_distance_ = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO
        }
    }

    private fun applyEyeTilt(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.eye_tilt_ratio_ = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.eye_tilt_ratio_ = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO
        }
    }

    private fun applyEyeLids(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.eye_lids = value * BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.eye_lids = value * BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS
        }
    }

    private fun applyEyeSparkle(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.eyeSparkle = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.eyeSparkle = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO
        }
    }

    /**
     * Entry point for the BIG_EYE group id; value arrives already divided by 100.
     */
    private fun applyBigEye(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            // The eye_size_ written here stays in faceMap and the cache, while updateWarpParams
            // sends on a clone with eye_size_ set to 0 unless some face is flagged as an error.
            faceMap[key]?.xCameraWarpLevelParams?.eye_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.eye_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO
        }
    }

    private fun applyEyeBag(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.eyesAreaAmount = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.eyesAreaAmount = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO
        }
    }

    private fun applyNoseTip(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.nose_tip_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.nose_tip_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO
        }
    }

    private fun applyNoseRidge(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.nose_ridge_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.nose_ridge_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO
        }
    }

    private fun applyNoseLift(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.nose_lift_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.nose_lift_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO
        }
    }

    private fun applyNoseSize(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.nose_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.nose_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO
        }
    }

    private fun applyNoseWidth(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.nose_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.nose_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO
        }
    }

    /**
     * lip_thickness_ receives a doubled value, like every nose and lip field.
     */
    private fun applyLipThickness(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.lip_thickness_ = value * BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.lip_thickness_ = value * BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO
        }
    }

    private fun applyLipSize(key: String, value: Float) {
        touchKey(key)
        if (faceMap.containsKey(key)) {
            faceMap[key]?.xCameraWarpLevelParams?.lip_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO
        }
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.xCameraWarpLevelParams?.lip_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO
        }
    }

    //////////////// 读取美颜值 //////////////////
    private fun getSkinSmooth(key: String): Float {
        // Reverses applySkinSmooth by dividing by the same ratio, so after applyBeautyParam(SKIN,
        // 50) it returns 0.5. This one reads faceMap and returns 0 when the key is missing.
        if (faceMap.containsKey(key)) {
            faceMap[key]?.let {
                return it.xCameraWarpLevelParams.skin_smooth / BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO
            }
        }
        return 0f
    }

    private fun getSkinWhitening(key: String): Float {
        // The getters from here on read cacheFaceMap, so they still answer after clearFaces; each
        // divides the stored field by the ratio used when applying it and returns 0 for a missing
        // key.
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.skin_whitening / BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO
            }
        }
        return 0f
    }

    private fun getNasolabial(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.nasolabialFoldsAmount / BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO
            }
        }
        return 0f
    }

    private fun getMandible(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.mm_thin_face_ / BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO
            }
        }
        return 0f
    }

    private fun getShortenFace(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.short_face_ / BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO
            }
        }
        return 0f
    }

    private fun getFaceLift(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.face_width_ / BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO
            }
        }
        return 0f
    }

    private fun getChinWidth(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                // Returns the doubled scale: after a JAW_SHAPE intensity of 50 this gives 1.0, not
                // 0.5.
                return it.xCameraWarpLevelParams.chin_width_ / BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO
            }
        }
        return 0f
    }

    private fun getChinLength(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.chin_length_ / BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO
            }
        }
        return 0f
    }

    private fun getEyeHeight(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.eyeHeight / BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO
            }
        }
        return 0f
    }

    private fun getEyeDistance(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.eye_distance_ / BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO
            }
        }
        return 0f
    }

    private fun getEyeTilt(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.eye_tilt_ratio_ / BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO
            }
        }
        return 0f
    }

    private fun getEyeLids(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.eye_lids / BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS
            }
        }
        return 0f
    }

    private fun getBigEyes(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                // Reads the cached eye_size_, which keeps the applied value even though the clone
                // sent to warpParams has it set to 0.
                return it.xCameraWarpLevelParams.eye_size_ / BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO
            }
        }
        return 0f
    }

    private fun getEyeBag(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.eyesAreaAmount / BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO
            }
        }
        return 0f
    }

    private fun getNoseTipSize(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.nose_tip_size_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO
            }
        }
        return 0f
    }

    private fun getNoseRidgeWidth(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.nose_ridge_width_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO
            }
        }
        return 0f
    }

    private fun getNoseLift(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.nose_lift_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO
            }
        }
        return 0f
    }

    private fun getNoseSize(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.nose_size_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO
            }
        }
        return 0f
    }

    private fun getNoseWidth(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.nose_width_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO
            }
        }
        return 0f
    }

    private fun getForhead(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.forehead_ud_ / BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO
            }
        }
        return 0f
    }

    private fun getLipThickness(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.lip_thickness_ / BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO
            }
        }
        return 0f
    }

    private fun getLipSize(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.lip_size_ / BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO
            }
        }
        return 0f
    }

    private fun getFaceIllumination(key: String): Float {
        if (cacheFaceMap.containsKey(key)) {
            cacheFaceMap[key]?.let {
                return it.xCameraWarpLevelParams.faceIllumination / BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO
            }
        }
        return 0f
    }
    companion object {
        @JvmStatic
        val INSTANCE: FaceBeautyManager = SingletonHolder.instance
        /**
         * Shared map key for the tracked face, used by updateFaces, mergeFaceInfo,
         * applyMakeupLayers, applyBeautyParam and clearMakeup.
         */
        private var userIdKey: String = "USER_ID"
        fun getUserId(): String {
            return userIdKey
        }
    }

    private object SingletonHolder {
        /**
         * Created once, when the holder object is first accessed, through JVM class
         * initialisation.
         */
        val instance = FaceBeautyManager()
    }
    /**
     * Per-frame entry point. A frame with no video info or no faces first clears faceMap and
     * resets faceCount. A rebuild runs only when the frame's faceCount differs from the stored
     * one, for example going from 1 face to 2; a steady count only refreshes geometry through
     * refreshWarpParams.
     */
    fun updateFromMmcv(mmcvInfo: FrameResult){
        if (mmcvInfo.videoInfo == null || mmcvInfo.faceCount == 0) {
            clearFaces()
        }
        if (faceCount != mmcvInfo.faceCount) {
            // updateFaces must run before updateAllFaces, because mergeFaceInfo finds faces by
            // tracking id in the rebuilt faceMap and then copies the cached settings onto them.
            updateFaces(mmcvInfo)
            updateAllFaces(mmcvInfo)
            // The count is stored only after the rebuild, so the next frame with the same count
            // skips it.
            faceCount = mmcvInfo.faceCount
        }
        // Runs on every frame, even without a rebuild; with no faces it returns early and leaves
        // warpParams from the earlier frame.
        refreshWarpParams(mmcvInfo)
        // Queued makeup is applied only once the frame has faces and faceMap is filled; the queue
        // is then reset, so each queued change is applied at most once.
        if (mmcvInfo.faceCount > 0 && faceMap.size > 0 && layers.size > 0) {
            applyMakeupLayers(layers, makeupValue)
            layers.clear()
            makeupValue = 0
        }
    }
    fun updateAllFaces(mmcvInfo: FrameResult) {
        // Merges each tracked face of the frame with firstDetect set to true.
        val faces = mmcvInfo.videoInfo.facesinfo_
        faces.forEach {
            mergeFaceInfo(it, true)
        }
    }
    /**
     * 清空妆容
     */
    fun clearMakeup() {
        // Empties the layer lists of the face under userIdKey in both maps and clears the queue,
        // but leaves each MakeUp's value and its layers map unchanged.
        if (faceMap.containsKey(userIdKey)) {
            faceMap[userIdKey]?.makeUp?.layersList?.clear()
        }
        if (cacheFaceMap.containsKey(userIdKey)) {
            cacheFaceMap[userIdKey]?.makeUp?.layersList?.clear()
        }
        layers.clear()
        makeupValue = 0
    }

    /**
     *  清除所有人脸和美妆
     */
    fun clearAll() {
        // Unlike clearFaces, this also drops cacheFaceMap and the queued makeup. faceCount is not
        // reset, so updateFromMmcv rebuilds faceMap only when the next frame's count differs from
        // the stored one.
        faceMap.clear()
        cacheFaceMap.clear()
        layers.clear()
        makeupValue = 0
    }
}
