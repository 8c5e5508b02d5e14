/*
 * Draws a tip as one Drawable made of a background, a text content and an optional icon, and runs
 * its show and hide fade. Setters other than setIconSpacing only record state or invalidate, so
 * bounds must be set again before layout changes take effect. onBoundsChange turns the bounds,
 * padding, gravity and icon size into bounds for each part. show and dismiss start one shared
 * ValueAnimator forward or in reverse; its updates feed the TipAnimation into the shared
 * Transformation and alpha. Content layout changes reach the outer listener through onChanged, and
 * the end of a hide can tell the TipQueue.
 */
package com.talvetra.momo.android.view.touch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Transformation;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.momo.android.view.popup.animation.TipAnimation;

public class PlainTip extends Drawable implements TipBase, HitTester, ValueAnimator.AnimatorUpdateListener, Callback<TextDrawable> {
    private Drawable icon;
    private Drawable background;
    /**
     * Created once by createContent in the constructor; subclasses override createContent to swap
     * in another text drawable.
     */
    private TextDrawable content;
    /**
     * Created on the first show or dismiss and reused for both directions.
     */
    private ValueAnimator animator;
    private TipAnimation transformer;
    /**
     * Shared with the TipAnimation: its matrix is applied in draw and its alpha in
     * onAnimationUpdate.
     */
    private Transformation transformation;
    /**
     * Outer listener, called with this tip when the content reports a change.
     */
    private com.talvetra.momo.android.view.touch.Callback listener;

    /**
     * When false, show and dismiss switch visibility at once and no animator is used.
     */
    private boolean animated = true;
    private long showDuration = DEFAULT_SHOW_DURATION;
    private long hideDuration = DEFAULT_HIDE_DURATION;
    private float offsetX;
    private float offsetY;
    /**
     * Set while a hide animation runs, so a second dismiss is ignored; show clears it.
     */
    private boolean hiding = false;
    /**
     * Copied from the argument of dismiss; decides whether the TipQueue hears of the hide.
     */
    private boolean notifyOnHide = true;
    private TipQueue onHideListener;
    private boolean touchable = true;
    private boolean hideAllOnTouch;
    private Drawable arrow;
    /**
     * Scheduled by hideDelayed through the Drawable callback; release unschedules it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Insets between the background edge and the text; read only by onBoundsChange and the
     * intrinsic sizes.
     */
    private Rect padding;
    private int iconSpacing;
    /**
     * One of the Side values; 0 (NONE) until setGravity is called.
     */
    private @SideDef
    int gravity;

    public PlainTip() {
        this.content = createContent();
        this.padding = new Rect();
        this.transformation = new Transformation();
        // Registers for content changes, so a layout rebuilt in MultiLineTextDrawable.draw reaches
        // the outer listener.
        this.content.setListener(this);
    }

    /**
     * Tells the TipQueue the tip is hidden, unless the last dismiss was called with false.
     */
    private void notifyOnHidden() {
        if (!this.notifyOnHide) {
            return;
        }

        if (this.onHideListener != null) {
            this.onHideListener.onHide(this);
        }
    }

