/*
 * Re-lays out its first child after RelativeLayout's normal pass, insetting it by a 15 dp margin;
 * any other children keep RelativeLayout's placement.
 */
package com.pelrotia.matchmaker.hongniang.adapter.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.galravan.mdlog.MDLog;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

public class RecommendLocationLinearLayout extends RelativeLayout {
    public RecommendLocationLinearLayout(Context context) {
        super(context);
    }

    public RecommendLocationLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendLocationLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecommendLocationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(getChildCount() > 0) {
            View child = getChildAt(0);
            int margin = ViewOutlineUtils.dpToPx(15);
            // The left edge comes from this layout's own left in its parent; when that is 0 or
            // negative, the 15 dp margin is used instead.
            if(l <= 0) {
                l = margin;
            }
            // The right edge is the child's measured width minus the margin, the top is 0 and the
            // height is the measured height; for example, at 3x density a 1080 px child with l of
            // 0 spans 45 to 1035.
            int newR = child.getMeasuredWidth() -margin;
            MDLog.i("xxx:", l + "newR:" + newR + "getMeasuredWidth:" + child.getMeasuredWidth());
            child.layout(l, 0, newR, child.getMeasuredHeight());
        }
    }
}
