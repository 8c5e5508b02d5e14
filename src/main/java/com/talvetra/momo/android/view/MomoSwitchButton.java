/*
 * Draws a CompoundButton as a rounded track whose knob slides between two ends to show the checked
 * state. init reads the styled attributes once through applyAttributes. onMeasure then sizes the
 * view, and updateLayout derives the track, the knob rectangle and the knob range
 * sliderMinX..sliderMaxX. Touches flow through handleDown, handleMove and handleUp, which either
 * toggle through setChecked or move sliderX directly. setCheckedAnimated animates or snaps the
 * knob, and draw places sliderRect and the ripple spinner from sliderX before onDraw paints the
 * track, the spinner and the knob. Until updateLayout runs, both range ends are 0, so every knob
 * position clamps to 0.
 */
package com.talvetra.momo.android.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.CompoundButton;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;

import com.talvetra.momo.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Switch button with a sliding knob.
 *
 */
public class MomoSwitchButton extends CompoundButton {

    /**
     * 阴影风格
     */
    public final static int SWITCH_TYPE_SHADOW  = 0;
    /**
     * 扁平风格
     */
    public final static int SWITCH_TYPE_FLAT    = 1;

    @IntDef({SWITCH_TYPE_FLAT, SWITCH_TYPE_SHADOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SwitchType {}

    /**
     * DRAG_THRESHOLD is compared with a knob-local position, and MOVE_THRESHOLD with the change
     * since the last applied position, both in pixels. CLICK_TIMEOUT is in milliseconds after the
     * down event.
     */
    private final static int DRAG_THRESHOLD         = 6;
    private final static int MOVE_THRESHOLD         = 2;
    private final static int CLICK_TIMEOUT          = 80;
    /**
     * touchState goes IDLE to PRESSED on a down event (only when sliding is allowed), then to
     * DRAGGING after a qualifying move, and back to IDLE in handleUp.
     */
    private final static int STATE_IDLE             = 0;
    private final static int STATE_PRESSED          = 1;
    private final static int STATE_DRAGGING         = 2;

    private int       touchState  = STATE_IDLE;
    private boolean   canSlide    = true;
    private int       switchType  = SWITCH_TYPE_FLAT;

    /**
     * Inset in pixels. In the flat style it separates the track edge from the knob; in the shadow
     * style it separates the view bounds from the narrower track.
     */
    private int     sliderPadding           = 10;

    private int     switchNormalColor       = Color.WHITE;
    private int     switchCheckedColor      = Color.BLUE;
    private int     sliderNormalColor       = Color.GRAY;
    private int     sliderCheckedColor      = Color.YELLOW;

    private int             duration                = 200;
    private Interpolator    interpolator;

    /**
     * Fraction of switchWidth the knob centre must pass for a released drag to toggle, as computed
     * in shouldToggle.
     */
    private float minChangeDistanceScale = .5f;

    /**
     * Knob-local position from toSliderPosition, reset to 0 at the end of each gesture.
     */
    private float touchX = 0f;
    private long touchDownTime = 0;

    /**
     * Drawing
     */
    private int switchHeight;
    /**
     * switchWidth and switchHeight start as the requested sizes from attributes or setters, and
     * updateLayout overwrites them with the sizes that fit the measured view.
     */
    private int switchWidth;
    private int sliderWidth;
    private Paint paint;
    private RectF bounds;
    private RectF switchRect;
    /**
     * sliderBaseRect is the knob at offset 0. sliderRect is that rectangle shifted right by
     * sliderX, recomputed in draw.
     */
    private RectF sliderBaseRect;
    private RectF sliderRect;
    private ValueAnimator animator;

    /** 滑块位置 */
    private float sliderX;

    /**
     * After updateLayout sliderMinX is always 0 and sliderMaxX is the travel in pixels, so sliderX
     * is an offset from the knob's leftmost position.
     */
    private float sliderMinX;

    private float sliderMaxX;

    private String sliderText = null;
    private float sliderTextSize = 10;
    private int sliderTextColor = Color.WHITE;
    private int sliderTextSelectedColor = Color.WHITE;

    private boolean needClickSound = true;

    private boolean pressed = false;
    /**
     * True from the animator's start until its end or cancel; invalidateDrawable reads it.
     */
    private boolean animating = false;

    /**
     * Created only by initSpinner, which runs only for the shadow style, so drawing and touch code
     * null-check it.
     */
    private RippleEffectDrawable spinner;

    /**
     * Tracks whether the slider animation is running.
     */
    private final AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }
    };

