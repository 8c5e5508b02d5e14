/*
 * Supplies one shared builder that accepts every TipBuilder call and does nothing with it, so
 * callers can keep the same call chains when there is no container to draw tips into. Setters hand
 * back the same instance, show methods return null, and queries report that nothing is shown.
 */
package com.talvetra.momo.android.view.tip;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.talvetra.momo.android.view.popup.animation.TipAnimation;
import com.talvetra.momo.android.view.touch.ClickableTip;
import com.talvetra.momo.android.view.touch.TipBase;
import com.talvetra.momo.android.view.touch.TipClickListener;
import com.talvetra.momo.android.view.util.ViewConsumer;

/**
 * No-op builder used where no tip container can be attached.
 */
class EmptyTipBuilder implements TipBuilder {

    /**
     * Private so that getInstance is the only way to obtain the shared object.
     */
    private EmptyTipBuilder() {
    }

    /**
     * volatile so that a thread reading a non-null reference outside the lock also sees the fully
     * constructed object.
     */
    private static volatile EmptyTipBuilder INSTANCE;

    /**
     * Creates the instance lazily with double-checked locking: the first null check skips the lock
     * once the instance exists, and the second check, inside the lock, stops two threads that both
     * saw null from each building an object.
     */
    public static EmptyTipBuilder getInstance() {
        if (INSTANCE == null) {
            synchronized (EmptyTipBuilder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EmptyTipBuilder();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void reset() {

    }

    @Override
    public TipBuilder setOnClickListener(View.OnClickListener listener) {
        // Returning this keeps fluent chains such as setAnimated(...).setAutoDismiss(...) running
        // without null checks.
        return this;
    }

    @Override
    public TipBuilder setCancelable(boolean cancelable) {
        return this;
    }

    @Override
    public TipBase getTipView(View view) {
        // No tip is ever created here, so callers get null for any anchor.
        return null;
    }

    @Override
    public TipBuilder setOutsideTouchable(boolean flag) {
        return this;
    }

    @Override
    public TipBuilder setAnimator(TipAnimation animator) {
        return this;
    }

    @Override
    public void dismiss() {

    }

    @Override
    public TipBuilder setGravity(int gravity) {
        return this;
    }

    @Override
    public TipBuilder setOffset(int offset) {
        return this;
    }

    @Override
    public void hideView(View anchor) {

    }

    @Override
    public TipBuilder setShadow(boolean show) {
        return this;
    }

    @Override
    public TipBuilder setAlpha(float alpha) {
        return this;
    }

    @Override
    public TipBuilder setShowArrow(boolean showArrow) {
        return this;
    }

    @Override
    public TipBuilder setBackgroundColor(int color) {
        return this;
    }

    @Override
    public TipBuilder setBackground(Drawable background) {
        return this;
    }

    @Override
    public TipBuilder setTextColor(int color) {
        return this;
    }

    @Override
    public TipBuilder setFocusable(boolean focusable) {
        return this;
    }

    @Override
    public TipBuilder setPadding(int dx, int dy, int dx2, int dy2) {
        return this;
    }

    @Nullable
    @Override
    public ClickableTip showTip(View anchor,
                                CharSequence text, @Nullable TipClickListener clickListener, int delay) {
        // Returns the declared @Nullable result because no tip is ever shown.
        return null;
    }

    @Override
    public TipBuilder setIcons(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        return this;
    }

    @Override
    public TipBuilder setWidth(int width) {
        return this;
    }

    @Override
    public TipBuilder setAutoDismiss(boolean autoDismiss) {
        return this;
    }

    @Override
    public TipBuilder setAnimated(boolean animated, boolean animateIn) {
        return this;
    }

    @Override
    public void removeView2(View anchor) {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean isShowing() {
        // Always false because this builder never displays anything.
        return false;
    }

    @Nullable
    @Override
    public TipBase showSimpleTip(View anchor, CharSequence text, int delay) {
        return null;
    }

    @Nullable
    @Override
    public ClickableTip showTipWithOffset(View anchor, CharSequence text, int offset, int gravity, @Nullable TipClickListener tipClickListener, int delay) {
        return null;
    }

    /**
     * The consumer is never called, so work deferred into it, such as showing a queued tip, does
     * not happen.
     */
    @Override
    public void show(View anchor, ViewConsumer consumer) {

    }

    @Override
    public void hideAll() {

    }

    @Override
    public boolean isTipShown(View anchor) {
        // False for every anchor, since no tip exists.
        return false;
    }

    @Nullable
    @Override
    public TipBase showTipAt(View anchor, CharSequence text, int gravity, int xOffset, int yOffset) {
        return null;
    }
}
