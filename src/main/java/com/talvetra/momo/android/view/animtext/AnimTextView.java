/*
 * Slides the text into place from one side while a strip, erased against a fixed line, shrinks to
 * nothing. playAnimation builds or reuses an AnimatorSet that runs a translation animation and a
 * clear-size animation together. The translation goes through the overridden setTranslationX/Y,
 * which record the offset, and onDraw shifts the canvas back by that offset so the erased
 * rectangle stays put on screen while the text moves through it. Measuring feeds the view size
 * into the clear rectangle and the optional hidden start position. Several setters mark the cached
 * animator dirty so the next play rebuilds it.
 */
package com.talvetra.momo.android.view.animtext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvetra.momo.android.R;
import com.talvetra.momo.android.view.ElasticInterpolator;

/**
 * 带滑入和清除区域动画的TextView
 * 
 * 
 */
public class AnimTextView extends AppCompatTextView {

    /**
     * Side the text slides in from; it also picks which side of the fixed line the erased strip
     * lies on. Values outside 0-3 leave the clear rectangle and the start offset unchanged.
     */
    public static final int ANIM_TYPE_BOTTOM = 0;
    public static final int ANIM_TYPE_TOP = 1;
    public static final int ANIM_TYPE_RIGHT = 2;
    public static final int ANIM_TYPE_LEFT = 3;
    /**
     * Start and end of the slide in pixels of translation, set in buildAnimator from the view size
     * at build time.
     */
    private float animFrom, animTo;

    /**
     * 特定时刻点在整个动画长度中的占比, [0-1]
     */
    private float fixedPoint = 0.8f;

    private int animType = ANIM_TYPE_BOTTOM;

    /**
     * Current length in pixels of the erased strip, measured from the fixed line away from the
     * side the text enters; negative values stretch it to the view edge.
     */
    private int clearSize;

    /**
     * Cached AnimatorSet, rebuilt only when null or when animDirty is set, so sizes captured at
     * build time stay until a setter marks it dirty.
     */
    private Animator animator;
    private int viewWidth, viewHeight;
    private float translateX, translateY;

    /**
     * Uses PorterDuff CLEAR, which zeroes the pixels it covers instead of painting them.
     */
    private Paint clearPaint;

    private int color = Color.RED;
    /**
     * Clear size restored on every measure pass; -1 makes the strip reach the view edge.
     */
    private int initClearSize = -1;

    private int animDuration = 3000;
    private int clearAnimDuration = 1000;
    private Rect clearRect;
    /**
     * Set by the setters for either duration, the type and the fixed point, so buildAnimator
     * discards the cached animator.
     */
    private boolean animDirty = false;
    private boolean hideTextAtFirst = false;
    /**
     * True between the slide animation's start and end callbacks; read by isAnimating.
     */
    private boolean animRunning = false;

    /**
     * Forwards each animated float to setTranslationY or setTranslationX, so the offset is also
     * recorded for onDraw.
     */
    class SlideUpdateListener implements AnimatorUpdateListener {

        private boolean vertical;

        public SlideUpdateListener(boolean vertical) {
            super();
            this.vertical = vertical;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            if (vertical) {
                setTranslationY(value);
            } else {
                setTranslationX(value);
            }
        }

    }
    
    // number of times the animation has been started
    private int playCount = 0;

    private float normalizeProgress(float value) {
        return (value - animFrom) / (animTo - animFrom);
    }

    public AnimTextView(Context context) {
        this(context, null);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
    }

    /**
     * The paint and rect are created before any attributes are applied, because later setters and
     * onMeasure use them. The atv_style resource is applied first and the layout's own attributes
     * second, so a value given directly on the view overrides the style.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        clearRect = new Rect();
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A hardware layer lets the CLEAR paint erase the view's own layer content.
        setLayerType(View.LAYER_TYPE_HARDWARE, clearPaint);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setColor(color);
        if (context != null && attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.AnimTextView, defStyleAttr, defStyleRes);
            TypedArray taStyle = null;
            int atvStyle = ta.getResourceId(R.styleable.AnimTextView_atv_style, -1);
            if (atvStyle != -1) {
                taStyle = theme.obtainStyledAttributes(atvStyle, R.styleable.AnimTextView);
            }
            applyAttributes(taStyle);
            // apply layout attributes
            applyAttributes(ta);
        }
    }

    /**
     * judge whether the animation should be play
     * 
     * @param playCount the play count to compare with the current one
     * @return true if playCount is greater than the current play count
     */
    public boolean shouldPlay(int playCount) {
        // Lets a caller that keeps its own counter play once per new value. For example, after one
        // playAnimation, shouldPlay(1) is false and shouldPlay(2) is true.
        return playCount > this.playCount;
    }

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * end() jumps the running set to its final values, while cancel() stops it where it is.
     */
    public void finishAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    public boolean isAnimating() {
        return animRunning;
    }

