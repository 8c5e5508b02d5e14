/*
 * Draws a circular progress ring: a full track circle, plus an arc that starts at the top and
 * sweeps currentProgress percent of 360 degrees. setProgress clamps a level to 0..7 and maps it
 * onto a percentage along a geometric curve. It then animates currentProgress toward that value
 * with a ValueAnimator that redraws on every frame. Centre, radius, stroke width and both paints
 * come only from setSizeConfig. That call must happen before the first draw, because the paints
 * are null until then.
 */
package com.talvetra.mncertification.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;

public class NewNormalProgressView extends View {

    private Paint trackPaint;
    private Paint progressPaint;

    private final static int TRACK_COLOR = Color.parseColor("#E4F1FC");
    private final static int PROGRESS_COLOR = Color.parseColor("#6595FF");

    private int strokeWidth;
    private int radius;
    private int centerX;
    private int centerY;
    private float currentProgress;
    /**
     * Levels above this are clamped to it, and it maps to 100 percent.
     */
    private static final int MAX_LEVEL = 7;
    private static final int ANIM_DURING = 300;
    private ValueAnimator progressAnimator;

    ScanOverlayView.ScanLayoutConfig sizeConfig;

    public NewNormalProgressView(Context context) {
        super(context, null);
    }

    public NewNormalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentProgress = 0;
        progressAnimator = new ValueAnimator();
    }

    public void reset() {
        setProgress(0);
    }

    RectF arcBounds;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (arcBounds == null)
            arcBounds = new RectF();

        // The bounds square encloses the ring, so the arc traces the same circle as drawCircle.
        arcBounds.left = centerX - radius;
        arcBounds.top = centerY - radius;
        arcBounds.right = centerX + radius;
        arcBounds.bottom = centerY + radius;

        canvas.drawCircle(centerX, centerY, radius, trackPaint);

        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);

        // The value is a percentage: 25 gives a 90-degree sweep.
        float sweepAngle = (currentProgress / 100) * 360;

        // -90 starts the arc at the top and it runs clockwise.
        canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);

    }

    private float targetProgress = 0;

    public void setProgress(int level) {
        String log = "setProgress: " + level;

        if (level > MAX_LEVEL) {
            level = MAX_LEVEL;
        }

        // Zero or negative levels give an empty ring.
        if (level <= 0) {
            this.targetProgress = 0;
        } else {
            // geometric series with ratio 5/7, normalized against the max level
            double scale = Math.pow(1.4f, MAX_LEVEL - 1);
            double ratio = 0.71428573f;
            double ratioComplement = 0.28571427f;
            double maxLevelMeasure = (1 - Math.pow(ratio, MAX_LEVEL)) * scale / ratioComplement;
            double currentLevelMeasure = scale * (1 - Math.pow(ratio, level)) / ratioComplement;
            this.targetProgress = (float) (currentLevelMeasure / (float) maxLevelMeasure * 100);
        }

        // Values above 99 snap to a full ring.
        if (targetProgress > 99) {
            targetProgress = 100;
        }

        progressAnimator.cancel();
        // Three keyframes run through the midpoint over 300 ms with accelerating easing. The
        // animation starts from wherever the cancelled one left off.
        progressAnimator.setFloatValues(currentProgress, (currentProgress + targetProgress) / 2, targetProgress);
        progressAnimator.setDuration(ANIM_DURING);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        ArrayList<Animator.AnimatorListener> listeners = progressAnimator.getListeners();
        if (listeners == null || listeners.isEmpty()) {
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each animated value is stored and the view invalidated, so onDraw picks up
                    // the new sweep.
                    currentProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        progressAnimator.start();
    }

    /**
     * Creates both paints with the configured stroke width. The progress paint alone gets round
     * caps, so its arc ends are rounded.
     */
    public void setSizeConfig(ScanOverlayView.ScanLayoutConfig sizeConfig) {
        this.sizeConfig = sizeConfig;
        this.centerY = sizeConfig.centerY;
        this.centerX = sizeConfig.centerX;
        this.radius = sizeConfig.progressRadius;
        this.strokeWidth = sizeConfig.strokeWidth;

        trackPaint = new Paint();
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(TRACK_COLOR);
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(PROGRESS_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

    }
}
