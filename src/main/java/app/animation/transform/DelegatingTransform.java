/*
 * Forms a chain of transforms: each accessor forwards to the next link, so subclasses override
 * only the values they change and add the rest of the chain's contribution.
 */
package app.animation.transform;

public abstract class DelegatingTransform implements AnimationTransform {
    /**
     * Next link in the chain; when it is null, the chain ends and every inherited accessor returns
     * 0.
     */
    protected AnimationTransform next;

    public DelegatingTransform() {
    }

    public DelegatingTransform(AnimationTransform next) {
        this.next = next;
    }

    @Override public float pivotY(float t) {
        return next == null ? 0 : next.pivotY(t);
    }

    @Override public float translateY(float t) {
        return next == null ? 0 : next.translateY(t);
    }

    @Override public float pivotX(float t) {
        return next == null ? 0 : next.pivotX(t);
    }

    @Override public float translateX(float t) {
        return next == null ? 0 : next.translateX(t);
    }

    @Override public float rotateZ(float t) {
        return next == null ? 0 : next.rotateZ(t);
    }

    @Override public float translateZ(float t) {
        return next == null ? 0 : next.translateZ(t);
    }

    @Override public float rotateX(float t) {
        return next == null ? 0 : next.rotateX(t);
    }

    @Override public float rotateY(float t) {
        return next == null ? 0 : next.rotateY(t);
    }
}
