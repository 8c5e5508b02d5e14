package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the super love-planet match animation in the room layout.
 */
public class SuperLoveMatchAniView extends FrameLayout {
    public SuperLoveMatchAniView(Context context) {
        super(context);
    }

    public SuperLoveMatchAniView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperLoveMatchAniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
