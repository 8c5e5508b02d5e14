/*
 * Draws a filled circle whose radius is driven by an animator from the minimum to the maximum
 * radius, fading from opaque to transparent as it grows. The animator is built lazily on the first
 * start and refreshed with the current radii and duration on every start, so setter changes take
 * effect at the next start. A listener set before the animator exists is held and attached when
 * the animator is built. reset cancels and drops both the animator and that listener.
 */
package ui.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.animation2.Animator2;
import app.animation2.ValueAnimator2;

public class PulseDrawable extends Drawable implements Animatable{
    private final Paint paint;
    private float radius;
    private float minRadius;
    private float maxRadius;
    private float centerX;
    private float centerY;
    private ValueAnimator2 animator;
    private int color;
    private Interpolator interpolator;
    private long duration;
    /**
     * Set whenever color, maximum radius or bounds change, telling draw to rebuild the gradient
     * shader.
     */
    private boolean shaderDirty;
    private Animator2.AnimatorListener listener;

    public PulseDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        interpolator = new LinearInterpolator();
        duration = 1000;
        shaderDirty = true;
    }

    private void setupAnimator(){
        if(animator == null){
            animator = new ValueAnimator2();
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(new ValueAnimator2.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator2 animation) {
                    updateRadius((Float) animation.getAnimatedValue());
                }
            });
            if(listener != null){
                animator.addListener(listener);
            }
        }
        animator.setFloatValues(minRadius, maxRadius);
        animator.setDuration(duration);
    }

    private void updateRadius(float animatedValue) {
        // Clamps the value into [minRadius, maxRadius] and maps it to alpha 255 at the minimum,
        // falling to 0 at the maximum. With min 10, max 50 and value 30, v is 0.5 and alpha is
        // 127. If min equals max the ratio is 0/0, v is NaN and the cast yields alpha 0.
        radius = Math.max(minRadius, animatedValue);
        radius = Math.min(maxRadius, radius);
        float v = 1 - ((radius - minRadius) / (maxRadius - minRadius));
        paint.setAlpha((int) (255 * v));
        invalidateSelf();
    }

    public void reset(){
        if(animator != null){
            animator.cancel();
            animator.clearListeners();
        }
        animator = null;
        listener = null;
    }

    public void setColor(int color) {
        this.color = color;
        shaderDirty = true;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if(shaderDirty) {
            // Both gradient stops use the same color, so the circle is a solid fill centered on
            // the bounds.
            paint.setShader(new RadialGradient(centerX, centerY, maxRadius, color, color, Shader.TileMode.MIRROR));
        }
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setListener(Animator2.AnimatorListener listener) {
        if(animator != null){
            animator.addListener(listener);
        }else {
            this.listener = listener;
        }
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        shaderDirty = true;
        invalidateSelf();
    }

    public void setMinRadius(float minRadius) {
        this.minRadius = minRadius;
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isStartable();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Only the center comes from the bounds; the radii come from the setters, not from the
        // bounds size.
        centerX = bounds.centerX();
        centerY = bounds.centerY();
        shaderDirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        // Any alpha set here is overwritten by the next animation frame in updateRadius.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void start() {
        stop();
        setupAnimator();
        animator.prepare();
    }

    @Override
    public void stop() {
        if(animator != null){
            animator.reset();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
