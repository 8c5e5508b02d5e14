/*
 * Paints a touch ripple for a host view: a filled circle that grows from its touch point, plus an
 * overlay filling the drawable, optionally clipped to a circle. handleTouch drives it. A down
 * event starts the radius animation and the overlay fade-in, a move shifts the clamped center, and
 * an up or cancel plays the finishing set, which expands the circle and fades out the circle and
 * the overlay together. All animators feed shared update listeners that change radius or alpha and
 * redraw through the host view. maxRadius comes from the view's measured size, so updateSize must
 * run after layout, which attachWithStyle arranges on the first pre-draw.
 */
package com.talvetra.momo.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.MotionEventCompat;

import com.talvetra.momo.android.R;

import java.lang.ref.WeakReference;

/**
 * A Drawable that creates a Ripple effect when a view is touched.
 */
public class RippleEffectDrawable extends Drawable {
    /**
     * base duration of the ripple animation, divided by the ripple speed
     */
    protected static final int MAX_DURATION = 10000;

    /**
     * duration of the finishing animation
     */
    protected static final int SHOW_DURATION = 300;

    /**
     * duration of the overlay fade-in animation
     */
    protected static final int HIDE_DURATION = 500;

    /**
     * how many pixels the ripple will expand before hiding
     */
    protected static final int EXPAND_DISTANCE = 700;

    /**
     * how many pixels a touch may move outside of the view before the ripple is finished
     */
    protected static final int OUTSIDE_MARGIN = 30;

    /**
     * step size in pixels when moving ripple center when touching outside
     */
    protected static final int STEP_SIZE = 2;

    /**
     * Measured view size used as the clamping range for the ripple center; it stays 0 until
     * measureView runs.
     */
    protected int viewWidth;
    protected int viewHeight;

    /**
     * maximum radius of the ripple
     */
    protected int maxRadius;

    /**
     * minimum radius of the ripple
     */
    protected float minRadius = 10;

    /**
     * current rippling radius
     */
    protected float radius;

    /**
     * opacity of the ripple
     */
    protected int alpha = 255;

    /**
     * color of the ripple
     */
    protected int rippleColor = 0xff888888;

    /**
     * color of the overlay
     */
    protected int backgroundColor = 0xffcccccc;

    /**
     * transparency of the overlay
     */
    protected int overlayAlpha;

    /**
     * whether or not the ripple should be displayed
     */
    protected boolean showRipple = true;

    /**
     * whether or not the overlay should be displayed
     */
    protected boolean showBackground = false;

    /**
     * whether the drawable draws anything at all
     */
    protected boolean enabled = true;

    /**
     * flag for whether or not the touch event is taking place inside the view
     */
    protected boolean inside = true;

    /**
     * when a touch event moves outside of the view, should the RippleEffectDrawable be cancelled immediately or
     * wait until ACTION_UP event happens
     */
    protected boolean cancelWhenOutside = true;

    /**
     * how fast the ripple expands, from 1 to 10
     */
    protected int rippleSpeed = 5;

    /**
     * fraction of half the view size by which the ripple center may move away from the middle
     */
    protected float offsetScale = 0.7f;

    /**
     * Animator for the rippling effect
     */
    protected ValueAnimator rippleAnimator;

    /**
     * animator expanding the ripple radius while finishing
     */
    private ValueAnimator expandAnimator;

    /**
     * animator fading the ripple out while finishing
     */
    private ValueAnimator fadeAnimator;

    /**
     * Animator for fading away the overlay
     */
    private ValueAnimator exitAnimator;

    /**
     * the combined animator for expanding and exiting effects
     */
    protected AnimatorSet rippleSet;

    /**
     * animator for the entry effect of the overlay
     */
    protected ValueAnimator fadeInAnimator;

    /**
     * paint for ripple effect
     */
    protected Paint ripplePaint;

    /**
     * paint for the overlay effect
     */
    protected Paint backgroundPaint;

    /**
     * Added to rippleAnimator only when that animator is first created, so it must be set before
     * the first start call.
     */
    protected Animator.AnimatorListener rippleListener;

    protected Animator.AnimatorListener endListener;

    /**
     * the View this Drawable is attached to
     */
    private WeakReference<View> hostView;

