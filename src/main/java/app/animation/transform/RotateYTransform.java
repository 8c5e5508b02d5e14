/*
 * Adds a Y rotation, interpolated linearly between two angles, to the rest of the chain's.
 */
package app.animation.transform;

public class RotateYTransform extends DelegatingTransform {

    private float from;
    private float to;

    public RotateYTransform(float from, float to) {
        this(from, to, null);
    }

    public RotateYTransform(float from, float to, AnimationTransform next) {
        super(next);
        this.from = from;
        this.to = to;
    }

    @Override public float rotateY(float t) {
        // For from 180 and to 0 at t 0.25, this gives 180 - 180 * 0.25 = 135, plus the next link's
        // value.
        return (from + (to - from) * t) + super.rotateY(t);
    }
}
