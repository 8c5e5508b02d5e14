package com.pelrotia.matchmaker.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture carousel of the room side bars.
 */
public class VerticalBannerRoom extends BannerRoom {
    public VerticalBannerRoom(Context context) {
        super(context);
    }

    public VerticalBannerRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalBannerRoom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
