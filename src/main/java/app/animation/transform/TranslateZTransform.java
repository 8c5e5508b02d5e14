/*
 * Adds a Z translation, interpolated linearly between two depths, to the rest of the chain's.
 */
package app.animation.transform;

public class TranslateZTransform extends DelegatingTransform {

    private float from;
    private float to;

    public TranslateZTransform(float from, float to) {
        this(from, to, null);
    }

    public TranslateZTransform(float from, float to, AnimationTransform next) {
        super(next);
        this.from = from;
        this.to = to;
    }

    @Override public float translateZ(float t) {
        // For from 0 and to 200 at t 0.5, this gives 100, plus the next link's Z translation.
        return from + (to - from) * t + super.translateZ(t);
    }
}
