/*
 * Contract for filters whose effect is scaled by a float intensity.
 */
package com.talvetra.doki.filter.base

interface IntensityAdjustable {
    /**
     * 设置滤镜强度
     */
    fun setIntensity(intensity: Float)
}
