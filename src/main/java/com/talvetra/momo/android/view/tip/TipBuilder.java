/*
 * Declares the fluent contract for configuring and showing tips anchored to views. Setters return
 * a TipBuilder so calls can be chained, show methods return the created tip or null, and the
 * remaining methods hide, query or release tips. TipManager implements it by delegating, and
 * EmptyTipBuilder implements it as a no-op.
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

public interface TipBuilder {
    /**
     * TipQueueController calls this before each queued tip, ahead of applying that tip's options.
     */
    void reset();

    TipBuilder setOnClickListener(View.OnClickListener listener);

    TipBuilder setCancelable(boolean flag);

    TipBase getTipView(View anchor);

    TipBuilder setOutsideTouchable(boolean flag);

    TipBuilder setAnimator(TipAnimation animator);

    void dismiss();

    TipBuilder setGravity(int gravity);

    TipBuilder setOffset(int anOffset);

    void hideView(View anchor);

    TipBuilder setShadow(boolean show);

    TipBuilder setAlpha(float alpha);

    TipBuilder setShowArrow(boolean showArrow);

    TipBuilder setBackgroundColor(int color);

    TipBuilder setTextColor(int color);

    TipBuilder setFocusable(boolean focusable);

    TipBuilder setPadding(int padLeft, int padTop, int padRight, int padBottom);

    /**
     * Nullable: an implementation may show nothing and return null, as EmptyTipBuilder always
     * does.
     */
    @Nullable ClickableTip showTip(View anchor, CharSequence text, @Nullable TipClickListener clickListener, int delay);

    TipBuilder setIcons(Drawable left, Drawable top, Drawable right, Drawable bottom);

    TipBuilder setWidth(int width);

    TipBuilder setAutoDismiss(boolean autoDismiss);

    TipBuilder setAnimated(boolean animated, boolean animateIn);

    void removeView2(View anchor);

    void release();

    boolean isShowing();

    @Nullable TipBase showSimpleTip(View anchor, CharSequence text, int delay);

    @Nullable ClickableTip showTipWithOffset(View anchor, CharSequence text, int offset, int gravity, @Nullable TipClickListener tipClickListener, int delay);

    /**
     * The consumer receives a View; TipQueueController shows its queued tip from inside this
     * callback.
     */
    void show(View anchor, ViewConsumer consumer);

    void hideAll();

    boolean isTipShown(View anchor);

    @Nullable TipBase showTipAt(View anchor, CharSequence text, int gravity, int xOffset, int yOffset);

    TipBuilder setBackground(Drawable bg);
}
