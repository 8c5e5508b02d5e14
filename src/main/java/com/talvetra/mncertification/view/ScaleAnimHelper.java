/*
 * Scales a view's X and Y together between two factors over 200 ms and reports start and end to a
 * listener.
 */
package com.talvetra.mncertification.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimHelper {
    /**
     * Both axes share start and end, so the view scales uniformly about its pivot.
     */
    public static void animateScale(View view, float start, float end,ScaleAnimListener listener){
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, start, end);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, start, end);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX,scaleY);
        set.setDuration(200);
        set.addListener(listener);
        set.start();
    }

    /**
     * Leaves cancel and repeat empty so callers implement only start and end.
     */
    public static abstract class ScaleAnimListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
