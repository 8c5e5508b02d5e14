package com.talvetra.doki.media.entity

/**
 * Process-wide mutable multipliers, one per beauty effect. Every field is a public var, so a write
 * from anywhere changes the value for all later readers. Nothing here clamps the range.
 */
object BeautyRatio {

    var BEAUTY_FACE_TYPE_DERMABRASION_RATIO = 1f//磨皮
    var BEAUTY_FACE_TYPE_WHITENING_RATIO = 1f//美白
    var BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO = 1f//法令纹
    /**
     * Defaults are 1f except the jaw (0.7f), face lift (0.8f), eye angle (0.5f) and lip thickness
     * (0.8f).
     */
    var BEAUTY_FACE_TYPE_MANDIBLE_RATIO = 0.7f//下颌骨
    var BEAUTY_FACE_TYPE_FACE_CUT_RATIO = 1f//面颊削瘦
    var BEAUTY_FACE_TYPE_CHIN_RATIO = 1f//下巴
    var BEAUTY_FACE_TYPE_FOREHEAD_RATIO = 1f//额头
    var BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO = 1f//缩短脸型
    var BEAUTY_FACE_TYPE_FACE_LIFT_RATIO = 0.8f//整形瘦脸
    var BEAUTY_FACE_TYPE_BIG_EYES_RATIO = 1f//大眼
    var BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO = 1f//眼睛高度
    var BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO = 0.5f//眼角
    var BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO = 1f//眼睛距离
    var BEAUTY_FACE_TYPE_EYE_BAG_RATIO = 1f//去眼袋
    /**
     * Named without the _RATIO suffix, unlike the other fields.
     */
    var BEAUTY_FACE_TYPE_EYES_LIDS = 1f//上眼睑
    var BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO = 1f//鼻子高度
    var BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO = 1f//鼻子大小
    var BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO = 1f//鼻子宽度
    var BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO = 1f//鼻子山根
    var BEAUTY_FACE_TYPE_NOSE_POINT_RATIO = 1f//鼻尖
    var BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO = 0.8f//嘴巴厚度
    var BEAUTY_FACE_TYPE_LIP_SIZE_RATIO = 1f//嘴巴大小
    var BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO = 1f//牙齿美白
    var BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO = 1f//亮眼
    var BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO = 1f//脸部光泽
}
