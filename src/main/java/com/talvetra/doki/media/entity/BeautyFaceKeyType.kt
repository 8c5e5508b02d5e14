/*
 * Gathers into one object the string keys for each face beauty setting, each labelled by a Chinese
 * comment naming the feature. Most keys are dotted paths under faceAdjustments or
 * teethWhitenSettings, while the rest are flat names; the object only supplies these strings and
 * holds no other state.
 */
package com.talvetra.doki.media.entity

/**
 * Every key is a plain val, not const val, so each is read through a getter on the singleton and
 * cannot be used where Kotlin requires a compile-time constant, such as annotation arguments.
 */
object BeautyFaceKeyType {
    //磨皮
    val BEAUTY_FACE_TYPE_DERMABRASION_KEY = "overallSkinSmoothingAmount"
    //美白
    val BEAUTY_FACE_TYPE_WHITENING_KEY = "colorEnhancementAmount"
    //下颌骨
    val BEAUTY_FACE_TYPE_MANDIBLE_KEY = "faceAdjustments.thinFace"
    //下颚斜切
    val BEAUTY_FACE_TYPE_FACE_CUT_KEY = "faceAdjustments.jawShape"
    //下巴
    val BEAUTY_FACE_TYPE_CHIN_KEY = "faceAdjustments.chinLength"
    //额头
    val BEAUTY_FACE_TYPE_FOREHEAD_KEY = "faceAdjustments.forehead"
    //长短脸
    val BEAUTY_FACE_TYPE_SHORTEN_FACE_KEY = "faceAdjustments.shortenFace"

    //脸宽
    val BEAUTY_FACE_TYPE_FACE_LIFT_KEY = "faceAdjustments.faceWidth"
    //大眼
    val BEAUTY_FACE_TYPE_BIG_EYES_KEY = "faceAdjustments.eyeSize"
    //眼角
    val BEAUTY_FACE_TYPE_EYE_ANGLE_KEY = "faceAdjustments.eyeTilt"
    //眼距
    val BEAUTY_FACE_TYPE_EYE_DISTANCE_KEY = "faceAdjustments.eyeDistance"
    //下眼睑
    val BEAUTY_FACE_TYPE_EYE_LIDS_KEY = "plumpLowerEyelidsAmount"
    //眼袋
    val BEAUTY_FACE_TYPE_EYE_BAG_KEY = "eyesAreaAmount"
    //鼻高
    val BEAUTY_FACE_TYPE_NOSE_HEIGHT_KEY = "faceAdjustments.noseLift"
    //鼻翼大小
    val BEAUTY_FACE_TYPE_NOSE_SIZE_KEY = "faceAdjustments.noseSize"
    //鼻翼宽度
    val BEAUTY_FACE_TYPE_NOSE_WIDTH_KEY = "faceAdjustments.noseWidth"
    //鼻梁
    val BEAUTY_FACE_TYPE_NOSE_BRIDGE_KEY = "faceAdjustments.noseRidgeWidth"
    //鼻头
    val BEAUTY_FACE_TYPE_NOSE_POINT_KEY = "faceAdjustments.noseTipSize"
    //唇厚
    val BEAUTY_FACE_TYPE_LIP_THICKNESS_KEY = "faceAdjustments.lipThickness"
    //嘴型
    val BEAUTY_FACE_TYPE_LIP_SIZE_KEY = "faceAdjustments.mouthSize"

    //美牙
    val BEAUTY_FACE_TYPE_TOOTH_KEY = "teethWhitenSettings.amount"
}
