// Stand-in for a widget of an outside tab library (not served): holds one child and scales it,
// growing its own size with the child so neighbours make room.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ScaleLayout extends FrameLayout {
    private float childScaleX = 1f;
    private float childScaleY = 1f;

    public ScaleLayout(View child) {
        super(child.getContext());
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ScaleLayout(Context context) {
        super(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChildScale(float scaleX, float scaleY) {
        if (scaleX == childScaleX && scaleY == childScaleY) return;
        childScaleX = scaleX;
        childScaleY = scaleY;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) return;
        View child = getChildAt(0);
        int w = (int) Math.ceil(child.getMeasuredWidth() * childScaleX) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(child.getMeasuredHeight() * childScaleY) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) return;
        View child = getChildAt(0);
        int cw = child.getMeasuredWidth();
        int ch = child.getMeasuredHeight();
        int l = (right - left - cw) / 2;
        int t = (bottom - top - ch) / 2;
        child.layout(l, t, l + cw, t + ch);
        child.setPivotX(cw / 2f);
        child.setPivotY(ch / 2f);
        child.setScaleX(childScaleX);
        child.setScaleY(childScaleY);
    }
}
