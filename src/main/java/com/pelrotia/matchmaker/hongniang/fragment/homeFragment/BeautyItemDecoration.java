package com.pelrotia.matchmaker.hongniang.fragment.homeFragment;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps around the cards of the two-column beauty grid.
 */
public class BeautyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, view.getResources().getDisplayMetrics());
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        int column = spanCount > 1 && position >= 0 ? position % spanCount : 0;
        outRect.left = column == 0 ? gap * 2 : gap;
        outRect.right = column == spanCount - 1 ? gap * 2 : gap;
        outRect.top = gap;
        outRect.bottom = gap;
    }
}
