/*
 * Contract for components whose effect strength is set as a float.
 */
package com.talvetra.doki.filter.base

interface StrengthAdjustable {
    /**
     * 设置强度大小
     */
    fun setStrength(strength: Float)
}
