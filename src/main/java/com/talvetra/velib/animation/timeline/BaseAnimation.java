/*
 * Base for animations driven by a time value. After start(), each update subtracts the start time
 * and delay, divides by the duration, clamps the result to 0..1 and runs it through an optional
 * interpolator. It then hands the result to the subclass's applyProgress. When progress reaches 1,
 * end() is called and updates do nothing until start() runs again. Setters return this, so they
 * can be chained.
 */
package com.talvetra.velib.animation.timeline;

import android.animation.TimeInterpolator;

import com.talvetra.velib.effect.animation.timeline.target.BaseTarget;

public abstract class BaseAnimation<T extends BaseTarget> implements Cloneable {

    /**
     * Value meaning no start time is recorded; end() puts it back.
     */
    protected static final long UNSET = -1;

    protected T target;
    protected TimeInterpolator interpolator;
    protected long duration = 0;
    protected long startTime = UNSET;
    protected long startDelay;

    protected boolean started;

    public BaseAnimation(T target) {
        this.target = target;
    }

    public boolean update(long currentTime) {
        if (!started) return false;

        if (startTime == UNSET) {
            startTime = currentTime;
        }

        // start() sets the start time to 0, so update times count from the timeline's zero.
        currentTime = (currentTime - startTime) - startDelay;

        // Up to and including the delay, nothing is applied and false is returned; delay 500 with
        // time 500 gives 0.
        if (currentTime <= 0) return false;
        // A zero duration jumps to progress 1 at once; otherwise delay 500, duration 1000 and time
        // 1000 give 0.5.
        float progress = duration > 0 ? ((float) currentTime) / duration : 1.0f;
        progress = clamp(progress);
        if (interpolator != null)
            progress = interpolator.getInterpolation(progress);


        applyProgress(progress);

        // The check uses the interpolated value, so ending depends on the interpolator reaching 1
        // at full progress.
        if (progress >= 1.0f) {
            end();
        }

        return true;
    }

    protected float clamp(float v) {
        return Math.max(0, Math.min(v, 1));
    }

    protected abstract void applyProgress(float progress);

    @Override
    public BaseAnimation clone() {
        BaseAnimation anim = null;
        try {
            anim = (BaseAnimation) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
        return anim;
    }

    public long getDuration() {
        return duration;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    public long getStartDelay() {
        return startDelay;
    }

    /**
     * Delay plus duration, the time after which progress stays at 1.
     */
    public long getTotalDuration() {
        return getStartDelay() + getDuration();
    }

    public BaseAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimation setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public BaseAnimation setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /**
     * Calling this on a running animation starts it over from time 0.
     */
    public void start() {
        started = true;
        startTime = 0;
    }

    /**
     * Clears the running flag so update returns false until the next start().
     */
    public void end() {
        started = false;
        startTime = -1;
    }


}
