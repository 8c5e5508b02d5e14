/*
 * Bundles render programs and fans face parameters, strength and detection results out to each
 * member that implements the matching interface, picking targets by type on every call. Setting
 * intensity stores the value and pushes it to strength-adjustable members, and subclasses supply
 * applyMakeup.
 */
package com.talvetra.doki.filter.base

import com.core.glcore.cv.FaceDetectFilter
import com.core.glcore.cv.FrameResult
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MakeupLayer

abstract class FaceEffectGroup: ProgramGroup(), FaceParamReceiver, StrengthAdjustable, FaceDetectFilter {
    var tag: String? = null

    var intensity: Float = 1.0f
        set(intensity) {
            field = intensity
            // Only members present now receive the value; programs added later are not given the
            // stored intensity.
            programs.filterIsInstance<StrengthAdjustable>()
                .forEach { it.setStrength(intensity) }
        }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        programs.filterIsInstance<FaceParamReceiver>()
            .forEach { it.setFaceParameter(faceParameter) }
    }

    override fun setStrength(strength: Float) {
        // Unlike the intensity setter, this leaves the stored intensity unchanged.
        programs.filterIsInstance<StrengthAdjustable>()
            .forEach { it.setStrength(strength) }
    }

    override fun setMMCVInfo(frameResult: FrameResult?) {
        programs.filterIsInstance<FaceDetectFilter>()
            .forEach { it.setMMCVInfo(frameResult) }
    }

    abstract fun applyMakeup(layer: MakeupLayer?)

    /** Adds a program to the group once. */
    fun addEffect(effect: RenderSurface) {
        if (!programs.contains(effect)) {
            programs.add(effect)
        }
    }

    /** Destroys and removes every program of the group. */
    fun clearEffects() {
        programs.forEach { it.destroy() }
        programs.clear()
    }
}
