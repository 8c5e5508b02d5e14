/*
 * Draws an endlessly spinning arc whose head and tail chase each other, all derived from one
 * repeating animator's fraction. Each frame, the update listener turns that fraction into the
 * arc's start and end along the circle and an overall rotation, and draw reads those fields. The
 * repeat listener advances a step counter that offsets the rotation on each cycle. Bounds are kept
 * as a square inset by the stroke width so the stroke is not clipped.
 */
package ui.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.core.view.animation.PathInterpolatorCompat;

public class SpinnerDrawable extends Drawable {
    private static final Interpolator headInterpolator;
    private static final Interpolator tailInterpolator;
    static {
        // The head curve stays at 0 for the first half of a cycle and then climbs to 1. The tail
        // curve climbs to 1 in the first half and then holds. So the arc grows in the first half
        // and shrinks in the second.
        Path headPath = new Path();
        headPath.lineTo(.5f,0);
        headPath.cubicTo(.7f, 0, .6f, 1, 1f, 1);
        headInterpolator = PathInterpolatorCompat.create(headPath);

        Path tailPath = new Path();
        tailPath.cubicTo(.2f, 0, .1f, 1, .5f, 1);
        tailPath.lineTo(1f, 1f);
        tailInterpolator = PathInterpolatorCompat.create(tailPath);
    }

    private ValueAnimator animator;
    private Paint paint;
    private float startFraction, endFraction;

    private float progress, rotation;
    private RectF bounds;
    private int rotationStep;
    private long duration;

    public SpinnerDrawable(@ColorInt int color, float stroke){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        rotationStep = 0;
        duration = 2000;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setColor(color);
        paint.setStrokeWidth(stroke);

        animator = new ValueAnimator();
        // The listener reads only the animated fraction from 0 to 1, so these float values
        // themselves do not affect drawing.
        animator.setFloatValues(0, .25f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress  = animation.getAnimatedFraction();
                float x = animation.getAnimatedFraction();
                startFraction = headInterpolator.getInterpolation(x) * .75f;
                endFraction = tailInterpolator.getInterpolation(x) * .75f;
                // Each cycle adds 567 degrees plus 144 per step. At progress 0.5 and step 2 that
                // is 283.5 + 288 = 571.5, which the modulo folds to 211.5.
                rotation = progress * 567 + (rotationStep * 144);
                rotation = rotation % 360;
                invalidateSelf();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Five steps of 144 degrees make 720, a whole number of turns, so the offset
                // pattern repeats after every fifth cycle.
                rotationStep = (rotationStep + 1) % 5;
            }
        });
    }

    private void updateBounds(int left, int top, int right, int bottom){
        int width = right - left;
        int height = bottom - top;
        int wh = Math.min(width, height);
        // Centers the largest square that fits. For 100 by 60 with stroke 4, wh is 60 and x is 20,
        // and the arc rect is (24, 4, 76, 56), measured from the drawable's own origin.
        int x = (width - wh) >> 1;
        int y = (height - wh) >> 1;
        float stroke = paint.getStrokeWidth();
        bounds.set(x + stroke, y + stroke, x + wh - stroke, y + wh - stroke);
    }

    public boolean isRunning(){
        return animator.isRunning();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setColor(int color){
        if(color != paint.getColor()){
            paint.setColor(color);
            invalidateSelf();
        }
    }

    public void setStrokeWidth(int strokeWidth){
        float w = strokeWidth;
        if(w != paint.getStrokeWidth()){
            paint.setStrokeWidth(w);
            invalidateSelf();
        }
    }

    public void configure(int color, int strokeWidth, int duration){
        setColor(color);
        setStrokeWidth(strokeWidth);
        setDuration(duration);
    }

    public void start(){
        animator.start();
    }

    public void startSpin() {
        start();
    }

    public void stopSpin() {
        stop();
    }

    public void stop(){
        animator.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        // The -90 puts angle 0 at twelve o'clock. At mid-cycle startFraction is 0 and endFraction
        // is 0.75, giving a 270 degree sweep, which falls to 0 when both reach 0.75 at the cycle's
        // end.
        canvas.drawArc(bounds,
                progress * 360f + startFraction * 360f - 90f,
                360f * (endFraction - startFraction),
                false, paint);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(Rect bounds) {
        updateBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        super.setBounds(bounds);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        updateBounds(left, top, right, bottom);
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