    /**
     * Ends any running play first so the new one starts from the slide's origin; playCount counts
     * each start.
     */
    public void playAnimation() {
        finishAnimation();
        buildAnimator();
        if (animator != null) {
            animator.start();
            playCount++;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator when the view leaves the window, so its listeners stop changing this
        // view's translation.
        cancelAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clips drawing to the padding box, so neither the text nor the clear rectangle reaches
        // into the padding.
        int sl = getPaddingLeft();
        int st = getPaddingTop();
        int sr = viewWidth - getPaddingRight();
        int sb = viewHeight - getPaddingBottom();
        canvas.clipRect(sl, st, sr, sb);
        super.onDraw(canvas);
        // Undoes the current translation before erasing, so clearRect stays at the same place
        // relative to the unmoved layout position while the text slides under it. Example: with
        // translationY 40 the rectangle is drawn 40 pixels higher in view space, which lands on
        // its fixed spot on screen.
        canvas.translate(-translateX, -translateY);
        canvas.drawRect(clearRect, clearPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each measure pass restores clearSize to initClearSize and recomputes the rectangle and
        // the start offset from the new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        clearSize = initClearSize;
        updateClearRect();
        updateTranslation();
    }

    public void setAnimDuration(int duration) {
        this.animDuration = duration;
        animDirty = true;
    }

    public void setAnimType(int animType) {
        this.animType = animType;
        animDirty = true;
        // Only the rectangle is recomputed here; the hidden start offset follows the new type on
        // the next measure pass.
        if (viewWidth > 0) {
            // re-calc layout
            updateClearRect();
        }
    }

    public void setClearAnimDuration(int clearAnimDuration) {
        this.clearAnimDuration = clearAnimDuration;
        animDirty = true;
    }

    /**
     * Called on each frame of the clear animation; invalidate redraws with the new strip.
     */
    public void setClearSize(int size) {
        this.clearSize = size;
        updateClearRect();
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        if (clearPaint != null) {
            clearPaint.setColor(color);
        }
    }

    public void setFixedPoint(float fixedPoint) {
        this.fixedPoint = fixedPoint;
        this.animDirty = true;
        if (viewWidth > 0) {
            // re-calc layout
            updateClearRect();
        }
    }

    /**
     * Also sets clearSize, so the strip takes this value at once and again after each measure.
     */
    public void setInitClearSize(int initClearSize) {
        this.initClearSize = initClearSize;
        this.clearSize = initClearSize;
        if (viewWidth > 0) {
            // re-calc layout
            updateClearRect();
        }
    }

    /**
     * set whether the text is not displayed at the first of animation
     * 
     * @param hide true if text is not displayed at the first of animation<br>
     *            false if text is displayed at the first of animation.
     */
    public void setNotShowTextAtFirst(boolean hide) {
        hideTextAtFirst = hide;
        if (viewWidth > 0) {
            updateTranslation();
        }
    }

    /**
     * Records the offset so onDraw can cancel it when drawing clearRect; the slide listener and
     * updateTranslation both come through here.
     */
    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        this.translateX = translationX;
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        this.translateY = translationY;
    }

    /**
     * Walks only the attributes present in the array, so unset ones keep their current values. The
     * array is recycled afterwards and cannot be read again.
     */
    private void applyAttributes(TypedArray ta) {
        if (ta != null) {
            int indexCount = ta.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = ta.getIndex(i);
                if (index == R.styleable.AnimTextView_atv_tran_anim_duration) {
                    setAnimDuration(ta.getInt(index, animDuration));
                } else if (index == R.styleable.AnimTextView_atv_anim_type) {
                    setAnimType(ta.getInt(index, animType));
                } else if (index == R.styleable.AnimTextView_atv_clear_size) {
                    setInitClearSize(ta.getDimensionPixelSize(index, -1));
                } else if (index == R.styleable.AnimTextView_atv_fixed_point) {
                    setFixedPoint(ta.getFloat(index, fixedPoint));
                } else if (index == R.styleable.AnimTextView_atv_clear_anim_duration) {
                    setClearAnimDuration(ta.getInt(index, clearAnimDuration));
                } else if (index == R.styleable.AnimTextView_atv_not_show_text_first) {
                    setNotShowTextAtFirst(ta.getBoolean(index, hideTextAtFirst));
                }
            }

            ta.recycle();
        }

    }

