/*
 * Places text tips next to target views inside one TipContainer overlay, with at most one tip per
 * target, kept in a map keyed by the view. The chained setters either store style values (text
 * color, text size, padding, background, arrows, animation, touchability) in fields or pass
 * container-wide settings straight to the container. Stored values reach a tip only when it is
 * shown. Each show call looks up or replaces the target's tip, styles it and measures the target
 * in buildTipRect, then adds it to the container and shows it. The status bar height must be set
 * first, by initStatusBarHeight or setGravity.
 */
package com.talvetra.momo.android.view.tip;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.talvetra.mmutil.app.AppContextHolder;
import com.talvetra.momo.android.R;
import com.talvetra.momo.android.view.popup.animation.DefaultTipAnimation;
import com.talvetra.momo.android.view.popup.animation.TipAnimation;
import com.talvetra.momo.android.view.arrow.ArrowDownDrawable;
import com.talvetra.momo.android.view.arrow.ArrowLeftDrawable;
import com.talvetra.momo.android.view.arrow.ArrowRightDrawable;
import com.talvetra.momo.android.view.arrow.ArrowUpDrawable;
import com.talvetra.momo.android.view.touch.BasicTip;
import com.talvetra.momo.android.view.touch.ClickableTip;
import com.talvetra.momo.android.view.touch.PlainTip;
import com.talvetra.momo.android.view.touch.TipBase;
import com.talvetra.momo.android.view.touch.TipClickListener;
import com.talvetra.momo.android.view.touch.TipContainer;
import com.talvetra.momo.android.view.util.ViewConsumer;

import java.util.HashMap;

class TipManager2 implements TipBuilder {
    /**
     * Created lazily by bindTip; null and empty both mean no tips, and every reader checks for
     * null first.
     */
    private HashMap<View, TipBase> tipsByView;
    private TipContainer tipLayout;
    /**
     * Indexed by gravity minus one; the constructor fills the slots with the right, down, left and
     * up arrows, in that order.
     */
    private Drawable[] arrowDrawables;
    private Drawable background;
    private float textSize;
    private int textColor;
    private Rect padding;
    private TipAnimation animation;
    // -404 marks the status bar height as not yet resolved
    private int statusBarHeight = -404;
    /**
     * Set by setAutoDismiss and copied onto each tip every time it is shown, so a change applies
     * on the next show, not to tips already visible.
     */
    private boolean touchable = true;
    private boolean hideAllOnTouch = false;
    /**
     * Written only by setShadow and returned by isShowing.
     */
    private boolean interruptTouch = false;

    /**
     * tipLayout is assigned before any setter runs, because the setters that forward to the
     * container skip the call while it is null. setWidth stores the text color, setAlpha the text
     * size, setOffset the container's edge margin and setTextColor the container's background
     * radius.
     */
    TipManager2(TipContainer layout) {
        tipLayout = layout;
        Resources resources = layout.getResources();
        setBackground(resources.getDrawable(R.drawable.tip_background));
        int color = resources.getColor(R.color.default_tip_color);
        setIcons(
                new ArrowRightDrawable().setColor(color),
                new ArrowDownDrawable().setColor(color),
                new ArrowLeftDrawable().setColor(color),
                new ArrowUpDrawable().setColor(color));
        setWidth(resources.getColor(R.color.default_tip_text_color));
        setAlpha(resources.getDimensionPixelSize(R.dimen.default_tip_text_size));

        int hpad = resources.getDimensionPixelOffset(R.dimen.default_tip_text_padding_horizontal);
        int vpad = resources.getDimensionPixelOffset(R.dimen.default_tip_text_padding_vertical);
        setPadding(hpad, vpad, hpad, vpad);
        setOffset(resources.getDimensionPixelOffset(R.dimen.default_tip_margin));
        setAnimator(new DefaultTipAnimation());
        setTextColor(resources.getDimensionPixelOffset(R.dimen.default_tip_background_radiu));
    }

