package app.animation2;

import android.util.Property;

import java.lang.ref.WeakReference;

/**
 * A ValueAnimator2 that sets each animated value on a property of its target.
 */
public class ObjectAnimator2 extends ValueAnimator2 {
    /**
     * Held weakly, like PathAnimator's target, so a running animation does not keep a view alive.
     */
    private WeakReference<Object> target;
    private Property property;

    public static <T> ObjectAnimator2 ofFloat(T target, Property<T, Float> property, float... values) {
        ObjectAnimator2 animator = new ObjectAnimator2();
        animator.target = new WeakReference<>(target);
        animator.property = property;
        animator.setFloatValues(values);
        return animator;
    }

    @Override
    public void setFloatValues(float... values) {
        super.setFloatValues(values);
        if (keyframes != null) {
            keyframes.setProperty(property);
        }
    }

    public Object getTarget() {
        return target != null ? target.get() : null;
    }

    @Override
    void applyFraction(float fraction) {
        super.applyFraction(fraction);
        Object t = getTarget();
        if (keyframes != null && t != null) {
            keyframes.setAnimatedValue(t);
        }
    }

    @Override
    public ObjectAnimator2 setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }

    @Override
    public ObjectAnimator2 clone() {
        return (ObjectAnimator2) super.clone();
    }
}
