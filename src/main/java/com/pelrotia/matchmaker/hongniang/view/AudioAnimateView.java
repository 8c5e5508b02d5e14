package com.pelrotia.matchmaker.hongniang.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Voice message wave: three bars that pulse while the message plays; the animation runs for the
 * message duration from the given position and then reports its end.
 */
public class AudioAnimateView extends View {

    public interface AnimationCallback {
        void onEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private AnimationCallback animationCallback;
    private long durationMs;
    private float phase;

    public AudioAnimateView(Context context) {
        this(context, null);
    }

    public AudioAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FE377F"));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setAnimationCallback(AnimationCallback callback) {
        this.animationCallback = callback;
    }

    /** Starts the wave at positionMs into the message. */
    public void playFrom(long positionMs) {
        stopAnimator();
        long left = Math.max(0, durationMs - positionMs);
        if (left == 0) {
            finish();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, left / 400f);
        animator.setDuration(left);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (animator == animation) {
                    animator = null;
                    finish();
                }
            }
        });
        animator.start();
    }

    /** Stops the wave without reporting an end. */
    public void stop() {
        stopAnimator();
        phase = 0;
        invalidate();
    }

    private void stopAnimator() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void finish() {
        phase = 0;
        invalidate();
        if (animationCallback != null) {
            animationCallback.onEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float barWidth = width / 7f;
        paint.setStrokeWidth(barWidth);
        for (int i = 0; i < 3; i++) {
            float level = animator == null ? 0.6f
                    : 0.35f + 0.65f * (float) Math.abs(Math.sin(Math.PI * (phase + i / 3f)));
            float x = barWidth * (1.5f + 2 * i);
            float half = height * level / 2f;
            canvas.drawLine(x, height / 2f - half, x, height / 2f + half, paint);
        }
    }
}
