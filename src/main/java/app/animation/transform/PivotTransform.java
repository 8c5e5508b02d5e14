/*
 * Holds the pivot at fixed coordinates whatever the progress, while rotations and translations
 * still come from the next link.
 */
package app.animation.transform;

public class PivotTransform extends DelegatingTransform {

    private float pivotX;
    private float pivotY;

    public PivotTransform(float x, float y) {
        this(x, y, null);
    }

    public PivotTransform(float x, float y, AnimationTransform next) {
        super(next);
        pivotX = x;
        pivotY = y;
    }

    @Override
    public float pivotX(float t) {
        // Ignores any pivot set further down the chain.
        return pivotX;
    }

    @Override public float pivotY(float t) {
        return pivotY;
    }
}
