package com.pelrotia.matchmaker.hongniang.view

/**
 * View 组件常量
 */
object ViewConstants {
    
    /**
     * 默认标志位
     */
    const val DEFAULT_FLAG = 1
}
