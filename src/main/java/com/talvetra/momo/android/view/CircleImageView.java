package com.talvetra.momo.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's circular image view under the view library's name.
 */
public class CircleImageView extends com.pelrotia.matchmaker.android.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
