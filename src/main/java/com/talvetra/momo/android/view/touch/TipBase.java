/*
 * Contract for a tip drawn on a canvas: chainable setters that return the tip, show and hide with
 * an optional fade, and default aliases that forward to the main methods.
 */
package com.talvetra.momo.android.view.touch;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

import com.talvetra.momo.android.view.popup.animation.TipAnimation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TipBase {
    /**
     * Fade lengths in milliseconds, handed to the animator by PlainTip.
     */
    int DEFAULT_SHOW_DURATION = 200;
    int DEFAULT_HIDE_DURATION = 150;

    @Retention(RetentionPolicy.SOURCE)
    @interface SideDef {
    }

    /**
     * Where the icon sits beside the text; NONE, the value PlainTip starts with, gives the icon
     * empty bounds there.
     */
    interface Side {
        int NONE = 0;
        int LEFT = 0x1;
        int TOP = 0x2;
        int RIGHT = 0x3;
        int BOTTOM = 0x4;
    }

    TipBase setTransformer(TipAnimation transformer);

    @Deprecated
    TipBase setOffset(float offsetX, float offsetY);

    TipBase setTextSize(float size);

    TipBase setBackgroundDrawable(Drawable drawable);

    TipBase dismiss(boolean animate);

    TipBase hideDelayed(long delayMillis);

    TipBase setIconDrawable(Drawable drawable);

    TipBase hide();

    TipBase setAnimated(boolean animated);

    boolean isShowing();

    TipBase setText(CharSequence text);

    TipBase setTextColor(@ColorInt int color);

    TipBase setGravity(@SideDef int gravity);

    TipBase setIconSpacing(int spacing);

    TipBase setOnHideListener(TipQueue listener);

    TipBase setFakeBold(boolean fakeBold);

    TipBase setPadding(int left, int top, int right, int bottom);

    /**
     * Sets the fade lengths; not the same as setDuration(long), which schedules the hide.
     */
    TipBase setDuration(long show, long hide);

    TipBase show();

    /** Whether touches on the tip reach it (a clickable tip) or pass through. */
    TipBase setTouchable(boolean touchable);

    boolean isTouchable();

    /** Whether touching this tip hides every tip of its container. */
    TipBase setHideAllOnTouch(boolean hideAllOnTouch);

    boolean isHideAllOnTouch();

    TipBase setArrowDrawable(Drawable arrow);

    /** Shows the tip for the given time, then hides it. */
    default TipBase setDuration(long visibleMillis) {
        // In PlainTip a time of 0 or less schedules nothing, so the tip stays up.
        return hideDelayed(visibleMillis);
    }

    /**
     * These defaults are aliases with no behavior of their own.
     */
    default TipBase setBackground(Drawable drawable) {
        return setBackgroundDrawable(drawable);
    }

    default TipBase setAnimation(TipAnimation animation) {
        return setTransformer(animation);
    }

    default TipBase setOnTipDismissListener(TipQueue listener) {
        return setOnHideListener(listener);
    }
}
