/*
 * Draws two concentric rings of four 80-degree arcs each, turning in opposite directions, and
 * tints them by a face/no-face state. setSizeConfig must run first, since it creates the paint,
 * loads both colours and sets centerY. onMeasure then fixes the two arc rectangles once, and
 * startRotation drives the angle that onDraw reads on every frame.
 */
package com.talvetra.mncertification.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.talvetra.mncertification.R;
import com.dorviria.xscan.utils.ScreenUtils;

public class RotatingRingView extends View {
    private int angle;
    /**
     * Static, so the colours loaded by any instance's setSizeConfig are shared by every instance.
     */
    private static int hasFaceColor;
    private static int noFaceColor;
    private int currentColor = noFaceColor;
    private Paint paint;
    private RectF outerRect;
    private int innerRadius;
    private int outerRadius;
    private int width;
    private int centerX;
    private int centerY;
    private RectF innerRect;
    private ValueAnimator animator;

    public RotatingRingView(Context context) {
        this(context, null);
    }

    public RotatingRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Animates angle from 0 to 360 over 3000 ms, one turn every three seconds, restarting up to
     * 10000 times; each frame stores the angle and invalidates so onDraw redraws.
     */
    public void startRotation() {
        animator = ValueAnimator.ofInt(0, 360);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(10000);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(animator != null){
            // end jumps to the final value and stops, so no further update calls invalidate after
            // detach.
            animator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is applied on each draw, so setFaceState, which does not invalidate, shows on
        // the next frame the rotation triggers.
        paint.setColor(currentColor);
        // Four arcs of 80 degrees spaced 90 apart leave 10-degree gaps; the first set adds angle
        // and the second subtracts it, so at angle 0 they start at -130, -40, 50, 140 and at -85,
        // 5, 95, 185.
        for (int i = 0; i < 4; i++) {
            canvas.drawArc(outerRect,angle - 130 + i * 90,80,false,paint);
            canvas.drawArc(innerRect,-85 - angle + i * 90,80,false,paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        innerRadius = ScreenUtils.getDimensionPixelSize2(getContext(), R.dimen.circle_r) - ScreenUtils.dpToPx(getContext(),5);
        outerRadius = ScreenUtils.getDimensionPixelSize2(getContext(), R.dimen.circle_r) + ScreenUtils.dpToPx(getContext(),5);
        centerX = width / 2;
        // Built only on the first measure, so later size changes never move them, and centerY must
        // already be set. outerRect spans circle_r minus 5 dp and innerRect circle_r plus 5 dp.
        if (outerRect == null) {
            outerRect = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
            innerRect = new RectF(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        }
    }

    public void setFaceState(final boolean hasFace){
        currentColor = hasFace ? hasFaceColor : noFaceColor;
    }

    public void setSizeConfig(final ScanOverlayView.ScanLayoutConfig config){
        // onMeasure overwrites centerX with half the measured width.
        centerX = config.centerX;
        centerY = config.centerY;
        hasFaceColor = ScreenUtils.getColor2(getContext(),R.color.normal_circle_hasface_color);
        noFaceColor = ScreenUtils.getColor2(getContext(),R.color.normal_circle_noface_color);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(hasFaceColor);
        paint.setStrokeWidth(ScreenUtils.getDimensionPixelSize2(getContext(), R.dimen.stroke_width_normal_circle));
        paint.setAntiAlias(true);
    }
}
