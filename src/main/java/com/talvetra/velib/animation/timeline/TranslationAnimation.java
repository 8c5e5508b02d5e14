/*
 * Sets a TranslationTarget's translation linearly from a start value to an end value. An optional
 * interpolator given to the constructor is applied on top of the base class's interpolator.
 */
package com.talvetra.velib.animation.timeline;

import android.animation.TimeInterpolator;

import com.talvetra.velib.effect.animation.timeline.target.TranslationTarget;

public class TranslationAnimation extends BaseAnimation<TranslationTarget> {
    float startValue;
    float endValue;
    TimeInterpolator interpolator2;

    public TranslationAnimation(TranslationTarget target, float startValue, float endValue) {
        super(target);
        this.target = target;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    protected void applyProgress(float progress) {
        // With no target, progress is ignored.
        if (target == null) return;

        if (interpolator2 != null) {
            progress = interpolator2.getInterpolation(progress);
        }

        // Example: -200 to 0 at progress 0.75 gives -50.
        float value = startValue + (endValue - startValue) * progress;
        target.setTranslation(value);
    }

    public TranslationAnimation(TranslationTarget target, float startValue, float endValue, TimeInterpolator interpolator) {
        super(target);
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator2 = interpolator;
    }
}
