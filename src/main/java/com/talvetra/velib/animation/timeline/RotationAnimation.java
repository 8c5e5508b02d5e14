/*
 * Rotates a RotationTarget linearly from a start angle to an end angle. An optional interpolator
 * given to the constructor reshapes progress after the base class's interpolator.
 */
package com.talvetra.velib.animation.timeline;

import android.animation.TimeInterpolator;

import com.talvetra.velib.effect.animation.timeline.target.RotationTarget;

public class RotationAnimation extends BaseAnimation<RotationTarget> {
    private final float startValue;
    private final float endValue;
    private TimeInterpolator interpolator4;

    public RotationAnimation(RotationTarget target, float startValue, float endValue) {
        super(target);
        this.startValue = startValue;
        this.endValue = endValue;
    }


    @Override
    protected void applyProgress(float progress) {
        // With no target, progress is ignored.
        if (target == null) return;
        if (interpolator4 != null) {
            progress = interpolator4.getInterpolation(progress);
        }
        // Example: 0 to 360 at progress 0.25 gives 90.
        float rotate = startValue + (endValue - startValue) * progress;
        target.setRotation(rotate);
    }

    public RotationAnimation(RotationTarget target, float startValue, float endValue, TimeInterpolator interpolator) {
        super(target);
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator4 = interpolator;
    }

}
