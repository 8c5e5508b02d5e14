/*
 * Starts view animations after cancelling whatever animation the view is running. It can play a
 * resource-defined animation together with an immediate visibility change, or a rotation or scale
 * built in code around the view's center.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.AnimRes;

public class AnimationHelper {

    /**
     * The visibility change is applied at once, not when the animation ends.
     */
    public static void animateView(Context context, View view,@AnimRes int animId, int visibility) {
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, animId);
        view.startAnimation(animation);
        view.setVisibility(visibility);
    }

    public static void rotateView(View view, float fromDegrees, float toDegrees, long duration, boolean fillAfter) {
        view.clearAnimation();
        // The pivot type passed is Animation.RESTART, whose int value equals RELATIVE_TO_SELF, so
        // 0.5F puts the pivot at the view's center; the scale below works the same way.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RESTART, 0.5F, Animation.RESTART, 0.5F);
        rotate.setDuration(duration);
        rotate.setFillAfter(fillAfter);
        view.startAnimation(rotate);
    }

    public static void scaleView(View view, float fromXScale, float toXScale, float fromYScale, float toYScale, long duration, boolean fillAfter) {
        view.clearAnimation();
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale, ScaleAnimation.RESTART, 0.5F, ScaleAnimation.RESTART, 0.5F);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(fillAfter);
        view.startAnimation(scaleAnimation);
    }
}
