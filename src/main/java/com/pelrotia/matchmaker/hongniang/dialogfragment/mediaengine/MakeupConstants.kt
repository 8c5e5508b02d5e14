/*
 * Holds string identifiers for makeup settings: six per-part makeup type names, markers for all
 * makeup, all filters and no makeup style, and internalMakeupTypes, which lists the six part types
 * in a fixed order.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine

/**
 * 美妆相关的常量
 */
object MakeupConstants {

    const val LIPS_TYPE = "Internal_Makeup_Lips"        //嘴唇
    const val BLUSHER_TYPE = "Internal_Makeup_Blusher"  //腮红
    const val PUPIL_TYPE = "Internal_Makeup_Pupil"      //瞳孔
    const val EYE_TYPE = "Internal_Makeup_Eye" // 眼影
    const val BROW_TYPE = "Internal_Makeup_Brow"   //眉毛
    const val FACIAL_TYPE = "Internal_Makeup_Facial" //粉底

    /**
     * 内置美妆设置项
     */
    const val MAKEUP_ALL = "Makeup_ALL" // 所有美妆

    const val FILTER_ALL = "Filter_ALL" // 所有滤镜

    const val MAKEUP_STYLE_NONE = "MakeupStyle_None" // 无美妆样式


    /**
     * 内置美妆类型
     */
    val internalMakeupTypes = listOf(LIPS_TYPE, BLUSHER_TYPE, PUPIL_TYPE, EYE_TYPE, BROW_TYPE, FACIAL_TYPE)

}