    /**
     * Every animated value goes through setSliderX, so animated positions are clamped and
     * invalidate the view just like dragged ones.
     */
    private final AnimatorUpdateListener animatorUpdateListener = new AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value is a Float because animateSlider only uses setFloatValues.
            final float value = (Float) animation.getAnimatedValue();
            setSliderX(value);
        }
    };

    public MomoSwitchButton(Context context) {
        this(context, null);
    }

    public MomoSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomoSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs after the superclass constructor and creates the paint and rectangles before
        // any attribute setter runs.
        init(context, attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MomoSwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 是否在按钮上按下，手势监听
     * Every touch point is currently treated as being on the slider.
     *
     * @param x Touch x.
     * @param y Touch y.
     * @return Always {@code true}.
     */
    private boolean isTouchOnSlider(float x, float y) {
        return true;
    }

    /**
     * Handle touch down event.
     *
     * @param w Touch event.
     */
    private void handleDown(MotionEvent w) {
        float x = w.getX();
        float y = w.getY();
        if (canSlide && isTouchOnSlider(x, y)) {
            touchState = STATE_PRESSED;
            touchX = toSliderPosition(x);
            setClickable(false);
        }
        // Recorded even when sliding is off, though only handleMove reads it.
        touchDownTime = System.currentTimeMillis();
    }

    /**
     * Handle touch move event.
     *
     * @param w Touch event.
     */
    private void handleMove(MotionEvent w) {
        if (!canSlide) {
            return;
        }
        // Converted to knob-local coordinates. Example: compound left padding 0, sliderPadding 10
        // and sliderWidth 20 map a touch at 50 to 50-0-10-10=30.
        final float x = toSliderPosition(w.getX());

        switch (touchState) {
            case STATE_PRESSED: {
                // Moves within CLICK_TIMEOUT ms of the down event are ignored, so a quick tap
                // stays PRESSED and handleUp treats it as a click.
                if (System.currentTimeMillis() - touchDownTime < CLICK_TIMEOUT) {
                    break;
                }
                // Dragging starts only once the implied knob offset reaches DRAG_THRESHOLD pixels.
                // The parent is asked to stop intercepting so a scrolling container does not take
                // the gesture, and the knob jumps under the finger.
                if (x >= DRAG_THRESHOLD) {
                    touchState = STATE_DRAGGING;
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    touchX = x;
                    setSliderX(x);
                }
            } return;

            case STATE_DRAGGING: {
                // Changes smaller than MOVE_THRESHOLD pixels are skipped to limit redraws;
                // setSliderX clamps the rest to the track.
                float diff = Math.abs(x - touchX);
                if (diff >= MOVE_THRESHOLD) {
                    touchX = x;
                    setSliderX(x);
                }
            } return;
        }
    }

    /**
     * Handle touch up event.
     *
     * @param w Touch event.
     */
    private void handleUp(MotionEvent w) {
        // With sliding disabled, every up event is a plain toggle, whatever touchState is or
        // wherever the finger was.
        if (!canSlide) {
            if (needClickSound) {
                playSoundEffect(SoundEffectConstants.CLICK);
            }
            setChecked(!isChecked());
            return;
        }

        final float x = w.getX();
        // Refreshed from the release point, so shouldToggle and animateSlider use where the finger
        // let go.
        touchX = toSliderPosition(x);

        switch (touchState) {
            case STATE_PRESSED: {
                if (needClickSound) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                }
                setChecked(!isChecked());
            } break;

            case STATE_DRAGGING: {
                if (shouldToggle()) {
                    if (needClickSound) {
                        playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    setChecked(!isChecked());
                } else {
                    // The drag was too short, so the state is kept and the knob animates back from
                    // the release point to the end for the current state.
                    animateSlider(isChecked(), touchX);
                }
            } break;
        }

        // Cleared so that onDraw stops previewing the drag and the next gesture starts from IDLE.
        touchX = 0;
        touchState = STATE_IDLE;
    }

    /**
     * If user has made more than minChangeDistanceScale, toggle the
     * state of switch.
     *
     * @return Whether the drag should toggle the state.
     */
    private boolean shouldToggle() {
        // fromSliderPosition turns touchX back into the knob centre measured from the track's left
        // edge. Example: switchWidth 100 with scale 0.5 gives threshold 50. Unchecked, touchX 30
        // with sliderPadding 10 and sliderWidth 20 gives centre 50, which is not above 50, so
        // there is no toggle, while 31 toggles. When checked, the centre must fall below 50.
        final boolean checked = isChecked();
        final float threshold = switchWidth * minChangeDistanceScale;
        final float x = fromSliderPosition(touchX);
        if (checked) {
            return x < switchWidth - threshold;
        } else {
            return x > threshold;
        }
    }

    /**
     * Transform display position to local position.
     *
     * @param x Target cx.
     * @return Local slider position.
     */
    private float toSliderPosition(float x) {
        // Subtracts the compound left padding, the knob inset and half the knob width, so a touch
        // on the centre of the knob at rest maps to 0, the same origin as sliderX.
        return x - getCompoundPaddingLeft() - sliderPadding - sliderWidth / 2f;
    }

    /**
     * Transform local position to display position.
     *
     * @param x Target cx.
     * @return Display position.
     */
    private float fromSliderPosition(float x) {
        // Inverse of toSliderPosition except that the compound left padding is not added back, so
        // the result is relative to the track's left edge, the frame that shouldToggle compares
        // against switchWidth.
        return x + sliderPadding + sliderWidth / 2f;
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defaultRes) {

        paint = new Paint();
        paint.setAntiAlias(true);

        bounds = new RectF();
        switchRect = new RectF();
        sliderBaseRect = new RectF();
        sliderRect = new RectF();

        interpolator = new AccelerateInterpolator();

        final Resources.Theme theme = context.getTheme();

        // Combines XML attributes with the default style. msb_style may name a further style
        // resource, which is read separately.
        final TypedArray defStyleAttr = theme.obtainStyledAttributes(attrs, R.styleable.MomoSwitchButton, defStyle, defaultRes);
        final int style = defStyleAttr.getResourceId(R.styleable.MomoSwitchButton_msb_style, -1);

        TypedArray defStyleRes = null;
        if (style != -1) {
            defStyleRes = theme.obtainStyledAttributes(style, R.styleable.MomoSwitchButton);
        }

        // The referenced style is applied first and the direct attributes second, so values set on
        // the view override the style's. Each array is recycled inside applyAttributes.
        applyAttributes(defStyleRes);

        applyAttributes(defStyleAttr);
    }

    /**
     * Calculate dimension of display.
     */
    private void updateLayout() {
        // Calculate view bounds
        int left = getCompoundPaddingLeft();
        int right = getCompoundPaddingRight();
        int top = getCompoundPaddingTop();
        int bottom = getCompoundPaddingBottom();

        // The track takes the requested size unless the measured size minus padding is smaller.
        // Because onMeasure never measures smaller than the request plus padding, the requested
        // size normally wins.
        int paddingLeft = getMeasuredWidth() - right;
        right = paddingLeft > left + switchWidth ? left + switchWidth : paddingLeft;
        // The fitted width replaces switchWidth, so the next layout starts from this value rather
        // than the attribute.
        switchWidth = right - left;

        bottom = getMeasuredHeight() - bottom;
        bottom = bottom > top + switchHeight ? top + switchHeight : bottom;

        switchHeight = bottom - top;

        bounds.set(left, top, right, bottom);

        // Calculate slider X range
        if (switchType == SWITCH_TYPE_FLAT) {
            switchRect.set(bounds);

            // Flat style: the knob is a square inset inside the track, with side switchHeight
            // minus twice the padding. For example, height 40 and padding 10 give 20.
            sliderWidth = (switchHeight - 2 * sliderPadding);
            sliderBaseRect.set(
                    left + sliderPadding, top + sliderPadding,
                    left + sliderPadding + sliderWidth,
                    top + sliderPadding + sliderWidth);

            sliderMinX = 0;
            // The knob stops sliderPadding short of the right edge. For example, bounds width 100,
            // padding 10 and knob 20 give 100-20-20=60.
            sliderMaxX = bounds.right - 2 * sliderPadding - sliderWidth - left;
            // The knob snaps to the end for the current state on every layout, dropping any
            // in-progress drag offset.
            sliderX = isChecked() ? sliderMaxX : sliderMinX;
        } else {
            // Shadow style: the track is inset by sliderPadding, and the knob is a full-height
            // square that overhangs it and travels the bounds width minus its own width.
            switchRect.set(
                    bounds.left + sliderPadding, bounds.top + sliderPadding,
                    bounds.right - sliderPadding, bounds.bottom - sliderPadding);

            sliderWidth = switchHeight;
            sliderBaseRect.set(
                    left, top, left + sliderWidth, top + sliderWidth);

            sliderMinX = 0;
            sliderMaxX = bounds.right - sliderWidth - left;
            sliderX = isChecked() ? sliderMaxX : sliderMinX;

            // Rerun on each layout so the ripple radii follow the new measured size and knob
            // width. When it is called from setSwitchType during init, both are still 0.
            initSpinner();
        }
    }

    /**
     * Creates the ripple drawable once with fixed colours and speed. Every call then re-registers
     * this view as its callback, sets the maximum radius to half the smaller measured side and the
     * minimum radius to half the knob width.
     */
    private void initSpinner() {
        if (spinner == null) {
            this.spinner = new RippleEffectDrawable();
            spinner.measureView(this);
            spinner.setCancelWhenOutside(false);
            spinner.setBackgroundColor(0x2FCCCCCC);
            spinner.setRippleColor(0x6FCCCCCC);
            spinner.setRippleSpeed(10);
        }
        final int maxRadius = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;

        spinner.setCallback(this);
        spinner.setMaxRadius(maxRadius);
        spinner.setMinRadius(sliderWidth / 2);
        spinner.setOffsetScale(1);
    }

    private void applyAttributes(TypedArray a) {
        if (a == null) {
            return;
        }

        // Only attributes present in the array are visited, so every other field keeps its current
        // value.
        final int count = a.getIndexCount();
        int index;

        for (int i = 0; i < count; i++) {
            index = a.getIndex(i);
            if (index == R.styleable.MomoSwitchButton_msb_switch_width) {
                switchWidth = a.getDimensionPixelOffset(index, switchWidth);
            } else if (index == R.styleable.MomoSwitchButton_msb_switch_height) {
                switchHeight = a.getDimensionPixelOffset(index, switchHeight);
            }
            else if (index == R.styleable.MomoSwitchButton_msb_slider_padding) {
                sliderPadding = a.getDimensionPixelOffset(index, sliderPadding);
            }
            else if (index == R.styleable.MomoSwitchButton_msb_slider_checked_color) {
                sliderCheckedColor = a.getColor(index, sliderCheckedColor);
            } else if (index == R.styleable.MomoSwitchButton_msb_slider_normal_color) {
                sliderNormalColor = a.getColor(index, sliderNormalColor);
            } else if (index == R.styleable.MomoSwitchButton_msb_switch_checked_color) {
                switchCheckedColor = a.getColor(index, switchCheckedColor);
            } else if (index == R.styleable.MomoSwitchButton_msb_switch_normal_color) {
                switchNormalColor = a.getColor(index, switchNormalColor);
            } else if (index == R.styleable.MomoSwitchButton_msb_need_click_sound) {
                needClickSound = a.getBoolean(index, needClickSound);
            }
            else if (index == R.styleable.MomoSwitchButton_msb_slide_type) {
                // Read as an int where 1 enables sliding and any other value disables it.
                setCanSlide(a.getInt(index, canSlide ? 1 : 0) == 1);
            } else if (index == R.styleable.MomoSwitchButton_msb_switch_type) {
                // Goes through setSwitchType so the layer type and spinner follow the chosen
                // style.
                setSwitchType(a.getInt(index, switchType));
            } else if (index == R.styleable.MomoSwitchButton_msb_slider_text) {
                setSliderText(a.getString(index));
            } else if (index == R.styleable.MomoSwitchButton_msb_slider_text_color) {
                setSliderTextColor(a.getColor(index, sliderTextColor));
            } else if (index == R.styleable.MomoSwitchButton_msb_slider_text_selected_color) {
                setSliderTextSelectedColor(a.getColor(index, sliderTextSelectedColor));
            } else if (index == R.styleable.MomoSwitchButton_msb_slider_text_size) {
                setSliderTextSize(a.getDimensionPixelSize(index, (int) sliderTextSize));
            }
        }

        // Recycled here, so the caller must not touch the array afterwards.
        a.recycle();
    }

    /**
     * 绘制滑块
     * Draw the slider of switch button.
     *
     * @param canvas Target canvas.
     */
    private void drawSlider(Canvas canvas, boolean shouldToggle) {
        // XOR with shouldToggle previews the result of the drag: past the threshold, the knob
        // takes the opposite state's colours.
        final int color = isChecked() ^ shouldToggle ? sliderCheckedColor : sliderNormalColor;
        final float radius = sliderRect.height() / 2;
        paint.setColor(color);
        if (switchType == SWITCH_TYPE_SHADOW) {
            // The shadow stays set on the shared paint until drawSwitchBackground clears it before
            // the next track.
            paint.setShadowLayer(1, 0, 2, Color.GRAY);
        }
        canvas.drawRoundRect(sliderRect, radius, radius, paint);
        drawSliderText(canvas, shouldToggle);
    }

    /**
     * 绘制背景
     * Draw the background of switch button.
     *
     * @param canvas Target canvas.
     */
    private void drawSwitchBackground(Canvas canvas, boolean shouldToggle) {
        final int color = shouldToggle ^ isChecked() ? switchCheckedColor : switchNormalColor;
        final float radius = switchRect.height() / 2;
        paint.setColor(color);
        paint.setShadowLayer(0, 0, 0, 0);
        canvas.drawRoundRect(switchRect, radius, radius, paint);
    }

    private void drawSliderText(Canvas canvas, boolean shouldToggle) {
        if (TextUtils.isEmpty(sliderText)) return;
        final int textColor = (isChecked() ^ shouldToggle) ? sliderTextSelectedColor :
                sliderTextColor;
        paint.setTextSize(sliderTextSize);
        float measureTextWidth = paint.measureText(sliderText);
        // Centres the text horizontally in the knob. The baseline puts the middle of the font's
        // top-to-bottom box on the knob's centre line. For example, top -10, bottom 3 and centreY
        // 50 give 50+6.5-3=53.5.
        float x = sliderRect.width() / 2f - measureTextWidth / 2f + sliderRect.left;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float y = sliderRect.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
        paint.setColor(textColor);
        canvas.drawText(sliderText, x, y, paint);
    }

    /**
     * 重置滑块位置
     * Reset slider position without animation.
     *
     * @param checked The state of SwitchButton.
     */
    private void snapToState(boolean checked) {
        final float x = checked ? sliderMaxX : sliderMinX;
        setSliderX(x);
    }

    /**
     * 开启滑块动画，恢复到原始位置
     * Reset slider position with animation.
     *
     * @param checked Current state of SwitchButton.
     * @param x Current slider x position.
     */
    private void animateSlider(boolean checked, float x) {
        final float to = checked ? sliderMaxX : sliderMinX;

        // The start is clamped into the knob range, matching the position setSliderX would
        // actually draw.
        if (x > sliderMaxX) {
            x = sliderMaxX;
        } else if (x < sliderMinX) {
            x = sliderMinX;
        }

        // One animator is created lazily and reused. Duration and interpolator are copied into it
        // only when it is created.
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setDuration(duration);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(animatorUpdateListener);
            animator.addListener(animatorListener);
        }

        // Restarting from x lets a new toggle during a running animation continue from the knob's
        // current offset.
        animator.setFloatValues(x, to);
        animator.start();
    }

    /**
     * 滑动滑块
     * Set slider x.
     *
     * @param x Target slider position, clamped to the slider range.
     */
    private void setSliderX(float x) {
        if (x < sliderMinX) {
            x = sliderMinX;
        } else if (x > sliderMaxX){
            x = sliderMaxX;
        }
        sliderX = x;
        // Only invalidates; draw rebuilds sliderRect from the new sliderX.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Recomputed on every draw before super.draw calls onDraw, so the knob, its text and the
        // spinner all use the current sliderX.
        sliderRect.set(
                sliderBaseRect.left + sliderX,
                sliderBaseRect.top,
                sliderBaseRect.right + sliderX,
                sliderBaseRect.bottom);

        // Position the spinner at the slider centre.
        if (spinner != null) {
            // The centre of the shifted knob rectangle; the clip circle keeps the ripple within
            // maxRadius of it.
            final float cx = (sliderBaseRect.left + sliderX + sliderBaseRect.right + sliderX) / 2f;
            final float cy = (sliderBaseRect.top + sliderBaseRect.bottom) / 2f;
            spinner.setCenterX(cx);
            spinner.setCenterY(cy);
            spinner.setClipCircle(cx, cy, spinner.getMaxRadius());
        }

        super.draw(canvas);
    }

    // ------------------------------------------
    //                 getter / setter
    // ------------------------------------------

    public boolean isCanSlide() {
        return canSlide;
    }

    public String getSliderText() {
        return sliderText;
    }

    public int getSliderTextColor() {
        return sliderTextColor;
    }

    public int getSliderTextSelectedColor() {
        return sliderTextSelectedColor;
    }

    public float getSliderTextSize() {
        return sliderTextSize;
    }

    public int getSliderWidth() {
        return sliderWidth;
    }

    public int getSwitchHeight() {
        return switchHeight;
    }

    public int getSwitchType() {
        return switchType;
    }

    public int getSwitchWidth() {
        return switchWidth;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // While the slider animation runs, spinner invalidations go to the superclass instead of
        // invalidating the whole view again.
        if (drawable == spinner && !animating) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    // ------------------------------------------
    //       Methods overridden from View.
    // ------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        boolean shouldToggle = false;
        // The colour preview applies only while dragging, when touchX holds the live knob offset.
        if (shouldToggle() && touchState == STATE_DRAGGING) {
            shouldToggle = true;
        }
        drawSwitchBackground(canvas, shouldToggle);
        // Drawn between the track and the knob, so the ripple appears beneath the knob.
        if (spinner != null) {
            spinner.draw(canvas);
        }
        drawSlider(canvas, shouldToggle);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w0 = getMeasuredWidth();
        final int h0 = getMeasuredHeight();

        // The measured size is raised to at least the requested track plus compound padding and
        // never made smaller than TextView's measurement; updateLayout then fits the track into
        // it.
        final int w = switchWidth + getCompoundPaddingRight() + getCompoundPaddingLeft();
        final int h = switchHeight + getCompoundPaddingTop() + getCompoundPaddingBottom();
        setMeasuredDimension(w >= w0 ? w : w0, h >= h0 ? h : h0);
        updateLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent w) {
        // A disabled switch still returns true, consuming the gesture without reacting to it.
        if (!isEnabled()) {
            return true;
        }
        switch (MotionEventCompat.getActionMasked(w)) {
            case MotionEvent.ACTION_DOWN: {
                handleDown(w);
                pressed = true;
                if (spinner != null) {
                    // The ripple starts on every down event, even when sliding is disabled, and
                    // finishes on the up event.
                    spinner.startRipple();
                    spinner.fadeIn();
                }
            } break;

            case MotionEvent.ACTION_MOVE: {
                handleMove(w);
            } break;

            case MotionEvent.ACTION_UP: {
                handleUp(w);
                pressed = false;
                if (spinner != null) {
                    spinner.finishRipple();
                }
            } break;
        }

        // Always consumes the event, so this view receives the rest of the gesture.
        return true;
    }

    // ------------------------------------------
    //                 Extra utils.
    // ------------------------------------------

    /**
     * Whether the slider can slide.
     *
     * @param can {@code true} means slider can slide.
     */
    public void setCanSlide(boolean can) {
        canSlide = can;
    }

    /**
     * 设置开关状态
     * Set checked state of SwitchButton.
     *
     * @param checked Whether the SwitchButton should be checked.
     */
    @Override
    public void setChecked(boolean checked) {
        // Routes every toggle through the animated path; setCheckedAnimated falls back to snapping
        // while the view has no width.
        setCheckedAnimated(checked, true);
    }

    /**
     * 设置动画效果的时长
     * Set animator duration.
     *
     * @param duration Target duration of animations.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 设置时间插值器
     * Set interpolator for animations.
     *
     * @param interpolator Interpolator.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 设置手势触发状态改变的条件，最小释放百分比
     * Set minimal release scale that to change state.
     *
     * @param percent Fraction of the switch width the slider must be dragged.
     */
    public void setMinChangeDistanceScale(float percent) {
        minChangeDistanceScale = percent;
    }

    /**
     * 设置滑块的缩进大小
     * Set slider padding.
     *
     * @param sliderPadding The padding of slider in pixels.
     */
    public void setSliderPadding(int sliderPadding) {
        this.sliderPadding = sliderPadding;
        invalidate();
    }

    /**
     * 设置滑块文字
     *
     * @param text 文字
     */
    public void setSliderText(String text) {
        this.sliderText = text;
        invalidate();
    }

    /**
     * 设置滑块文字颜色
     *
     * @param color 文字颜色
     */
    public void setSliderTextColor(int color) {
        this.sliderTextColor = color;
        invalidate();
    }

    /**
     * 设置滑块开启情况下文字状态颜色
     *
     * @param color 开启情况下文字颜色
     */
    public void setSliderTextSelectedColor(int color) {
        this.sliderTextSelectedColor = color;
    }

    /**
     * 设置滑块文字大小
     *
     * @param size 文字大小
     */
    public void setSliderTextSize(float size) {
        this.sliderTextSize = size;
        invalidate();
    }

    /**
     * 设置按钮开起时候的颜色
     *
     * @param color 按钮颜色
     */
    public void setSwitchCheckedColor(int color) {
        this.switchCheckedColor = color;
        invalidate();
    }

    /**
     * 设置开关高度
     * Set SwitchButton height.
     *
     * @param switchHeight The height if SwitchButton in pixels.
     */
    public void setSwitchHeight(int switchHeight) {
        this.switchHeight = switchHeight;
    }

    /**
     * 设置呈现类型
     *
     * @see #SWITCH_TYPE_FLAT
     * @see #SWITCH_TYPE_SHADOW
     *
     * @param type 类型
     */
    public void setSwitchType(@SwitchType int type) {
        switchType = type;
        if (type == SWITCH_TYPE_SHADOW) {
            // Shadow layers drawn on shapes need software rendering on older hardware-accelerated
            // canvases, so the shadow style uses a software layer.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            initSpinner();
        } else {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * 设置开关宽度
     * Set SwitchButton width.
     *
     * @param switchWidth The width of SwitchButton in pixels.
     */
    public void setSwitchWidth(int switchWidth) {
        this.switchWidth = switchWidth;
    }

    public void setCheckedAnimated(boolean checked, boolean animate) {
        // The previous state is read before super.setChecked, so the knob moves only on a real
        // change.
        final boolean before = isChecked();
        super.setChecked(checked);
        final boolean after = checked;
        if (before != after) {
            // Animation needs a laid-out view; before that the knob snaps straight to the end for
            // the new state.
            if (animate && getWidth() > 0) {
                // Starts from the current sliderX, so a toggle during a drag or an animation
                // continues from where the knob is.
                animateSlider(isChecked(), sliderX);
            } else {
                snapToState(isChecked());
            }
        }
    }

    /**
     * 设置开关颜色
     * Set colors for SwitchButton.
     *
     * @param switchNormalColor Normal color of SwitchButton.
     * @param switchCheckedColor Checked color of SwitchButton.
     * @param sliderNormalColor Normal color of slider.
     * @param sliderCheckedColor Checked color of slider.
     */
    public void setColors(int switchNormalColor, int switchCheckedColor, int sliderNormalColor,
            int sliderCheckedColor) {
        this.switchNormalColor = switchNormalColor;
        this.switchCheckedColor = switchCheckedColor;
        this.sliderNormalColor = sliderNormalColor;
        this.sliderCheckedColor = sliderCheckedColor;
        invalidate();
    }
}
