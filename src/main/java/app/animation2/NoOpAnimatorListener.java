/*
 * Gives every animator listener callback an empty body, for use where a listener is required but
 * nothing should happen.
 */
package app.animation2;

public class NoOpAnimatorListener implements Animator2.AnimatorListener {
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
