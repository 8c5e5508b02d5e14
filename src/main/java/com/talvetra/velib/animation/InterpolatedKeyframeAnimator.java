/*
 * Keyframe animator that can attach its own interpolator to a single keyframe. The segment that
 * starts at that keyframe's time uses it instead of the animator-wide interpolator given to the
 * constructor.
 */
package com.talvetra.velib.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.LinkedHashMap;

public abstract class InterpolatedKeyframeAnimator extends KeyframeAnimator {

    /**
     * Keyed by keyframe time, the same key used in keyframes; only keyframes added with a non-null
     * interpolator get an entry.
     */
    private LinkedHashMap<Integer, Interpolator> interpolators = new LinkedHashMap<>();

    public InterpolatedKeyframeAnimator(AnimationTarget target, Interpolator interpolator) {
        super(target, interpolator);
    }

    @Override
    protected Interpolator getInterpolator(int index) {
        if (interpolators.containsKey(index)) {
            return interpolators.get(index);
        }
        return super.getInterpolator(index);
    }

    public void addInterpolatedKeyframe(int time, float value, Interpolator interpolator) {
        addKeyframe(time, value);
        // A null interpolator adds no entry, so that segment falls back to the default
        // interpolator.
        if (interpolator != null) {
            interpolators.put(time, interpolator);
        }
    }

    public InterpolatedKeyframeAnimator(AnimationTarget target) {
        this(target, new LinearInterpolator());
    }

    /**
     * With no target, setProgress does nothing until setTarget is called.
     */
    public InterpolatedKeyframeAnimator() {
        this(null, new LinearInterpolator());
    }
}