    /**
     * Null means no clipping; it is set or cleared by setClipCircle.
     */
    private Path clipPath;

    /**
     * center of the ripple on the x axis
     */
    protected float centerX;

    /**
     * center of the ripple on the y axis
     */
    protected float centerY;

    /**
     * Builds with defaults only, since a null context or null attributes skip styled-attribute
     * loading.
     */
    public RippleEffectDrawable() {
        this(null, null);
    }

    public static RippleEffectDrawable attach(final View view) {
        return attach(view, null);
    }

    public static RippleEffectDrawable attach(View view, AttributeSet attrs) {
        return attach(view, attrs, 0);
    }

    public static RippleEffectDrawable attach(View view, AttributeSet attrs, int defStyleAttr) {
        return attachWithStyle(view, attrs, defStyleAttr, 0);
    }

    /**
     * Builds a styled drawable, sizes it on the view's first pre-draw pass, keeps a weak link to
     * the view for redraws, and makes the view clickable.
     */
    public static RippleEffectDrawable attachWithStyle(final View view, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        final RippleEffectDrawable drawable = new RippleEffectDrawable(view.getContext(), attrs, defStyleAttr, defStyleRes);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so sizing runs only once, when the view has first
                // been measured.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                drawable.updateSize(view);
                return true;
            }
        });
        // A weak reference keeps the drawable from holding the view in memory.
        drawable.hostView = new WeakReference<>(view);
        // A clickable view consumes the touch sequence, so later moves, ups and cancels also reach
        // it.
        view.setClickable(true);
        return drawable;
    }

    public RippleEffectDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public RippleEffectDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Paints are created before the early return, so drawing works even without attributes.
        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        if (context == null || attrs == null) {
            return;
        }
        Resources.Theme theme = context.getTheme();
        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.RippleDrawable, defStyleAttr, defStyleRes);
        int style = array.getResourceId(R.styleable.RippleDrawable_rpd_style, -1);
        TypedArray styleAttrs = null;
        // An rpd_style reference supplies a second set of values from that style resource.
        if (style != -1) {
            styleAttrs = theme.obtainStyledAttributes(style, R.styleable.RippleDrawable);
        }

        // The style values go first and the direct attributes second, so attributes set on the
        // view override the referenced style.
        applyAttributes(styleAttrs);
        applyAttributes(array);

    }

    /**
     * Copies each attribute present in the array into its setter, using the current field as the
     * default. It recycles the array, so the caller must not touch it afterwards.
     */
    private void applyAttributes(TypedArray array) {
        if (array == null) {
            return;
        }

        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.RippleDrawable_rpd_color) {
                setRippleColor(array.getColor(attr, rippleColor));
            } else if (attr == R.styleable.RippleDrawable_rpd_max_radius) {
                setMaxRadius(array.getDimensionPixelOffset(attr, maxRadius));
            } else if (attr == R.styleable.RippleDrawable_rpd_ripple_speed) {
                setRippleSpeed(array.getInt(attr, rippleSpeed));
            } else if (attr == R.styleable.RippleDrawable_rpd_offset_scale) {
                setOffsetScale(array.getFloat(attr, offsetScale));
            } else if (attr == R.styleable.RippleDrawable_rpd_background_color) {
                setBackgroundColor(array.getColor(attr, backgroundColor));
            } else if (attr == R.styleable.RippleDrawable_rpd_min_radius) {
                setMinRadius(array.getFloat(attr, minRadius));
            } else if (attr == R.styleable.RippleDrawable_rpd_cancel_when_outside) {
                setCancelWhenOutside(array.getBoolean(attr, cancelWhenOutside));
            }
        }

        array.recycle();
    }

    /**
     * Overwrites any rpd_max_radius value: for a 300×200 view the ripple may grow to 300 px.
     */
    public void updateSize(View view) {
        measureView(view);
        maxRadius = Math.max(viewWidth, viewHeight);
    }

    /**
     * Negative values are clamped to 0.
     */
    public void setMinRadius(float minRadius) {
        if (minRadius < 0) {
            minRadius = 0;
        }
        this.minRadius = minRadius;
    }

    /**
     * Values outside 0–1 are ignored and the previous scale is kept.
     */
    public void setOffsetScale(float scale) {
        if (scale < 0 || scale > 1) {
            return;
        }
        offsetScale = scale;
    }

    /**
     * Clamps the radius to 0–maxRadius and rebuilds the shader around the current center. Both
     * gradient stops use rippleColor, so the fill is solid. Every animation frame passes through
     * here.
     */
    protected void setRadius(float radius) {
        if (radius < 0) {
            radius = 0;
        }
        if (radius > maxRadius) {
            radius = maxRadius;
        }

        this.radius = radius;

        // A positive radius that is at most maxRadius implies maxRadius > 0, which RadialGradient
        // requires for its radius.
        if (radius > 0) {
            RadialGradient shader = new RadialGradient(centerX, centerY, maxRadius, rippleColor, rippleColor, Shader.TileMode.MIRROR);
            ripplePaint.setShader(shader);
        }
        invalidateSelf();
    }

    /**
     * Driven by the fade animator while finishing; the value is kept so the next start reapplies
     * it.
     */
    protected void setRippleAlpha(int alpha) {
        this.alpha = alpha;
        ripplePaint.setAlpha(alpha);
        invalidateSelf();
    }

    public void setRippleListener(Animator.AnimatorListener listener) {
        rippleListener = listener;
    }

    /**
     * Speed is clamped to 1–10; the ripple duration is MAX_DURATION / speed, so the default 5
     * gives 2000 ms and 10 gives 1000 ms.
     */
    public void setRippleSpeed(int speed) {
        if (speed < 1) {
            speed = 1;
        }
        if (speed > 10) {
            speed = 10;
        }
        rippleSpeed = speed;
    }

    /**
     * Save the size of the View for later use, this method must be called after the view has been
     * measured/laid out completely.
     */
    public void measureView(View v) {
        viewWidth = v.getMeasuredWidth();
        viewHeight = v.getMeasuredHeight();
    }

    /**
     * Show the overlay
     */
    public void fadeIn() {
        // Cancelling first fires the cancel listener, which zeroes the overlay alpha, so each
        // fade-in restarts from transparent.
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        if (fadeInAnimator == null) {
            // The target alpha is read from backgroundColor only when the animator is created; for
            // the default opaque color it is 255.
            fadeInAnimator = ValueAnimator.ofInt(0, Color.alpha(backgroundColor));
            fadeInAnimator.setInterpolator(new AccelerateInterpolator());
            fadeInAnimator.setDuration(HIDE_DURATION);
            fadeInAnimator.addUpdateListener(overlayUpdater);
            fadeInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    setOverlayAlpha(0);
                }
            });
        }
        fadeInAnimator.start();
    }

    /**
     * Finish the ripple by expanding it and fading it and the overlay out
     */
    public void finishRipple() {
        // cancelAnimations clears both show flags, so they are set again right after it.
        cancelAnimations();
        showRipple = true;
        showBackground = true;
        if (expandAnimator == null) {
            // The expand, fade and exit animators are created on the first call and reused. The
            // expanding radius passes through setRadius, so any part beyond maxRadius is clamped.
            expandAnimator = ValueAnimator.ofFloat(radius, radius + EXPAND_DISTANCE);
            expandAnimator.addUpdateListener(radiusUpdater);
        }
        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofInt(255, 0);
            fadeAnimator.addUpdateListener(alphaUpdater);
        }

        if (exitAnimator == null) {
            exitAnimator = ValueAnimator.ofInt(overlayAlpha, 0);
            exitAnimator.addUpdateListener(overlayUpdater);
        }

        if (rippleSet == null) {
            rippleSet = new AnimatorSet();
            rippleSet.setInterpolator(new LinearInterpolator());
            rippleSet.setDuration(SHOW_DURATION);
            // Fires both on normal end and on cancel. It resets radius, alpha and center, so the
            // next touch starts from a center of 0.
            rippleSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    showRipple = false;
                    showBackground = false;
                    radius = 0;
                    alpha = 255;
                    centerX = 0;
                    centerY = 0;
                }
            });
            rippleSet.playTogether(expandAnimator, fadeAnimator, exitAnimator);
        }
        rippleSet.start();
    }

    /**
     * Start the ripple at its current center.
     */
    public void startRipple() {
        // Cancelling comes first, so the reset from a cancelled finish set runs before the flags
        // are set to true again.
        cancelAnimations();
        showRipple = true;
        showBackground = true;
        ripplePaint.setAlpha(alpha);
        // Setting the color after the alpha means the paint's alpha ends up as rippleColor's own
        // alpha.
        ripplePaint.setColor(rippleColor);

        if (rippleAnimator == null) {
            rippleAnimator = new ValueAnimator();
            rippleAnimator.setInterpolator(new LinearInterpolator());
            rippleAnimator.addUpdateListener(radiusUpdater);
            if (rippleListener != null) {
                rippleAnimator.addListener(rippleListener);
            }
        }
        // Values and duration are set on every start, so changes to minRadius, maxRadius or
        // rippleSpeed apply to the next ripple.
        rippleAnimator.setFloatValues(minRadius, maxRadius);
        rippleAnimator.setDuration(MAX_DURATION / rippleSpeed);
        rippleAnimator.start();
    }

    /**
     * Start the ripple at the given point
     */
    public void startRippleAt(float x, float y) {
        cancelAnimations();
        showRipple = true;
        showBackground = true;
        // The center is set after cancelAnimations, so the finish set's end listener cannot zero
        // it again. After that reset the old center is 0, and clampPosition snaps an out-of-range
        // touch straight to the allowed edge.
        setCenterX(x);
        setCenterY(y);
        ripplePaint.setAlpha(alpha);
        ripplePaint.setColor(rippleColor);

        if (rippleAnimator == null) {
            rippleAnimator = new ValueAnimator();
            rippleAnimator.setInterpolator(new LinearInterpolator());
            rippleAnimator.addUpdateListener(radiusUpdater);
            if (rippleListener != null) {
                rippleAnimator.addListener(rippleListener);
            }
        }
        rippleAnimator.setFloatValues(minRadius, maxRadius);
        rippleAnimator.setDuration(MAX_DURATION / rippleSpeed);
        rippleAnimator.start();
    }

    /**
     * Stops every running effect and hides both layers; nothing is drawn until a start or finish
     * call sets the flags again.
     */
    public void cancelAnimations() {
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        if (rippleSet != null) {
            rippleSet.cancel();
        }
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        showRipple = false;
        showBackground = false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!enabled) {
            return;
        }

        // Saving and restoring keeps the clip from leaking into the rest of the canvas drawing.
        canvas.save();
        // Clipping happens only when a clip circle is set and RoundRectDrawer reports that this
        // canvas supports clipPath.
        if (clipPath != null && RoundRectDrawer.supportsClipPath(canvas)) {
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }

        if (showBackground) {
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setAlpha(overlayAlpha);
            // drawPaint fills the whole current clip, so the overlay covers the full drawing area,
            // or the clip circle when one is set.
            canvas.drawPaint(backgroundPaint);
        }

        if (showRipple) {
            canvas.drawCircle(centerX, centerY, radius, ripplePaint);
        }

        canvas.restore();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    /**
     * Reports the alpha of rippleColor, not the animated ripple alpha held in alpha.
     */
    @Override
    public int getAlpha() {
        return Color.alpha(rippleColor);
    }

    public int getRippleColor() {
        return rippleColor;
    }

    public int getRippleAlpha() {
        return alpha;
    }

    /**
     * Redraws go to the host view while it is still alive; otherwise the standard Drawable
     * callback is used.
     */
    @Override
    public void invalidateSelf() {
        if (hostView != null) {
            View view = hostView.get();
            if (view != null) {
                view.invalidate();
                return;
            }
        }
        super.invalidateSelf();
    }

    public int getMaxRadius() {
        return maxRadius;
    }

    /**
     * Keeps a center coordinate within offsetScale of the middle. A target beyond the band jumps
     * straight to its edge when the old position is ≤ 0; otherwise it creeps STEP_SIZE px outward
     * from the old position. Example: dimension 200 and scale 0.7 give the band 30–170, so a
     * target of 10 yields 30 from an old position of 0, or 48 from an old position of 50.
     */
    protected float clampPosition(float oldPos, float newPos, int dimension) {
        if (cancelWhenOutside) {
            // A touch more than 30 px outside the view finishes the ripple, and inside=false then
            // makes handleTouch ignore events until the next down.
            if (newPos < -OUTSIDE_MARGIN || newPos > dimension + OUTSIDE_MARGIN) {
                finishRipple();
                inside = false;
            }
        }

        if (offsetScale == 1) {
            //we don't even need to do any clamping
            return newPos;
        }
        // Integer division: a dimension of 201 gives a half-width of 100.
        float w = dimension / 2;
        float leniency = w * offsetScale;
        float min = w - leniency;
        float max = w + leniency;
        float pos;
        if (newPos < min) {
            if (oldPos <= 0) {
                pos = min;
            }else {
                pos = oldPos - STEP_SIZE;
            }
        }
        else if (newPos > max){
            if (oldPos <= 0) {
                pos = max;
            }else {
                pos = oldPos + STEP_SIZE;
            }
        }
        else {
            pos = newPos;
        }
        return pos;
    }

    public int getRippleSpeed() {
        return rippleSpeed;
    }

    public boolean isCancelWhenOutside() {
        return cancelWhenOutside;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A helper method to help you handle the OnTouch event, this method will set ripple's center and start
     * the ripple animation for you automatically.
     */
    public void handleTouch(MotionEvent event) {
        // After the touch has left the view, every event except a new down is ignored.
        int action = MotionEventCompat.getActionMasked(event);
        if (action != MotionEvent.ACTION_DOWN && !inside) {
            return;
        }
        inside = true;

        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startRippleAt(x, y);
                fadeIn();
                break;

            // The new center is clamped against the old one, so fast moves are followed in small
            // steps.
            case MotionEvent.ACTION_MOVE:
                setCenterX(x);
                setCenterY(y);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                finishRipple();
                break;
        }
    }

    /**
     * Shared by rippleAnimator and expandAnimator, so both growth phases pass through setRadius.
     */
    private final ValueAnimator.AnimatorUpdateListener radiusUpdater = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            float r = (float) animator.getAnimatedValue();
            setRadius(r);
        }
    };

    private final ValueAnimator.AnimatorUpdateListener alphaUpdater = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            int a = (int) animator.getAnimatedValue();
            setRippleAlpha(a);
        }
    };

    /**
     * Shared by the fade-in and exit animators.
     */
    private final ValueAnimator.AnimatorUpdateListener overlayUpdater = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            int a = (int) animator.getAnimatedValue();
            setOverlayAlpha(a);
        }
    };

    /**
     * Does not invalidate; in handleTouch and finishRipple the overlay animators run alongside a
     * radius animation whose updates trigger the redraws.
     */
    protected void setOverlayAlpha(int alpha) {
        overlayAlpha = alpha;
        backgroundPaint.setAlpha(alpha);
    }

    /**
     * The alpha of this color is replaced at draw time by overlayAlpha.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCancelWhenOutside(boolean cancelWhenOutside) {
        this.cancelWhenOutside = cancelWhenOutside;
    }

    @Override
    public void setAlpha(int alpha) {
        rippleColor = Color.argb(alpha, Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor));
        ripplePaint.setColor(rippleColor);
    }

    /**
     * The current center is passed as the old position, which decides between a jump and a step in
     * clampPosition.
     */
    public void setCenterX(float x) {
        centerX = clampPosition(centerX, x, viewWidth);
    }

    public void setCenterY(float y) {
        centerY = clampPosition(centerY, y, viewHeight);
    }

    public void setClipCircle(float centerX, float centerY, float radius) {
        // A radius of 0 removes clipping; otherwise the one Path is reused and rebuilt.
        if (radius == 0) {
            this.clipPath = null;
        } else {
            if (clipPath == null) {
                clipPath = new Path();
            }
            clipPath.reset();
            clipPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        }
    }

    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
    }

    /**
     * When disabled, draw returns at once, but the animations keep running.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndListener(Animator.AnimatorListener listener) {
        endListener = listener;
    }

    /**
     * updateSize replaces this value with the larger view dimension.
     */
    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

}
