/*
 * Adds an X rotation, interpolated linearly between two angles, to the rest of the chain's.
 */
package app.animation.transform;

public class RotateXTransform extends DelegatingTransform {

    private float from;
    private float to;

    public RotateXTransform(float from, float to) {
        this(from, to, null);
    }

    public RotateXTransform(float from, float to, AnimationTransform next) {
        super(next);
        this.from = from;
        this.to = to;
    }

    @Override public float rotateX(float t) {
        // For from 0 and to 90 at t 0.5, this gives 0 + 90 * 0.5 = 45, plus the next link's value.
        return (from + (to - from) * t) + super.rotateX(t);
    }
}
