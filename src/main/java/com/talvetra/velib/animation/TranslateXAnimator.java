/*
 * Keyframe animator that writes each interpolated value to its target as the horizontal
 * translation.
 */
package com.talvetra.velib.animation;

import android.view.animation.Interpolator;

public class TranslateXAnimator extends InterpolatedKeyframeAnimator {
    public TranslateXAnimator(AnimationTarget target, Interpolator interpolator) {
        super(target, interpolator);
    }

    @Override
    protected void applyValue(float value) {
        target.setTranslationX(value);
    }
}
