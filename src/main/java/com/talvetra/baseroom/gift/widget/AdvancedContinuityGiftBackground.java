package com.talvetra.baseroom.gift.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Background of a gift bar: a rounded gradient whose colors follow the animation type of the gift
 * ({@link NormalContinuityGiftView#NORMAL} .. SUPER_GIFT_NO_BANNER); richer gifts pulse.
 */
public class AdvancedContinuityGiftBackground extends View {

    private static final int[][] COLORS = {
            {0x99000000, 0x00000000},
            {0xCCFF7A45, 0x00FF7A45},
            {0xCCFF4B81, 0x00FF4B81},
            {0xCCB04BFF, 0x00B04BFF},
            {0xCCFFB300, 0x00FFB300},
            {0xCCFFB300, 0x00FFB300},
    };

    private ObjectAnimator pulse;

    public AdvancedContinuityGiftBackground(Context context) {
        this(context, null);
    }

    public AdvancedContinuityGiftBackground(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedContinuityGiftBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimType(int type) {
        cancelAnim();
        int[] colors = COLORS[type >= 0 && type < COLORS.length ? type : 0];
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setCornerRadius(1000f);
        setBackground(drawable);
        if (type >= NormalContinuityGiftView.SUPER_ADVANCED) {
            pulse = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.6f, 1f);
            pulse.setDuration(1200);
            pulse.setRepeatCount(ObjectAnimator.INFINITE);
            pulse.start();
        }
    }

    public void cancelAnim() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        setAlpha(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnim();
        super.onDetachedFromWindow();
    }

}
