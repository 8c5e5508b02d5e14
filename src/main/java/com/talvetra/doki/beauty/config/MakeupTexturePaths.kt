/*
 * Collects the file names of the image textures used by makeup and beauty rendering: masks for
 * face, lips, teeth, pupils and skin, plus lookup tables and color curves. Each name is a bare
 * file name with no directory part.
 */
package com.talvetra.doki.beauty.config

/**
 * Every property is a read-only String on a singleton object, so all callers share the same
 * values.
 */
object MakeupTexturePaths {
    // 混合查找表
    val blendLookupTablePath = "blend_lookup_table.png"

    // 混合查找表（l）
    val blendLookupTableLPath = "blend_lookup_table_l.png"

    // 颜色增强曲线
    val colorEnhancementCurvePath = "CXColorEnhancementCurve.png"

    // 颜色增强查找表
    val colorEnhancementLookupPath = "CXColorEnhancementLookup.png"

    // 颜色增强查找表X
    val colorEnhancementLookupXPath = "CXColorEnhancementLookupX.png"

    // 面部阴影遮罩
    val faceShadowMaskPath = "faceshadow_mask.png"

    // 面部缺陷遮罩
    val faceDefectsMaskPath = "face_defects_mask.png"

    // 面部区域137点遮罩
    val faceMask137Path = "face_mask_137.png"

    // 面部遮罩
    val faceMaskPath = "face_mask.png"

    // 嘴唇高光遮罩
    val lipsHighlightMaskPath = "lips_highlight_mask.png"

    // 嘴唇区域137点遮罩
    val lipsMask137Path = "lips_mask_137.png"

    // 嘴唇YC区域137点遮罩
    val lipsMaskYc137Path = "lips_mask_yc_137.png"

    // 查找表TW
    val lookupTableTwPath = "lookup_table.tw.png"

    // 瞳孔查找表遮罩
    val pupilLookupMaskPath = "pupil_lookup_mask.png"

    // 瞳孔遮罩
    val pupilMaskPath = "pupil_mask.png"

    // 去黑圈
    val quheiPath = "quhei.png"

    // 皮肤Q2遮罩
    val skinQMask2Path = "skin_q_mask_2.png"

    // 皮肤平滑遮罩
    val skinSmoothingMaskPath = "skin_smoothing_mask.png"

    // 牙齿美白遮罩
    val teethWhitenMaskPath = "teeth_whiten_mask.png"

    // 牙齿137点遮罩
    val toothMask137Path = "tooth_mask_137.png"
}
