/*
 * String keys for makeup effect types (lipstick, default blush, highlight and shadow, eye shadow,
 * pupil, pupil blend), plus landmark and blend type names, held as plain vals in one object.
 */
package com.talvetra.doki.media.entity

object MetaDataConstants{

    /**
     * 口红
     */
    val TYPE_LIP_STICK = "LipStick"

    /**
     * 默认腮红
     */
    val TYPE_DEFAULT_FACE_BLUSH = "DefaultFaceBlush"
    /**
     * 高光阴影
     */
    val TYPE_FACE_HIGH_LIGHT_SHADOW ="FaceHighlightShadow"

    /**
     * 眼影
     */
    val TYPE_EYES_AREA_BLEND = "EyesAreaBlend"

    /**
     * 瞳孔
     */
    val TYPE_PUPIL ="Pupil"

    /**
     * 瞳孔跟随
     */
    val TYPE_PUPIL_BLEND ="PupilBlend"

    val LANDMARK_TYPE_FACE ="makeup"

    val TYPE_BLEND ="Blend"
}
