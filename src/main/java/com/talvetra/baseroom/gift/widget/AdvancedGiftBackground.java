package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Background of a single gift bar; in a chat the bar is drawn more transparent.
 */
public class AdvancedGiftBackground extends AdvancedContinuityGiftBackground {

    private boolean chatGift;

    public AdvancedGiftBackground(Context context) {
        super(context);
    }

    public AdvancedGiftBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedGiftBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimType(NormalGiftView.ANIM_TYPE type) {
        setAnimType(type == null ? 0 : type.getValue());
    }

    public void setIsChatGift(boolean chatGift) {
        this.chatGift = chatGift;
        if (getBackground() != null) {
            getBackground().setAlpha(chatGift ? 0x99 : 0xFF);
        }
    }
}
