package app.animation2;

/**
 * This adapter class provides empty implementations of the methods from {@link Animator2.AnimatorListener}.
 * Any custom listener that cares only about a subset of the methods of this listener can
 * simply subclass this adapter class instead of implementing the interface directly.
 */
public abstract class AnimatorListenerAdapter2 implements Animator2.AnimatorListener {

    /**
     * Each method is empty, so a subclass overrides only the events it needs.
     */
    @Override
    public void onAnimationStart(Animator2 animation) {

    }

    @Override
    public void onAnimationEnd(Animator2 animation) {

    }

    @Override
    public void onAnimationCancel(Animator2 animation) {

    }

    @Override
    public void onAnimationRepeat(Animator2 animation) {

    }
}
