package com.talvetra.doki.beauty.config

/**
 * Part names used as keys; the values must match the strings in makeup resource configs.
 */
object MakeupPartNames {

    // 移除标记
    val removeName = "remove"

    // 腮红
    val blushName = "blush"

    // 面部阴影
    val faceShadowsName = "face_shadows"

    // 嘴唇2
    val lips2Name = "lips_2"

    // 眼睛闪烁
    val eyeSparkleName = "eye_sparkle"

    // 眼影
    val eyeShadowName = "eye_shadow"

    // 瞳孔
    val pupilName = "pupil"

    // 眉毛
    val eyeBrowName = "eye_brow"

    // 眼睑
    val eyeLidsName = "eye_lids"
}