    /**
     * Rebuilds only when there is no animator or a setter set animDirty. The slide runs from a
     * full view length off the chosen side to 0 with an elastic interpolator. The clear animation
     * runs linearly from endSize to 0 over its own duration, and both start together. Example:
     * BOTTOM with height 100 and fixedPoint 0.8 moves translationY from 100 to 0 over animDuration
     * while clearSize goes from 80 to 0 over clearAnimDuration.
     */
    private void buildAnimator() {
        if (animator == null || animDirty) {
            animDirty = false;
            boolean vertical = true;
            int endSize = 0;
            ElasticInterpolator interpolator = new ElasticInterpolator(1, 0.8, -8f);
            switch (animType) {
            case ANIM_TYPE_BOTTOM:
                animFrom = viewHeight;
                animTo = 0;
                vertical = true;
                endSize = (int) (viewHeight * fixedPoint);
                break;
            case ANIM_TYPE_TOP:
                animFrom = -viewHeight;
                animTo = 0;
                vertical = true;
                endSize = (int) (viewHeight * fixedPoint);
                break;
            case ANIM_TYPE_RIGHT:
                animFrom = viewWidth;
                animTo = 0;
                vertical = false;
                endSize = (int) (viewWidth * fixedPoint);
                break;
            case ANIM_TYPE_LEFT:
                animFrom = -viewWidth;
                animTo = 0;
                vertical = false;
                endSize = (int) (viewWidth * fixedPoint);
                break;
            // An unknown type keeps the previous animFrom and animTo, slides vertically and gives
            // endSize 0.
            default:
                break;

            }

            ValueAnimator slideAnim = ValueAnimator.ofFloat(animFrom, animTo);
            slideAnim.setDuration(animDuration);
            SlideUpdateListener listener = new SlideUpdateListener(vertical);
            slideAnim.addUpdateListener(listener);
            slideAnim.setInterpolator(interpolator);

            // Only the slide animation updates animRunning, so isAnimating follows the slide even
            // though the clear animation has its own duration.
            slideAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    AnimTextView.this.animRunning = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    AnimTextView.this.animRunning = true;

                }

            });

            ValueAnimator clearAnim = ValueAnimator.ofInt(endSize, 0);
            clearAnim.setDuration(clearAnimDuration);
            clearAnim.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int size = (Integer) animation.getAnimatedValue();
                    setClearSize(size);
                }
            });
            clearAnim.setInterpolator(new LinearInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.playTogether(clearAnim, slideAnim);
            animator = set;
        }

    }

    /**
     * With hideTextAtFirst set, moves the view a full length off the chosen side, matching the
     * slide's start value, so the text is out of place before the first play. Otherwise the
     * current translation is left alone.
     */
    private void updateTranslation() {
        if (hideTextAtFirst) {
            switch (animType) {
            case ANIM_TYPE_BOTTOM:
                setTranslationY(viewHeight);
                break;
            case ANIM_TYPE_TOP:
                setTranslationY(-viewHeight);
                break;
            case ANIM_TYPE_RIGHT:
                setTranslationX(viewWidth);
                break;
            case ANIM_TYPE_LEFT:
                setTranslationX(-viewWidth);
                break;
            }
        }
    }

    /**
     * Places the strip between the fixed line and a point clearSize pixels beyond it, away from
     * the side the text enters. A negative clearSize, or one that would pass the view edge,
     * stretches the strip to that edge. Example: RIGHT, width 200, fixedPoint 0.8, clearSize 50
     * gives fixedX 160, left 110 and a rect from 110 to 160 across the full height. A clearSize of
     * 0 gives an empty rectangle.
     */
    private void updateClearRect() {
        int width = viewWidth;
        int height = viewHeight;

        int fixedX = (int) (width * fixedPoint);
        int fixedY = (int) (height * fixedPoint);

        switch (animType) {
        case ANIM_TYPE_BOTTOM:
            int top = clearSize >= 0 && fixedY >= clearSize ? fixedY - clearSize : 0;
            clearRect.set(0, top, width, fixedY);
            break;
        case ANIM_TYPE_TOP:
            int bottom = (fixedY + clearSize) > height || clearSize < 0 ? viewHeight : (fixedY + clearSize);
            clearRect.set(0, fixedY, viewWidth, bottom);
            break;
        case ANIM_TYPE_RIGHT:
            int left = fixedX >= clearSize && clearSize >= 0 ? fixedX - clearSize : 0;

            clearRect.set(left, 0, fixedX, viewHeight);
            break;
        case ANIM_TYPE_LEFT:
            int right = (fixedX + clearSize) > width || clearSize < 0 ? viewWidth : (fixedX + clearSize);
            clearRect.set(fixedX, 0, right, viewHeight);
            break;
        default:
            break;

        }
    }

}
