/*
 * Builds ready-made animations for a View on top of the Animator2 classes: single-property tweens
 * of alpha, horizontal translation and scale, plus composites that group them in an AnimatorSet2
 * either one after another or at the same time. The composite presets call the simpler factory
 * methods and the varargs playTogether helper, so each call returns a new animator object, and no
 * method here calls start on it. An abstract listener with empty callbacks lets a subclass
 * override only the events it cares about.
 */
package app.animation;

import android.view.View;

import app.animation2.Animator2;
import app.animation2.AnimatorSet2;
import app.animation2.ObjectAnimator2;

public class AnimatorPresets {
    public static class AnimatorFactory {
        public static Animator2 fadeIn(View view, long duration) {
            return ObjectAnimator2.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(duration);
        }

        public static Animator2 fadeOut(View view, long duration) {
            return ObjectAnimator2.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(duration);
        }

        /**
         * The fade-out begins only after the fade-in finishes, so the total time is fadeInDuration
         * plus fadeOutDuration.
         */
        public static Animator2 fadeInOut(View view, long fadeInDuration, long fadeOutDuration) {
            Animator2 fadeIn = fadeIn(view, fadeInDuration);
            Animator2 fadeOut = fadeOut(view, fadeOutDuration);
            AnimatorSet2 set = new AnimatorSet2();
            set.playSequentially(fadeIn, fadeOut);
            return set;
        }

        public static Animator2 slideInFromRight(View view, long duration) {
            // The start offset is the view's width at the moment of the call; before the view is
            // laid out getWidth returns 0, so both ends are 0 and the view does not move.
            return ObjectAnimator2.ofFloat(view, View.TRANSLATION_X, view.getWidth(), 0).setDuration(duration);
        }
        
        public static Animator2 slideOutToRight(View view, long duration) {
            return ObjectAnimator2.ofFloat(view, View.TRANSLATION_X, 0, view.getWidth()).setDuration(duration);
        }
        
        /**
         * X and Y share the same from, to and duration and run together, so the view scales
         * uniformly, for example from 0 to 1 in scaleIn.
         */
        public static Animator2 scaleFromTo(View view, float from, float to, long duration) {
            ObjectAnimator2 x = ObjectAnimator2.ofFloat(view, View.SCALE_X, from, to).setDuration(duration);
            ObjectAnimator2 y = ObjectAnimator2.ofFloat(view, View.SCALE_Y, from, to).setDuration(duration);
            AnimatorSet2 set = new AnimatorSet2();
            set.playTogether(x, y);
            return set;
        }
        
        public static Animator2 scaleIn(View view, long duration) {
            return scaleFromTo(view, 0, 1, duration);
        }

        public static Animator2 scaleOut(View view, long duration) {
            return scaleFromTo(view, 1, 0, duration);
        }

        public static Animator2 popIn(View view, long duration) {
            // Alpha goes from 0 to 1 over the first keyframe segment and then holds, while scale
            // overshoots to 1.05, dips to 0.9 and settles at 1.0, giving the pop.
            return playTogether(ObjectAnimator2.ofFloat(view, View.ALPHA, 0, 1, 1, 1),
                    ObjectAnimator2.ofFloat(view, View.SCALE_X, 0.3f, 1.05f, 0.9f, 1.0f),
                    ObjectAnimator2.ofFloat(view, View.SCALE_Y, 0.3f, 1.05f, 0.9f, 1.0f)).setDuration(duration);
        }

        public static Animator2 bounceScale(View view, long duration) {
            // Scale starts above normal at 1.08 rather than at 1.0, so the view jumps larger on
            // the first frame before settling through 0.9 back to 1.0.
            return playTogether(ObjectAnimator2.ofFloat(view, View.SCALE_X, 1.08f, 1.0f, 0.9f, 1.0f),
                    ObjectAnimator2.ofFloat(view, View.SCALE_Y, 1.08f, 1.0f, 0.9f, 1.0f)).setDuration(duration);
        }

        public static AnimatorSet2 playTogether(Animator2... animators) {
            AnimatorSet2 set = new AnimatorSet2();
            set.playTogether(animators);
            return set;
        }
        
        public static Animator2 startAfterDelay(Animator2 animator, int delayMillis) {
            // Sets the start delay and then calls prepare; the result is the same animator, not a
            // copy.
            animator.setStartDelay(delayMillis);
            animator.prepare();
            return animator;
        }
    }
    
    /**
     * All three callbacks shown are no-ops; because the class is abstract it cannot be created
     * directly, and a subclass overrides only the ones it needs.
     */
    public static abstract class TransitionListenerAdapter implements Animator2.AnimatorListener {
        @Override
        public void onAnimationStart(Animator2 animation) {
            
        }

        @Override
        public void onAnimationEnd(Animator2 animation) {
            
        }

        @Override
        public void onAnimationRepeat(Animator2 animation) {
            
        }

    }

}