    /**
     * Styles the tip from the stored fields and returns the target's bounds in window coordinates,
     * shifted up by the status bar height. For example, a 100x40 view at window position (20, 300)
     * with statusBarHeight 75 gives the rect (20, 225, 120, 265).
     */
    private Rect buildTipRect(View target, TipBase tip, CharSequence text, int gravity) {
        // Debuggable builds only: a target that has not been measured or laid out fails fast here.
        // In other builds it gets a zero-sized rect.
        if (AppContextHolder.debuggable && (target.getWidth() == 0 || target.getHeight() == 0)) {
            throw new IllegalStateException("此异常只会在debug中或在白名单列表中出现\n"
                    + target
                    + "没有layout或者measure，\n可调用tipmanager.checkViewCanShowTip(targetView, l)并在回调中调用showTipView方法。");
        }
        Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        int[] location = new int[2];
        target.getLocationInWindow(location);
        rect.offset(location[0], location[1] - statusBarHeight);
        tip.setText(text);
        tip.setTextColor(textColor);
        tip.setTextSize(textSize);
        tip.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        tip.setHideAllOnTouch(hideAllOnTouch);
        if (background != null) {
            // newDrawable gives each tip its own drawable instance, so state changes on one tip's
            // background do not reach the others.
            tip.setBackground(background.getConstantState().newDrawable());
        }
        tip.setGravity(gravity);
        // Gravity 0 means no arrow. Values 1 to 4 pick arrowDrawables[gravity - 1], so 1 gives the
        // right arrow and 4 the up arrow under the constructor's defaults. Larger values fall
        // outside the array.
        if (gravity != 0) {
            tip.setArrowDrawable(arrowDrawables[gravity - 1].getConstantState().newDrawable());
        }
        return rect;
    }

