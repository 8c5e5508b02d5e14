/*
 * Names the makeup type identifiers as string constants, beside a fixed integer count.
 */
package com.talvetra.doki.beauty.config

object MakeupTypes {
    // 混合类型
    val blendType = "makeup_type_blend"

    // 眼睛闪烁类型
    val eyeSparkleType = "make_type_eye_sparkle"

    // 阴影混合类型
    val shadowBlendType = "makeup_type_shadow_blend"

    // 眼部混合类型
    val eyeBlendType = "makeup_type_eye_blend"

    // 眉毛类型
    val eyeBrowType = "makeup_type_eye_brow"

    // 口红类型
    val lipStickType = "makeup_type_lip_stick"

    // 瞳孔类型
    val pupilType = "makeup_type_pupil"

    val typeCount = 10
}