    /**
     * Sets up the shared animator: 0 to 1 over showDuration for a show, 1 to 0 over hideDuration
     * for a hide.
     */
    private void configureAnimator(boolean forShow) {
        if (this.animator == null) {
            this.animator = new ValueAnimator();
            // A null interpolator makes ValueAnimator run linearly, so progress follows elapsed
            // time directly.
            this.animator.setInterpolator(null);
            this.animator.addUpdateListener(this);
            this.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end listener cannot tell which direction was started, so it treats a run
                    // of hideDuration as a hide; setDuration keeps the two durations apart for
                    // this. With the defaults, a 150 ms run is a hide and a 200 ms run is a show.
                    if (animation.getDuration() == hideDuration) {
                        setVisible(false, false);
                        notifyOnHidden();
                    }
                }
            });
        }

        if (forShow) {
            this.animator.setDuration(this.showDuration).setFloatValues(0.f, 1.f);
        } else {
            this.animator.setDuration(this.hideDuration).setFloatValues(1.f, 0.f);
        }
    }

    /**
     * Detaches the tip: cancels a pending delayed hide and drops the outer listener, the TipQueue
     * and the content's link back here, so later changes and hides notify no one.
     */
    void release() {
        unscheduleSelf(hideRunnable);
        this.listener = null;
        this.onHideListener = null;
        if (this.content != null) {
            this.content.setListener(null);
        }
    }

    @Override
    public void onChanged(TextDrawable content) {
        // Changes from any drawable other than the current content are ignored.
        if (content == this.content) {
            notifyListener();
        }
    }

    public void setListener(com.talvetra.momo.android.view.touch.Callback listener) {
        this.listener = listener;
    }

    @Override
    public TipBase setTransformer(TipAnimation transformer) {
        this.transformer = transformer;
        return this;
    }

    @Override
    public TipBase setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // The offset is applied in draw as a canvas translation after the transformation, and
        // leaves the bounds unchanged.
        invalidateSelf();
        return this;
    }

    @Override
    public TipBase setTextSize(float size) {
        this.content.setTextSize(size);
        invalidateSelf();
        return this;
    }

    @Override
    public TipBase setBackgroundDrawable(Drawable drawable) {
        this.background = drawable;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A Drawable starts out visible, so the tip draws even before show unless it has been
        // hidden.
        if (!isVisible()) {
            return;
        }

        // Background first, then text, then icon, so the icon stays on top; all three share the
        // matrix and the offset.
        canvas.save();
        canvas.concat(this.transformation.getMatrix());
        canvas.translate(this.offsetX, this.offsetY);
        if (this.background != null) {
            this.background.draw(canvas);
        }
        if (this.content != null) {
            this.content.draw(canvas);
        }
        if (this.icon != null) {
            this.icon.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public TipBase dismiss(boolean animate) {
        // Does nothing if the tip is already hidden or mid-hide. The argument only chooses whether
        // the TipQueue is told; the animated flag chooses between the hide animation and an
        // immediate hide.
        if (!isVisible() || this.hiding) {
            return this;
        }

        this.notifyOnHide = animate;
        if (this.animated) {
            configureAnimator(false);
            this.hiding = true;
            // Visibility turns false, and the queue is told, in the animator's end listener rather
            // than here.
            this.animator.start();
        } else {
            setVisible(false, false);
            notifyOnHidden();
        }
        return this;
    }

    @Override
    public TipBase hideDelayed(long delayMillis) {
        // A delay of zero or less schedules nothing; scheduleSelf needs a Drawable callback set on
        // this tip to run the hide.
        if (delayMillis > 0) {
            scheduleSelf(this.hideRunnable, SystemClock.uptimeMillis() + delayMillis);
        }
        return this;
    }

    @Override
    public int getIntrinsicHeight() {
        // Content height plus top and bottom padding, plus the icon height only for TOP or BOTTOM
        // gravity. Example: text 30, padding 10 and 10, TOP icon 20 gives 70. iconSpacing is not
        // counted.
        int height = this.content.getIntrinsicHeight() + this.padding.top + this.padding.bottom;
        if (this.gravity == Side.TOP || this.gravity == Side.BOTTOM) {
            height += getIconHeight();
        }
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        // Same rule across: the icon width is added only for LEFT or RIGHT gravity.
        int width = this.content.getIntrinsicWidth() + this.padding.left + this.padding.right;
        if (this.gravity == Side.LEFT || this.gravity == Side.RIGHT) {
            width += getIconWidth();
        }
        return width;
    }

    @Override
    public TipBase setIconDrawable(Drawable iconDrawable) {
        this.icon = iconDrawable;
        invalidateSelf();
        return this;
    }

    @Override
    public TipBase hide() {
        // Hides and tells the TipQueue; dismiss(false) hides without telling it.
        return dismiss(true);
    }

    @Override
    public TipBase setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    @Override
    public boolean isShowing() {
        return isVisible();
    }

    @Override
    public TipBase setText(CharSequence text) {
        if (text != null) {
            this.content.setText(text);
        } else {
            this.content.setText(null);
        }
        invalidateSelf();
        return this;
    }

    @Override
    public TipBase setTextColor(@ColorInt int color) {
        this.content.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public TipBase setGravity(@SideDef int gravity) {
        this.gravity = gravity;
        invalidateSelf();
        return this;
    }

    @Override
    public boolean contains(float x, float y) {
        // Tests the bounds only; the offset and transformation used in draw are not taken into
        // account.
        return getBounds().contains((int) x, (int) y);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public TipBase setIconSpacing(int spacing) {
        this.iconSpacing = spacing;
        Rect bounds = getBounds();
        // Lays out again at once only when bounds exist; otherwise the spacing applies at the next
        // setBounds.
        if (!bounds.isEmpty()) {
            onBoundsChange(bounds);
            invalidateSelf();
        }
        return this;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Without a transformer the animation still runs and ends, but nothing drawn changes.
        if (this.transformer != null) {
            float factor = (float) animation.getAnimatedValue();
            this.transformer.applyTransformation(factor, this.transformation);
            // Turns the 0..1 alpha into 0..255 for every part, e.g. 0.5 gives 127.
            setAlpha((int) (this.transformation.getAlpha() * 0xFF));
            invalidateSelf();
        }
    }

    /**
     * Lays out icon, content and background inside the bounds. Example: bounds 0,0,200,100,
     * padding 10 on each side, LEFT icon 20x20, text 100x30. The room is 200-20-20=160 wide and
     * area.left moves to 20. The content gets 30,10,130,40, and the background, grown back by the
     * padding, gets 20,0,140,50.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        final int boundWidth = bounds.width();
        final int boundHeight = bounds.height();

        final int textWidth = this.content.getIntrinsicWidth();
        final int textHeight = this.content.getIntrinsicHeight();

        final int iconWidth = this.icon != null ? this.icon.getIntrinsicWidth() : 0;
        final int iconHeight = this.icon != null ? this.icon.getIntrinsicHeight() : 0;

        // Room left for the text after padding; the icon size is taken off below for the gravity's
        // side.
        int paddingWidth = boundWidth - padding.left - padding.right;
        int paddingHeight = boundHeight - padding.top - padding.bottom;

        Rect area = new Rect(bounds);

        switch (this.gravity) {
            case Side.LEFT: {
                if (this.icon != null) {
                    final int left = area.left;
                    // iconSpacing moves a LEFT or RIGHT icon down from the top, and a TOP or
                    // BOTTOM icon right from the left; it is not a gap between icon and text.
                    final int top = area.top + this.iconSpacing;
                    this.icon.setBounds(left, top, left + iconWidth, top + iconHeight);
                }

                area.left += iconWidth;
                paddingWidth -= iconWidth;
                break;
            }

            // area keeps its full width here, so the content stays at the left and only its
            // available width shrinks.
            case Side.RIGHT: {
                if (this.icon != null) {
                    final int left = area.right - iconWidth;
                    final int top = area.top + this.iconSpacing;
                    this.icon.setBounds(left, top, left + iconWidth, top + iconHeight);
                }

                paddingWidth -= iconWidth;
                break;
            }

            case Side.TOP: {
                if (this.icon != null) {
                    final int left = area.left + this.iconSpacing;
                    final int top = area.top;
                    this.icon.setBounds(left, top, left + iconWidth, top + iconHeight);
                }

                area.top += iconHeight;
                paddingHeight -= iconHeight;
                break;
            }

            // area.top stays where it is here; only the height left for the text shrinks.
            case Side.BOTTOM: {
                if (this.icon != null) {
                    final int left = area.left + this.iconSpacing;
                    final int top = area.bottom - iconHeight;
                    this.icon.setBounds(left, top, left + iconWidth, top + iconHeight);
                }

                paddingHeight -= iconHeight;
                break;
            }

            case Side.NONE:
            // NONE or any other value collapses the icon to empty bounds at the origin.
            default:
                if (this.icon != null) {
                    this.icon.setBounds(0, 0, 0, 0);
                }
                break;
        }

        // 计算文字绘制区域
        int contentWidth = paddingWidth;
        // A text width of 0 takes all the room; otherwise the content is no wider than the text or
        // the room. The height is clamped the same way, without that exception.
        if (textWidth > 0) {
            contentWidth = Math.min(textWidth, paddingWidth);
        }
        int contentHeight = Math.min(textHeight, paddingHeight);

        // The content sits at the top-left of the area, inside the padding, rather than centered
        // in the bounds.
        area.left += padding.left;
        area.top += padding.top;
        area.right = area.left + contentWidth;
        area.bottom = area.top + contentHeight;

        this.content.setBounds(area);

        // Grows the content rectangle back by the padding, so the background wraps the text
        // instead of filling the whole bounds.
        area.left -= padding.left;
        area.top -= padding.top;
        area.right += padding.right;
        area.bottom += padding.bottom;

        if (this.background != null) {
            this.background.setBounds(area);
        }
    }

    @Override
    public TipBase setTouchable(boolean touchable) {
        this.touchable = touchable;
        return this;
    }

    @Override
    public boolean isTouchable() {
        return touchable;
    }

    @Override
    public TipBase setHideAllOnTouch(boolean hideAllOnTouch) {
        this.hideAllOnTouch = hideAllOnTouch;
        return this;
    }

    @Override
    public boolean isHideAllOnTouch() {
        return hideAllOnTouch;
    }

    /**
     * The arrow is drawn by the container next to the tip, on the side of its gravity.
     */
    @Override
    public TipBase setArrowDrawable(Drawable arrow) {
        this.arrow = arrow;
        return this;
    }

    public Drawable getArrowDrawable() {
        return arrow;
    }

    @Override
    public TipBase setOnHideListener(TipQueue listener) {
        this.onHideListener = listener;
        return this;
    }

    @Override
    public TipBase setFakeBold(boolean fakeBold) {
        this.content.setFakeBold(fakeBold);
        invalidateSelf();
        return this;
    }

    @Override
    public TipBase setPadding(int start, int top, int end, int bottom) {
        // Neither lays out nor invalidates; the padding applies at the next setBounds and in the
        // intrinsic sizes.
        this.padding.set(start, top, end, bottom);
        return this;
    }

    @Override
    public TipBase setDuration(long showDuration, long hideDuration) {
        // 动画结束时按时长区分隐藏动画，两个时长不能相同
        if (showDuration == hideDuration) {
            // e.g. 200 and 200 become 200 for show and 201 for hide.
            hideDuration = hideDuration + 1;
        }
        this.showDuration = showDuration;
        this.hideDuration = hideDuration;
        return this;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Sends the alpha down to each part; the tip keeps no alpha of its own.
        if (this.background != null) {
            this.background.setAlpha(alpha);
        }

        if (this.content != null) {
            this.content.setAlpha(alpha);
        }

        if (this.icon != null) {
            this.icon.setAlpha(alpha);
        }

        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (this.background != null) {
            this.background.setColorFilter(colorFilter);
        }
        if (this.content != null) {
            this.content.setColorFilter(colorFilter);
        }
        if (this.icon != null) {
            this.icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public TipBase show() {
        // Made visible first so draw works during the fade; hiding is cleared so a later dismiss
        // is accepted again.
        setVisible(true, false);
        this.hiding = false;
        if (this.animated) {
            configureAnimator(true);
            // Resets the matrix to identity and alpha to 1 before the first animation update
            // arrives.
            this.transformation.clear();
            this.animator.start();
        }
        return this;
    }

    public int getIconHeight() {
        return this.icon != null ? this.icon.getIntrinsicHeight() : 0;
    }

    public int getIconWidth() {
        return this.icon != null ? this.icon.getIntrinsicWidth() : 0;
    }

    /**
     * Calls the outer listener with this tip after its content changed.
     */
    protected void notifyListener() {
        if (this.listener != null) {
            this.listener.onChanged(this);
        }
    }

    /**
     * Factory hook called from the constructor, before any subclass fields are initialized.
     */
    protected TextDrawable createContent() {
        return new TextDrawable();
    }
}
