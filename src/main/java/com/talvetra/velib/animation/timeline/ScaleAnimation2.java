/*
 * Scales a ScaleTarget linearly from a start value to an end value. An optional interpolator given
 * to the constructor reshapes progress after the base class's interpolator.
 */
package com.talvetra.velib.animation.timeline;

import android.animation.TimeInterpolator;

import com.talvetra.velib.effect.animation.timeline.target.ScaleTarget;

public class ScaleAnimation2 extends BaseAnimation<ScaleTarget> {
    private final float startValue;
    private final float endValue;
    private TimeInterpolator interpolator5;

    public ScaleAnimation2(ScaleTarget target, float startValue, float endValue) {
        super(target);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    protected void applyProgress(float progress) {
        // With no target, progress is ignored.
        if (target == null) return;
        if (interpolator5 != null) {
            progress = interpolator5.getInterpolation(progress);
        }
        // Example: 1 to 2 at progress 0.5 gives 1.5.
        float value = startValue + (endValue - startValue) * progress;
        target.setScale(value);
    }

    public ScaleAnimation2(ScaleTarget target, float startX, float endX, TimeInterpolator interpolator) {
        super(target);
        this.startValue = startX;
        this.endValue = endX;
        this.interpolator5 = interpolator;
    }
}
