package com.pelrotia.matchmaker.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture carousel under the name layouts of rank and square pages use.
 */
public class Banner extends BannerRoom {
    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
