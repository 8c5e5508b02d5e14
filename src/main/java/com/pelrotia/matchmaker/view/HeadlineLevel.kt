/*
 * Integer headline levels that the headline views switch their styling on.
 */
package com.pelrotia.matchmaker.view

/**
 * 配置等级
 */
object HeadlineLevel {
    const val LEVEL_ONE = 1
    //黄金
    const val LEVEL_TWO = 2
    //钻石
    const val LEVEL_THREE = 3
}
