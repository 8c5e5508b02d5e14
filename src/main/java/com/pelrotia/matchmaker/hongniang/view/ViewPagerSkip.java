/*
 * ViewPager that attaches a ViewPagerScroller. When asked to move more than one page, it sets the
 * scroll duration to zero for that call, so the pager jumps instead of scrolling through the pages
 * in between.
 */
package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerSkip extends ViewPager {

    private ViewPagerScroller scroller;

    public ViewPagerSkip(Context context) {
        this(context, null);
    }

    public ViewPagerSkip(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (scroller == null) {
            scroller = new ViewPagerScroller(context);
        }
        scroller.attachToPager(this);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Any exception from the default drawing order is swallowed and index i is returned, which
        // keeps children in their natural order.
        try {
            return super.getChildDrawingOrder(childCount, i);
        } catch (Exception e) {
            // fall back to the default drawing order
        }
        return i;
    }

    @Override
    public void setCurrentItem(int item) {
        // The single-argument form always requests a smooth scroll.
        this.setCurrentItem(item, true);
    }

    public void setScrollDuration(int duration) {
        // Sets the scroller duration used for adjacent-page moves, which is also the value
        // restored after every jump.
        scroller.setDuration(duration);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (Math.abs(getCurrentItem() - item) > 1) {    // Skip 2 or more.
            // From page 0, item 3 differs by 3 and jumps, while item 1 differs by 1 and uses the
            // normal duration. The saved duration is restored right after the call.
            int duration = scroller.getDuration();
            scroller.setDuration(0); // Jump there immediately.
            super.setCurrentItem(item, smoothScroll);
            scroller.setDuration(duration);
        } else {    // Adjacent page: keep the normal scroll duration.
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
