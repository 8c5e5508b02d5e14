/*
 * Keyframe animator that writes each interpolated value to its target as the rotation.
 */
package com.talvetra.velib.animation;

import android.view.animation.Interpolator;

public class RotateAnimator extends InterpolatedKeyframeAnimator {
    public RotateAnimator(AnimationTarget target, Interpolator interpolator) {
        super(target, interpolator);
    }

    @Override
    protected void applyValue(float value) {
        target.setRotation(value);
    }
}
