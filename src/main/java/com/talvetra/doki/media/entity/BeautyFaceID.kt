/*
 * Holds the string keys that name each beauty adjustment, grouped by area: skin, face shape, eyes,
 * nose and mouth, with one illumination key after the groups.
 */
package com.talvetra.doki.media.entity

/**
 * Members are plain val rather than const val, so they are not compile-time constants and cannot
 * be used where Kotlin requires one, such as annotation arguments.
 */
object BeautyFaceID {
    val NONE = ""

    // 美肤
    val SKIN = "skin"
    val SKIN_COLOR = "skin_color"
    val NASOLABIAL_FOLDS = "nasolabial_folds"

    // 美包 - 脸型
    val THIN_FACE = "thin_face"
    val JAW_SHAPE = "jaw_shape"
    val FACE_WIDTH = "face_width"
    val CHIN_LENGTH = "chin_length"
    val FOREHEAD = "forehead"
    val SHORTEN_FACE = "shorten_face"

    // 美包 - 眼睛
    val EYE_SPARKLE = "eye_sparkle"
    val BIG_EYE = "big_eye"
    val EYE_HEIGHT = "eye_height"
    val EYE_TILT = "eye_tilt"
    val EYE_DISTANCE = "eye_distance"
    val SKIN_SMOOTHING_EYES = "skin_smoothing_eyes"
    val SKIN_SMOOTHING_EYES_LIDS = "skin_smoothing_eyes_lids"

    // 美包 - 鼻子
    val NOSE_LIFT = "nose_lift"
    val NOSE_SIZE = "nose_size"
    val NOSE_WIDTH = "nose_width"
    val NOSE_RIDGE_WIDTH = "nose_ridge_width"
    val NOSE_TIP_SIZE = "nose_tip_size"

    // 美包 - 嘴巴
    val LIP_THICKNESS = "lip_thickness"
    val MOUTH_SIZE = "mouth_size"
    val TEETH_WHITEN = "teeth_whiten"

    /**
     * Sits outside every group heading above.
     */
    val FACE_ILLUMINATION = "face_illumination"
}
