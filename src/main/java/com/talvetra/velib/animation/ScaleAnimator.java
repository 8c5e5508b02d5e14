/*
 * Keyframe animator that writes each interpolated value to its target as the uniform scale.
 */
package com.talvetra.velib.animation;

import android.view.animation.Interpolator;

public class ScaleAnimator extends InterpolatedKeyframeAnimator {
    public ScaleAnimator(AnimationTarget target, Interpolator interpolator) {
        super(target, interpolator);
    }

    @Override
    protected void applyValue(float value) {
        target.setScale(value);
    }
}
