package com.pelrotia.matchmaker.view.jumptextview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Makes one character bob above the baseline. Each span runs its own repeating animator, started
 * lazily on the first draw or measure.
 */
final class JumpingBeansSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
    private  ValueAnimator animator;
    private final WeakReference<TextView> viewRef;
    private final int duration;
    private final int startDelay;
    private final float amplitude;
    private int offset;

    /**
     * Constructor
     *
     * @param view      {@link TextView}
     * @param duration  The duration of each character's jumping animation
     * @param index     The index of current character
     * @param hierarchy Delay step; multiplied by the index to give the start delay
     * @param amplitude A rational number from 0 to 1: the part of each cycle spent jumping.
     */
    public JumpingBeansSpan(@NonNull TextView view, @IntRange(from = 1) int duration,
                            @IntRange(from = 0) int index, @IntRange(from = 0) int hierarchy,
                            @FloatRange(from = 0, fromInclusive = false, to = 1) float amplitude) {
        viewRef = new WeakReference<>(view);
        // A start delay only applies to the first run, so the characters stay staggered. For
        // example, hierarchy 100 and index 3 give 300 ms.
        startDelay = hierarchy * index;
        this.duration = duration;
        this.amplitude = amplitude;
    }

    /**
     * Handle TextView if it was gone.
     */
    private void handleViewGone() {
        stop();
    }

    /**
     * To start this animation
     *
     * @param ascent baseline offset of y
     */
    private void startAnimation(float ascent) {
        // The animator is never reset to null, so once stop() has run this span does not start
        // again.
        if (animator != null) {
            return;
        }
        offset = 0;
        // ascent is negative, so the offset moves from 0 to half the ascent above the baseline.
        // For example, ascent -29.5 truncates to -29 and gives 0 to -14.
        animator = ValueAnimator.ofInt(0, (int) ascent / 2);
        animator.setDuration(duration).setStartDelay(startDelay);
        animator.setInterpolator(new SineInterpolator(amplitude));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
        animator.start();
    }

    /**
     * To judge view attached the window or not.
     *
     * @param view {@link TextView}
     *
     * @return {@code True} if the view attached the window, otherwise is {@code False}
     */
    private static boolean isViewAttached(View view) {
        // Below API 19, having a parent is the attachment test.
        return Build.VERSION.SDK_INT >= 19 ? view.isAttachedToWindow() : view.getParent() != null;
    }

    /**
     * Bridge between animation and {@link TextPaint}'s baselineShift
     *
     * @param animation Which animation triggered
     * @param view      {@link TextView}
     */
    private void updateOffset(ValueAnimator animation, TextView view) {
        if (isViewAttached(view)) {
            offset = (int) animation.getAnimatedValue();
            view.invalidate();
        }
    }

    /**
     * Stop the jumping animation immediately
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
        // Once the reference is cleared, any later update takes the view-gone path.
        if (viewRef.get() != null) {
            viewRef.clear();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TextView view = viewRef.get();
        if (view != null) {
            updateOffset(animation, view);
        } else {
            handleViewGone();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        startAnimation(ds.ascent());
        ds.baselineShift = offset;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        startAnimation(paint.ascent());
        paint.baselineShift = offset;
    }

    /**
     * Half sine wave function
     */
    private static class SineInterpolator implements TimeInterpolator {
        private final float amplitude;

        /**
         * Constructor
         *
         * @param amplitude The part of the cycle covered by the half sine wave
         */
        public SineInterpolator(float amplitude) {
            this.amplitude = Math.abs(amplitude);
        }

        @Override
        public float getInterpolation(float input) {
            // input is the cycle fraction from 0 to 1. With amplitude 0.5, input 0.25 gives
            // sin(π/2) = 1, the peak, and the second half of each cycle rests at 0.
            if (input > amplitude) {
                return 0;
            }
            return (float) Math.sin(input / amplitude * Math.PI);
        }
    }
}
