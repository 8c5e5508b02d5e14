package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout whose smooth scroll to a position snaps the item to the start, with its speed
 * scaled by a time factor (greater than 1 is slower).
 */
public class GridLayoutManagerWithSmoothScroller extends GridLayoutManager {

    private float scrollTimeFactor = 1f;

    public GridLayoutManagerWithSmoothScroller(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollTimeFactor(float scrollTimeFactor) {
        this.scrollTimeFactor = scrollTimeFactor > 0 ? scrollTimeFactor : 1f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) * scrollTimeFactor;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
