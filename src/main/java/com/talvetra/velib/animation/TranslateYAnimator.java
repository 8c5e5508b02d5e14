/*
 * Keyframe animator that writes each interpolated value to its target as the vertical translation.
 */
package com.talvetra.velib.animation;

import android.view.animation.Interpolator;

public class TranslateYAnimator extends InterpolatedKeyframeAnimator {
    public TranslateYAnimator(AnimationTarget target, Interpolator interpolator) {
        super(target, interpolator);
    }

    @Override
    protected void applyValue(float value) {
        target.setTranslationY(value);
    }
}
