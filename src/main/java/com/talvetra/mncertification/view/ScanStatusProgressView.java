/*
 * Draws a progress arc from the top of the circle, clockwise, made of equal segments of
 * 360/totalStep degrees. advanceStep sets how many segments are full and animates one more over
 * 200 ms; when that ends the count rises by one and the listener hears onStepComplete.
 * setSizeConfig must run before layout, because onSizeChanged builds the arc bounds from its
 * radius and centerY.
 */
package com.talvetra.mncertification.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talvetra.mncertification.R;
import com.dorviria.xscan.utils.ScreenUtils;

public class ScanStatusProgressView extends View {

    private Paint arcPaint;
    private int radius;
    private int centerX;
    private int centerY;
    private int sweepOffset;
    /**
     * Must stay positive, since 360 is divided by it.
     */
    private int totalStep = 4;
    private int completedSteps;
    private ValueAnimator animator;
    private RectF arcBounds;
    private ScanProgressListener progressListener;


    public ScanStatusProgressView(Context context) {
        this(context, null);
    }

    public ScanStatusProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanStatusProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void startAnimation() {
        // A call while a segment is still animating only changes completedSteps; the running
        // animation's end still adds one to it.
        if (animator != null && animator.isRunning()){
            return;
        }
        // Integer division: 4 steps give 90 degrees each, but 7 give 51, so seven full segments
        // sweep 357 degrees.
        animator = ValueAnimator.ofInt(0, 360/totalStep);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepOffset = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The finished segment moves from the offset into the count, so the arc keeps its
                // length.
                sweepOffset = 0;
                completedSteps++;
                if (progressListener != null) {
                    progressListener.onStepComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void advanceStep(int completedStep) {
        this.completedSteps = completedStep;
        startAnimation();
    }

    public void reset() {
        if (animator != null) {
            // cancel on a running animator also fires onAnimationEnd, which increments
            // completedSteps and notifies the listener, so the zeroing must come after it.
            animator.cancel();
        }
        completedSteps = 0;
        sweepOffset = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At -90 degrees the arc starts at 12 o'clock; with 4 steps, 2 completed and an offset of
        // 45, it sweeps 225 degrees.
        canvas.drawArc(arcBounds, -90, completedSteps * (360/totalStep) + sweepOffset, false, arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        arcBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    public void setScanProgressListener(ScanProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setSizeConfig(ScanOverlayView.ScanLayoutConfig config) {
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ScreenUtils.getDimensionPixelSize2(getContext(),R.dimen.stroke_width_progress_circle));
        arcPaint.setColor(ScreenUtils.getColor2(getContext(),R.color.progress_circle_color));
        arcPaint.setAntiAlias(true);
        centerY = config.centerY;
        radius = config.orbitRadius;
    }

    public void setTotalStep(int total) {
        // Ignored while any segment is counted, so the segment size cannot change until reset
        // zeroes the count.
        if (completedSteps > 0){
            return;
        }
        this.totalStep = total;
    }

    /**
     * Implemented by ScanOverlayView, which registers itself in its constructor.
     */
    interface ScanProgressListener{
        void onStepComplete();
    }
}