    /**
     * Counts the window as drawing under the status bar when its flags include FLAG_FULLSCREEN or
     * FLAG_TRANSLUCENT_STATUS, or when the decor view's system UI visibility has the
     * FLAG_FULLSCREEN bits set.
     */
    private boolean isFullscreen(Activity context) {
        int fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        int translucent = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        Window window = context.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        if ((attr.flags & fullscreen) == fullscreen
                || (attr.flags & translucent) == translucent
                || (window.getDecorView().getSystemUiVisibility() & fullscreen) == fullscreen) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier mapping for the same target without removing that tip from the
     * container, so callers remove the old tip first when they swap tip types.
     */
    private void bindTip(View target, TipBase tip) {
        if (tipsByView == null) {
            tipsByView = new HashMap<>();
        }
        tipsByView.put(target, tip);
    }

    /**
     * Reverses hideAll by making the whole container visible again. Individual tips keep their own
     * state.
     */
    @Override
    public void reset() {
        if (tipLayout != null) {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public TipBuilder setOnClickListener(View.OnClickListener l) {
        tipLayout.setOnClickListener(l);
        return this;
    }

    @Override
    public TipBase getTipView(View target) {
        return tipsByView == null ? null : tipsByView.get(target);
    }

    /**
     * Runs once, while the field still holds the unresolved marker. After that, later calls keep
     * the first value even if the window's flags change. A fullscreen window needs no offset.
     * Otherwise the system status_bar_height dimension is used, and if that is 0 it falls back to
     * 25dp, for example 75px at density 3.0.
     */
    void initStatusBarHeight(Activity context) {
        if (statusBarHeight != -404) {
            return;
        }
        if (isFullscreen(context)) {
            statusBarHeight = 0;
        } else {
            // 获取状态栏高度
            int resourceId = context.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(resourceId);
            if (statusBarHeight == 0) {
                statusBarHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                        context.getResources().getDisplayMetrics()));
            }
        }
    }

    @Override
    public TipManager2 setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    @Override
    public TipManager2 setShowArrow(boolean show) {
        if (tipLayout != null) {
            tipLayout.setHandleEvent(show);
        }
        return this;
    }

    @Override
    public TipManager2 setOffset(int offset) {
        if (tipLayout != null) {
            tipLayout.setMarginEdge(offset);
        }
        return this;
    }

    @Override
    public TipManager2 setAutoDismiss(boolean touchable) {
        this.touchable = touchable;
        return this;
    }

    @Override
    public TipManager2 setOutsideTouchable(boolean hideOnTouch) {
        this.hideAllOnTouch = hideOnTouch;
        return this;
    }

    /**
     * Despite its name, this sets the text color that buildTipRect applies to each tip.
     */
    @Override
    public TipManager2 setWidth(int textColor) {
        this.textColor = textColor;
        return this;
    }

    @Override
    public TipManager2 setPadding(int left, int top, int right, int bottom) {
        if (padding == null) {
            padding = new Rect();
        }
        padding.set(left, top, right, bottom);
        return this;
    }

    /**
     * Stores the text size used by buildTipRect for later shows.
     */
    @Override
    public TipManager2 setAlpha(float textSize) {
        this.textSize = textSize;
        return this;
    }

    @Override
    public TipManager2 setAnimator(TipAnimation animator) {
        this.animation = animator;
        return this;
    }

    @Override
    public TipManager2 setBackgroundColor(int color) {
        if (tipLayout != null) {
            tipLayout.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * Forwards the value to the container as its tip background radius, not as a color.
     */
    @Override
    public TipManager2 setTextColor(int overlayLayoutTipColor) {
        if (tipLayout != null) {
            tipLayout.setTipBackgroundRadiu(overlayLayoutTipColor);
        }
        return this;
    }

    @Override
    public TipManager2 setCancelable(boolean isCancelable) {
        if (tipLayout != null) {
            tipLayout.setTouchHideNeedNotify(isCancelable);
        }
        return this;
    }

    @Override
    public TipManager2 setFocusable(boolean touchToHide) {
        if (tipLayout != null) {
            tipLayout.setTouchToHideAll(touchToHide);
        }
        return this;
    }

    /**
     * The first flag goes to the same container setting as setFocusable; the second goes to
     * setHideAllAndTouchInterrupt.
     */
    @Override
    public TipManager2 setAnimated(boolean touchDownHide, boolean touchToHide) {
        if (tipLayout != null) {
            tipLayout.setTouchToHideAll(touchDownHide);
            tipLayout.setHideAllAndTouchInterrupt(touchToHide);
        }
        return this;
    }

    /**
     * A null argument leaves the earlier drawable in that slot, so a single arrow can be replaced.
     * Slot order matches gravity 1 to 4.
     */
    @Override
    public TipManager2 setIcons(Drawable top, Drawable left, Drawable bottom, Drawable right) {
        if (arrowDrawables == null) {
            arrowDrawables = new Drawable[4];
        }
        if (top != null) {
            arrowDrawables[0] = top;
        }
        if (left != null) {
            arrowDrawables[1] = left;
        }
        if (bottom != null) {
            arrowDrawables[2] = bottom;
        }
        if (right != null) {
            arrowDrawables[3] = right;
        }
        return this;
    }

    /**
     * This only stores the flag that isShowing returns; nothing else reads it.
     */
    @Override
    public TipManager2 setShadow(boolean interruptTouch) {
        this.interruptTouch = interruptTouch;
        return this;
    }

    /**
     * Takes every bound tip out of the container and empties the map, so the next show for any
     * target builds a new tip.
     */
    @Override
    public void dismiss() {
        if (tipsByView != null && !tipsByView.isEmpty()) {
            for (View v : tipsByView.keySet()) {
                TipBase tip = tipsByView.get(v);
                if (tip != null && tipLayout != null) {
                    tipLayout.removeTip(tip);
                }
            }
            tipsByView.clear();
        }
    }

    /**
     * Overwrites the status bar height that buildTipRect subtracts. It also replaces the
     * unresolved marker, which makes any later initStatusBarHeight call do nothing.
     */
    @Override
    public TipBuilder setGravity(int gravity) {
        this.statusBarHeight = gravity;
        return this;
    }

    /**
     * Hides the tip but keeps it bound, so isTipShown follows the tip's own state and the next
     * show reuses it.
     */
    @Override
    public void hideView(View view) {
        TipBase tip = getTipView(view);
        if (tip != null) {
            tip.hide();
        }
    }

    @Nullable
    @Override
    public ClickableTip showTip(View target, CharSequence text,
                                @Nullable TipClickListener listener, int gravity) {
        return showTipWithOffset(target, text, 0, 0, listener, gravity);
    }

    /**
     * Unlike dismiss, this unbinds and removes only the one target's tip.
     */
    @Override
    public void removeView2(View target) {
        if (tipLayout != null && tipsByView != null) {
            TipBase tip = tipsByView.remove(target);
            if (tip != null) {
                tipLayout.removeTip(tip);
            }
        }
    }

    /**
     * Detaches the container from its parent and drops it. After this, the show methods return
     * null or do nothing and the guarded setters are skipped. setOnClickListener and release
     * itself use tipLayout without a check, so they must not be called again.
     */
    @Override
    public void release() {
        tipLayout.removeAllTips();
        ViewParent parent = tipLayout.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(tipLayout);
        }
        if (tipsByView != null) {
            tipsByView.clear();
        }
        tipLayout = null;
    }

    /**
     * Returns the flag stored by setShadow, not whether any tip is visible.
     */
    @Override
    public boolean isShowing() {
        return interruptTouch;
    }

    @Nullable
    @Override
    public TipBase showSimpleTip(View target, CharSequence text, int gravity) {
        return showTipAt(target, text, 0, 0, gravity);
    }

    /**
     * The offsets are passed to the container together with the target rect. An existing
     * non-clickable tip for the target is removed and replaced; an existing ClickableTip is reused
     * with its new listener and text.
     */
    @Nullable
    @Override
    public ClickableTip showTipWithOffset(View target, CharSequence text, int offsetLeft,
                                          int offsetTop, @Nullable TipClickListener listener, int gravity) {
        if (tipLayout == null) {
            return null;
        }
        TipBase tip = getTipView(target);
        if (tip != null && !(tip instanceof ClickableTip)) {
            removeView2(target);
            tip = null;
        }
        if (tip == null) {
            tip = new BasicTip();
            bindTip(target, tip);
        }
        // Touchability and animation are set before the tip is added and shown, so they are in
        // place for its entrance.
        tip.setTouchable(touchable).setAnimation(animation);
        // The cast relies on the bound tip being a ClickableTip, which the check above ensures for
        // any reused tip.
        ClickableTip tip2 = (ClickableTip) tip;
        tip2.setTipClickListener(listener);
        Rect rect = buildTipRect(target, tip, text, gravity);
        tipLayout.addTip(tip, rect, offsetLeft, offsetTop, gravity);
        tip.show();
        return tip2;
    }

    /**
     * Runs the consumer at once if the target already has a size. Otherwise it waits for the next
     * layout pass, which avoids the debug exception in buildTipRect.
     */
    @Override
    public void show(final View target, final ViewConsumer consumer) {
        if (tipLayout == null) {
            return;
        }
        if (target.getWidth() != 0 && target.getHeight() != 0) {
            if (consumer != null) {
                consumer.accept(target);
            }
            return;
        }
        // Fires at most once. If the target still has zero size after that layout pass, the
        // consumer is never called and nothing retries.
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistered first so later layout passes do not call the consumer again.
                target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Checked again because release may run between registering and the layout pass.
                if (tipLayout == null) {
                    return;
                }
                if (target.getWidth() != 0 && target.getHeight() != 0) {
                    if (consumer != null) {
                        consumer.accept(target);
                    }
                }
            }
        });
    }

    /**
     * Hides the entire container at once without unbinding tips; reset undoes this.
     */
    @Override
    public void hideAll() {
        if (tipLayout != null) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isTipShown(View target) {
        TipBase tip = getTipView(target);
        return tip != null && tip.isShowing();
    }

    /**
     * The mirror of showTipWithOffset: an existing ClickableTip for the target is removed and
     * replaced by a new PlainTip, and any other bound tip is reused.
     */
    @Nullable
    @Override
    public TipBase showTipAt(View target, CharSequence text, int offsetLeft, int offsetTop, int gravity) {
        if (tipLayout == null) {
            return null;
        }
        TipBase tip = getTipView(target);
        if (tip != null && tip instanceof ClickableTip) {
            removeView2(target);
            tip = null;
        }
        if (tip == null) {
            tip = new PlainTip();
            bindTip(target, tip);
        }
        tip.setTouchable(touchable).setAnimation(animation);
        Rect rect = buildTipRect(target, tip, text, gravity);
        tipLayout.addTip(tip, rect, offsetLeft, offsetTop, gravity);
        tip.show();
        return tip;
    }
}
