package com.pelrotia.matchmaker.hongniang.adapter.recommend;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the list's first row (the header of the nearby list) drawn at the top once it has
 * scrolled out of view.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private View headerView;

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == 0) {
            headerView = first;
            if (first.getTop() >= parent.getPaddingTop()) {
                return;
            }
        }
        if (headerView == null || headerView.getWidth() == 0) {
            return;
        }
        int save = canvas.save();
        canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop());
        headerView.draw(canvas);
        canvas.restoreToCount(save);
    }
}
