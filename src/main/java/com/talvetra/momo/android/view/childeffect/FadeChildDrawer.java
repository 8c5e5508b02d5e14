/*
 * Fades each child by how much its slot overlaps a child-sized window starting at the container's
 * scroll offset along the layout axis, then draws it through the container's drawChild. A child
 * whose slot does not overlap at all is not drawn. A child that only touches the window is drawn
 * at minAlpha.
 */
package com.talvetra.momo.android.view.childeffect;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.talvetra.momo.android.R;

/**
 * 渐变的ChildDrawer
 * 
 */
public class FadeChildDrawer implements ChildDrawer {

    /**
     * Alpha at zero overlap, while full overlap gives 1. The fdc_min_alpha attribute overrides it
     * when the attribute constructor gets both a context and attrs.
     */
    private float minAlpha = 0.0f;
    private int childWidth, childHeight;

    public FadeChildDrawer() {
        super();
        minAlpha = 0.0f;
    }

    public FadeChildDrawer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super();
        if (context != null && attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.FadeDrawChildren, defStyleAttr, defStyleRes);
            readAttributes(typedArray);
        }
    }

    private void readAttributes(TypedArray typedArray) {
        if (typedArray != null) {
            minAlpha = typedArray.getFloat(R.styleable.FadeDrawChildren_fdc_min_alpha, minAlpha);
            typedArray.recycle();
        }
    }

    /**
     * Maps the overlap fraction linearly onto [minAlpha, 1]: with minAlpha 0.2 and percent 0.5,
     * alpha is 0.6.
     */
    private void applyAlpha(View child, float percent) {
        float alpha = minAlpha + percent * (1 - minAlpha);
        child.setAlpha(alpha);
    }

    @Override
    public void draw(ChildContainer container, View child, Canvas canvas, int orientation, int index, long drawingTime) {
        // Sizes are read from the container on the first draw and kept once non-zero, so later
        // size changes are not picked up.
        if (childWidth == 0) {
            childWidth = container.getChildWdith();
        }
        if (childHeight == 0) {
            childHeight = container.getChildHeight();
        }
        if (child == null || child.getVisibility() == View.GONE) {
            return;
        }
        // Example: childWidth 100, index 2 and scrollX 250 put the slot start at 200, so the
        // overlap is 100 - 50 = 50 and the fraction 0.5. An orientation other than 0 or 1 leaves
        // the fraction at 0, so the child is drawn at minAlpha.
        float scrollPosition = 0.0f;
        switch (orientation) {
        case 1: // horizontal
            scrollPosition = math(index * this.childWidth, container.getScrollX(), this.childWidth);
            if (scrollPosition < 0) {
                return;
            }
            scrollPosition = scrollPosition / this.childWidth;
            break;
        case 0: // vertical
            scrollPosition = math(index * this.childHeight, container.getScrollY(), this.childHeight);
            if (scrollPosition < 0) {
                return;
            }
            scrollPosition = scrollPosition / this.childHeight;
            break;
        default:
            break;
        }
        if (scrollPosition < 0) {
            scrollPosition = 0;
        }
        if (scrollPosition > 1) {
            scrollPosition = 1;
        }
        applyAlpha(child, scrollPosition);
        container.drawChild(canvas, child, drawingTime);
    }

    /**
     * Overlap length between a slot starting at top and a same-sized window starting at container.
     * It returns -1 when they are more than one size apart, and 0 when they exactly touch.
     */
    private float math(float top, float container, float childSize) {
        if (childSize + container < top) {
            return -1;
        }
        if (top < container - childSize) {
            return -1;
        }
        return childSize - Math.abs(container - top);
    }
}
