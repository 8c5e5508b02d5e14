/*
 * Base for animating one float property through keyframes of time and value. setProgress turns a
 * 0..1 progress into a time by multiplying it by the duration. It walks the keys in insertion
 * order to find the keyframes on either side, interpolates between them, and passes the result to
 * the subclass's applyValue. Keys must be added in ascending time order, because the search relies
 * on insertion order.
 */
package com.talvetra.velib.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class KeyframeAnimator {
    /**
     * LinkedHashMap keeps insertion order, which setProgress treats as time order; adding an
     * existing time again replaces its value without moving it.
     */
    protected LinkedHashMap<Integer, Float> keyframes = new LinkedHashMap<>();
    protected AnimationTarget target;
    private int duration;
    private Interpolator interpolator;


    public KeyframeAnimator(AnimationTarget target, Interpolator interpolator) {
        this.target = target;
        this.interpolator = interpolator;
    }

    public void addKeyframe(int time, float value) {
        keyframes.put(time, value);
    }

    protected Interpolator getInterpolator(int index) {
        return this.interpolator;
    }

    public void setTarget(AnimationTarget target) {
        this.target = target;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress(float progress) {
        if (target == null) return;

        int before = -1, after = -1;
        float valueBefore = -1, valueAfter = -1;
        // Keys are copied to a list so they can be read by position.
        List<Integer> keyList = new ArrayList<>(keyframes.keySet());

        // Each key at or before the current time overwrites before, and the first key after it
        // ends the loop, so with sorted keys the two neighbours are found.
        for (int i = 0; i < keyframes.size(); i++) {
            if (keyList.get(i) <= duration * progress) {
                before = keyList.get(i);
                valueBefore = keyframes.get(before);
            }
            if (keyList.get(i) > duration * progress) {
                after = keyList.get(i);
                valueAfter = keyframes.get(after);
                break;
            }
        }
        float value;
        // Example: keys 0→0 and 1000→90, duration 2000, progress 0.25 gives time 500, range
        // progress 0.5 and, with a linear interpolator, the value 45.
        if (before >= 0 && after >= 0) {
            float rangeProgress = (progress * duration - before) / (after - before);

            Interpolator interpolator = getInterpolator(before);
            if (interpolator != null) {
                rangeProgress = interpolator.getInterpolation(rangeProgress);
            }
            value = valueBefore + (valueAfter - valueBefore) * rangeProgress;
        } else if (before < 0 && after >= 0 || before < 0 || after >= 0) {
            value = 0;
        } else {
            // Past the last key, the last keyframe's value is held.
            value = valueBefore;
        }

        applyValue(value);
    }

    public KeyframeAnimator(AnimationTarget target) {
        this(target, new LinearInterpolator());
    }

    public KeyframeAnimator() {
        this(null, new LinearInterpolator());
    }

    protected abstract void applyValue(float value);
}
