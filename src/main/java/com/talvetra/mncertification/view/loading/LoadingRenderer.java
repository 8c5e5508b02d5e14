/*
 * Base for loading animations. A single infinite linear ValueAnimator runs from 0 to 1 every
 * duration milliseconds, and each frame hands the fraction to the subclass's setProgress, then
 * asks the owning drawable to redraw through the Drawable.Callback it was given. LoadingDrawable
 * drives it through setCallback, updateBounds, drawFrame, startAnimation and stopAnimation.
 * Subclasses supply resetState, alpha and colour filter handling, and the drawing in drawContent
 * against the stored bounds copy.
 */
package com.talvetra.mncertification.view.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.dorviria.xscan.app.MAppContext;
import com.dorviria.xscan.utils.ScreenUtils;

public abstract class LoadingRenderer {

    private static final long DURATION = 1333;

    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setProgress((float) animation.getAnimatedValue());
            invalidateOwner();
        }
    };

    /**
     * Pixel size derived from SIZE_DP; LoadingDrawable reports it as its intrinsic size.
     */
    protected float width,height;
    protected long duration;

    private static final float SIZE_DP = 56;
    private Drawable.Callback callback;
    private ValueAnimator animator;

    protected final Rect bounds = new Rect();

    public LoadingRenderer() {
        // The order matters: initAnimator reads duration, which initDefaults sets.
        initDefaults(); // 初始化控件默认宽高信息
        initAnimator(); // 初始化动画信息等
    }

    private void initDefaults() {
        final Context context = MAppContext.getContext();
        width = ScreenUtils.dpToPx(context, SIZE_DP);
        height = ScreenUtils.dpToPx(context, SIZE_DP);
        duration = DURATION;
    }

    private void invalidateOwner() {
        // setCallback must have run before the first frame, or this dereferences null.
        callback.invalidateDrawable(null);
    }

    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
    }

    protected void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    protected void drawFrame(Canvas canvas) {
        drawContent(canvas, bounds);
    }

    @Deprecated
    protected void drawContent(Canvas canvas, Rect bounds) {
    }

    boolean isRunning() {
        return animator.isRunning();
    }

    void updateBounds(Rect bounds) {
        this.bounds.set(bounds);
    }

    void setCallback(Drawable.Callback callback) {
        this.callback = callback;
    }

    /**
     * 设置动画进度
     *
     * @param progress 0 f-1 f,表示在动画持续时间内,动画进行的百分比
     */
    protected abstract void setProgress(float progress);

    /**
     * resetState runs first so each run begins from the subclass's initial state. The repeat count
     * and duration are reapplied because stopAnimation zeroes them, and a subclass may have
     * changed duration since construction.
     */
    void startAnimation() {
        resetState();

        animator.addUpdateListener(updateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.start();
    }

    void stopAnimation() {
        // The listener is removed first so the jump to the final value in end() never reaches
        // setProgress; with zero repeats and zero duration the animator finishes at once.
        animator.removeUpdateListener(updateListener);
        animator.setRepeatCount(0);
        animator.setDuration(0);
        animator.end();
    }

    /**
     * 重置 Renderer 的状态
     */
    protected abstract void resetState();

    /**
     * 设置透明度
     *
     * @param alpha 透明度
     */
    protected abstract void applyAlpha(int alpha);

    /**
     * 设置 ColorFilter
     *
     * @param colorFilter 颜色
     */
    protected abstract void applyColorFilter(ColorFilter colorFilter);
}
