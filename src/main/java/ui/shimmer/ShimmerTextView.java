/*
 * Draws its text through a horizontal LinearGradient and moves a highlight band across it by
 * translating the shader. A ValueAnimator produces an offset from 0 to twice the gradient width.
 * Its listener stores that offset and invalidates, and onDraw puts it into the shader's local
 * matrix before the text is drawn. The shaders, matrix and animator are built once, on the first
 * size change that yields a positive width. Attach, detach and visibility changes start or cancel
 * the animator, and setAnimating swaps between the shimmer shader and a flat base shader.
 */
package ui.shimmer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momo.android.R;

/**
 * 闪光TextView
 */
public class ShimmerTextView extends AppCompatTextView {

    //高光渐变的宽度，尺寸变化时按控件宽度计算一次
    private int gradientWidth = 0;
    private int translateX = 0;
    /**
     * Starts as true, so the shimmer runs as soon as the animator exists. It also decides which
     * shader onSizeChanged installs.
     */
    private boolean animating = true;
    private boolean needClearAnim = false; // 需要在动画结束后清除动画
    private Matrix shaderMatrix;
    private Paint paint;

    private LinearGradient baseShader;
    private LinearGradient shimmerShader;
    private int interval;

    //动画对象
    private ValueAnimator animator;

    private int startColor = 0xFFFF2D55;
    private int shimmerColor = 0xFFFF9DDD;
    //设置重复次数，0不重复,为该数字重复
    private int repeatCount = -1;
    //一次动画的高光部分扫描过该控件的时间
    private int eachDuration = 1500;
    //亮光宽度模式，0默认
    private int gradientMode = 0;
    //亮光宽度，默认为1.0
    private double shimmerWidth = 1.0d;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            translateX = (Integer) animation.getAnimatedValue();
            invalidate();
        }
    };

    /**
     * Values matched against gradientMode, which is read from the lightWidth attribute; each one
     * selects a different set of gradient stops.
     */
    enum GradientMode {
        NORMAL(0), THIN(1), THIN_LAYER(2);
        private int value;

        GradientMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A running ValueAnimator also calls onAnimationEnd after cancel. With needClearAnim
            // set, a cancel from detach or hiding therefore also switches to the base shader.
            if (needClearAnim) {
                setAnimating(false);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    /**
     * Reads no attributes, but readAttributes uses the same defaults as the field initializers, so
     * both constructors start with equal values.
     */
    public ShimmerTextView(Context context) {
        super(context);
    }

    private void readAttributes(AttributeSet attrs, int res) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.GradientTextView, res, 0);
        startColor = arr.getColor(R.styleable.GradientTextView_startColor, 0xFFFF2D55);
        shimmerColor = arr.getColor(R.styleable.GradientTextView_endColor, 0xFFFF9DDD);
        // A repeat count of -1 is ValueAnimator.INFINITE, so by default the sweep never stops on
        // its own.
        repeatCount = arr.getInteger(R.styleable.GradientTextView_repeatCount, -1);
        eachDuration = arr.getInteger(R.styleable.GradientTextView_eachDuration, 1500);
        gradientMode = arr.getInteger(R.styleable.GradientTextView_lightWidth, 0);
        shimmerWidth = (double) arr.getFloat(R.styleable.GradientTextView_shimmer_width, 1.0f);
    }

    public int getEachDuration() {
        return eachDuration;
    }

    public Interpolator getInterpolatorType() {
        return interpolator;
    }

    public int getInterval() {
        return interval;
    }

    public boolean getIsAnim() {
        return animating;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getShimmerColor() {
        return shimmerColor;
    }

    public double getShimmerWidth() {
        // setShimmerWidth divides by three, so this returns the value last passed to it.
        return shimmerWidth * 3;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating) {
            if (animator != null) {
                // Cancelling and then starting restarts the sweep from offset 0 on each attach.
                animator.cancel();
                animator.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animating) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animating) {
            // Null until onSizeChanged has built the shaders, so any draw before that uses the
            // paint unchanged.
            if (shaderMatrix != null) {
                shaderMatrix.setTranslate((float) translateX, 0);
                // The matrix moves the gradient right by translateX, and setLocalMatrix changes
                // the shader that is already on the paint.
                shimmerShader.setLocalMatrix(shaderMatrix);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A non-zero width means the shaders are already built, so later size changes keep them. A
        // measured width of zero leaves this at zero, and the next call tries again.
        if (gradientWidth == 0) {
            gradientWidth = (int) ((double) getMeasuredWidth() * shimmerWidth);
        } else {
            return;
        }
        if (gradientWidth > 0) {
            // Example: a measured width of 200 with shimmerWidth 1.0 gives 200, and then 300.
            gradientWidth = (int) (gradientWidth * 1.5f);
        } else {
            return;
        }
        paint = getPaint();
        if (gradientMode == GradientMode.NORMAL.getValue()) {
            // With width 300 the gradient spans x from -600 to 300. In NORMAL mode the solid
            // highlight lies between stops 0.38 and 0.53, that is from -258 to -123, left of the
            // view. The largest offset, 600, moves it to 342..477, past a 200-pixel view. CLAMP
            // paints startColor beyond both ends.
            shimmerShader = new LinearGradient(-2 * gradientWidth, 0, gradientWidth, 0,
                    new int[]{startColor, startColor, shimmerColor, shimmerColor, startColor, startColor},
                    new float[]{0, 0.24f, 0.38f, 0.53f, 0.76f, 1f}, Shader.TileMode.CLAMP);
        } else if (gradientMode == GradientMode.THIN.getValue()) {
            // THIN repeats stops 0.45 and 0.55, so the highlight turns on and off without a ramp.
            shimmerShader = new LinearGradient(-2 * gradientWidth, 0, gradientWidth, 0,
                    new int[]{startColor, startColor, shimmerColor, shimmerColor, startColor, startColor},
                    new float[]{0, 0.45f, 0.45f, 0.55f, 0.55f, 1f}, Shader.TileMode.CLAMP);
        } else if (gradientMode == GradientMode.THIN_LAYER.getValue()) {
            shimmerShader = new LinearGradient(-2 * gradientWidth, 0, gradientWidth, 0,
                    new int[]{startColor, startColor, shimmerColor, shimmerColor, startColor, startColor},
                    new float[]{0, 0.24f, 0.46f, 0.54f, 0.76f, 1f}, Shader.TileMode.CLAMP);
        }

        // Both stops use the default text color, so this shader paints the text flat when it is
        // not animating.
        baseShader = new LinearGradient(0, 0, gradientWidth, 0,
                new int[]{getTextColors().getDefaultColor(), getTextColors().getDefaultColor()},
                new float[]{0, 1f}, Shader.TileMode.CLAMP);
        if (animating) {
            paint.setShader(shimmerShader);
        } else {
            paint.setShader(baseShader);
        }
        shaderMatrix = new Matrix();
        invalidate();
        if (animator != null) {
            animator.cancel();
        }
        // Offsetting by twice the gradient width carries the highlight from left of the view to
        // past its right edge, as traced above.
        animator = ValueAnimator.ofInt(0, 2 * gradientWidth);
        animator.addUpdateListener(updateListener);
        animator.addListener(animationListener);
        animator.setInterpolator(interpolator);
        animator.setDuration(eachDuration);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(ValueAnimator.RESTART);
        if (animating) {
            animator.start();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (animator == null) return;
        // Any non-visible state cancels the animator. Becoming visible starts it again only when
        // animating and not already started.
        if (visibility != VISIBLE) {
            animator.cancel();
            return;
        }

        if (animating) {
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }

    public void setAnimating(final boolean animating) {
        // The flag changes even when the animator does not exist yet, so onSizeChanged later
        // installs the matching shader and decides whether to start.
        if (this.animating == animating) {
            return;
        }
        this.animating = animating;
        if (animator == null) {
            Log4Android.getInstance().error("animator == null");
            return;
        }
        // Posted to the view's queue so the shader and animator change on its UI thread; paint
        // stays null until onSizeChanged has run.
        post(new Runnable() {
            @Override
            public void run() {
                if (paint == null) {
                    return;
                }
                if (!animating) {
                    paint.setShader(baseShader);
                    animator.cancel();
                    invalidate();
                } else {
                    paint.setShader(shimmerShader);
                    animator.start();
                }
            }
        });
    }

    public void setEachDuration(int eachDuration) {
        this.eachDuration = eachDuration;
        // The setters below update the field and, when the animator exists, apply the value to it
        // at once.
        if (animator != null) {
            animator.setDuration(eachDuration);
        }
    }

    public void setInterpolatorView(Interpolator interpolatorView) {
        this.interpolator = interpolatorView;
        if (animator != null) {
            animator.setInterpolator(interpolator);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
        if (animator != null) {
            animator.setStartDelay(interval);
        }
    }

    public void setNeedClearAnim(boolean needClearAnim) {
        this.needClearAnim = needClearAnim;
    }

    public void setRepeatCount(int count) {
        this.repeatCount = count;
        if (animator != null) {
            animator.setRepeatCount(count);
        }
    }

    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
        // Resets startColor to the text's default color. Neither color reaches the shaders until
        // onSizeChanged builds them.
        startColor = getTextColors().getDefaultColor();
    }

    public void setShimmerWidth(double shimmerWidth) {
        this.shimmerWidth = shimmerWidth / 3;
    }
}
