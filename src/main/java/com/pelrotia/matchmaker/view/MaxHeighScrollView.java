/*
 * A ScrollView that can cap its own height: a positive maxHeight read from XML replaces the
 * parent's height spec with an AT_MOST limit of that size.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.pelrotia.matchmaker.R;

public class MaxHeighScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeighScrollView(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet set) {
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.MyScrollView);
        // Index 0 of the MyScrollView styleable. match_parent and wrap_content come back as
        // negative values and leave the height uncapped, as does an absent attribute or the
        // context-only constructor.
        maxHeight = a.getLayoutDimension(0, maxHeight);
        a.recycle();
    }

    public MaxHeighScrollView(Context context, AttributeSet set) {
        super(context, set);
        init(context, set);
    }

    public MaxHeighScrollView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        init(context, set);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets shorter content stay short: with maxHeight 300px, content needing 500px is
        // measured at 300 and scrolls, while 200px content stays 200. When a cap is set, the
        // parent's own height limit is not passed on.
        heightMeasureSpec = maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
