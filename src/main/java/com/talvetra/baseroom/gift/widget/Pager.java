/*
 * Turns a RecyclerView into a horizontally paged grid of rowCount by columnCount cells. The
 * constructor installs the adapter, a horizontal grid layout manager and scroll and fling
 * listeners. replaceItemModel reorders the data and pads it with placeholder cells to whole pages.
 * The fling listener and the idle-scroll snap share currentPage: each clamps a page index,
 * smooth-scrolls to the page's first item and reports through PageChangedListener.
 */
package com.talvetra.baseroom.gift.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.baseroom.R;
import androidx.core.math.MathUtils;
import com.talvetra.framework.cement.CementAdapter;
import com.talvetra.framework.cement.CementModel;
import com.talvetra.framework.cement.CementViewHolder;
import com.talvetra.framework.cement.ViewHolderFactory;
import com.talvetra.framework.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class Pager {

    /**
     * Set only by paddingForPageAlign, so it stays 0 until models have been supplied through
     * replaceItemModel.
     */
    private int pageCount;
    private PageChangedListener pageChangedListener;
    protected final int rowCount;
    protected final int columnCount;
    protected CementAdapter adapter;
    private int currentPage = 0;
    private final RecyclerView recyclerView;

    private static final int MIN_FLING_VELOCITY = 400;
    private static final float DEFAULT_SCROLL_TIME_FACTOR = 1.5f;

    /**
     * The cell height divided by its width. It only affects placeholders made by later calls to
     * paddingForPageAlign.
     */
    private float itemHeightWidthRatio = 4.0f / 3;

    public Pager(RecyclerView recyclerView, int rowCount, int columnCount) {
        this(recyclerView, rowCount, columnCount, DEFAULT_SCROLL_TIME_FACTOR);
    }

    public Pager(RecyclerView recyclerView, int rowCount, int columnCount, float timFactor) {
        this.recyclerView = recyclerView;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        adapter = new CementAdapter();
        // This runs inside the base constructor, before any subclass field initialisers, so
        // overrides must not depend on subclass fields.
        onAdapterPostCreated(adapter);
        // A horizontal grid with rowCount spans fills each column from top to bottom before moving
        // right, which is why paddingForPageAlign reorders the items.
        GridLayoutManagerWithSmoothScroller layoutManager = new GridLayoutManagerWithSmoothScroller(recyclerView.getContext(), rowCount, GridLayoutManagerWithSmoothScroller.HORIZONTAL, false);
        layoutManager.setScrollTimeFactor(timFactor);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Snaps to the nearest page by the first fully visible item; for example, with
                    // 8 items per page, item 13 gives page 1 with remainder 5 > 4, so it rounds up
                    // to page 2.
                    int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int itemCountPerPage = rowCount * columnCount;
                    int item = firstItem / itemCountPerPage;
                    //is over a half
                    if (firstItem % itemCountPerPage > itemCountPerPage / 2) {
                        item++;
                    }
                    // The clamp keeps the snap inside the existing pages, so a rounded-up index
                    // past the last page falls back to the last page.
                    item = MathUtils.clamp(item, 0, pageCount - 1);
                    currentPage = item;
                    recyclerView.smoothScrollToPosition(item * rowCount * columnCount);
                    onPageChanged(item);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onPagerScroll(dx, dy);
            }
        });
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // The threshold is 400dp converted to pixels. Faster flings move exactly one page
                // in the fling direction and are consumed. Slower ones return false and rely on
                // the idle snap.
                if (Math.abs(velocityX) > DisplayUtils.dpToPx(MIN_FLING_VELOCITY)) {
                    int index = velocityX > 0 ? currentPage + 1 : currentPage - 1;
                    index = MathUtils.clamp(index, 0, pageCount - 1);
                    currentPage = index;
                    recyclerView.smoothScrollToPosition(index * rowCount * columnCount);
                    onPageChanged(index);
                    return true;
                }
                return false;
            }
        });
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    //page change listener
    public interface PageChangedListener {
        void onPageChanged(int position);

        /**
         * viewpager 滑动的时候会实时回调
         */
        void onPagerScroll(int dx, int dy);
    }

    protected abstract void onAdapterPostCreated(CementAdapter adapter);

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void removeAllModels() {
        adapter.clear();
    }

    public void setItemHeightWidthRatio(float itemHeightWidthRatio) {
        this.itemHeightWidthRatio = itemHeightWidthRatio;
    }

    /**
     * Placeholders are not counted, so the adapter is rebuilt only when the number of real items
     * changes. A list of the same size keeps the current models, but page 0 is still reported.
     */
    public void replaceItemModel(List<CementModel<?>> data) {
        List<CementModel<?>> olds = adapter.getModels();
        int placeHolderCount = 0;
        if (olds != null) {
            for (int i = 0; i < olds.size(); i++) {
                if (olds.get(i) instanceof PlaceHolderModel) {
                    ++placeHolderCount;
                }
            }
        }

        //compare target item size
        if (olds == null || data == null || olds.size() - placeHolderCount != data.size()) {
            adapter.setModels(paddingForPageAlign(data), false);
            adapter.submit();
        }
        onPageChanged(0);
    }

    /**
     * Page count rounds up; for example, 10 items with 2 rows × 4 columns give 10/8 = 1 plus 1 for
     * the remainder, so 2 pages and 16 cells.
     */
    private List<CementModel<?>> paddingForPageAlign(List<CementModel<?>> data) {
        int count = rowCount * columnCount;
        pageCount = data.size() / count;
        int i = data.size() % count;
        if (i > 0) {
            pageCount++;
        }
        int width = recyclerView.getWidth();
        // Before layout the RecyclerView width is 0, so the screen width is used. A width of 1080
        // with 4 columns gives 270-wide cells, and the default ratio makes them 360 tall.
        width = width == 0 ? DisplayUtils.getScreenWidth() : width;
        int item_width = width / columnCount;
        int item_height = (int) (item_width * itemHeightWidthRatio);

        List<CementModel<?>> newList = new ArrayList<>(pageCount * count);
        for (int j = 0; j < pageCount; j++) {
            for (int k = 0; k < columnCount; k++) {
                for (int l = 0; l < rowCount; l++) {
                    // The data is read row by row but written column by column. With 2 rows and 4
                    // columns, page 0 becomes 0,4,1,5,2,6,3,7, which the column-filling grid shows
                    // as rows 0–3 and 4–7.
                    int index = j * count + l * columnCount + k;
                    if (index >= data.size()) {//index out of bounds
                        newList.add(new PlaceHolderModel(item_width, item_height));
                    } else {
                        newList.add(data.get(index));
                    }
                }
            }
        }
        return newList;
    }

    private void onPageChanged(int position) {
        if (pageChangedListener != null) {
            pageChangedListener.onPageChanged(position);
        }
    }

    private void onPagerScroll(int position, int dy) {
        if (pageChangedListener != null) {
            pageChangedListener.onPagerScroll(position, dy);
        }
    }

    public void setPageChangedListener(PageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    public static class PlaceHolderViewHolder extends CementViewHolder {

        /**
         * Sizes the cell from the screen width rather than the list width, with the height set to
         * width × ratio.
         */
        public PlaceHolderViewHolder(View itemView, int columnCount, float itemHeightWidthRatio) {
            super(itemView);
            int width = DisplayUtils.getScreenWidth() / columnCount;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (int) (width * itemHeightWidthRatio);
        }

        public PlaceHolderViewHolder(View itemView, int width, int item_height) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = item_height;
        }
    }

    /**
     * Pads incomplete pages with an empty layout sized like a real cell, so each page keeps the
     * full grid shape.
     */
    public static class PlaceHolderModel extends CementModel<PlaceHolderViewHolder> {

        private int item_width;
        private int item_height;

        public PlaceHolderModel(int item_width, int item_height) {
            this.item_width = item_width;
            this.item_height = item_height;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_empty_view;
        }

        @NonNull
        @Override
        public ViewHolderFactory.Creator<PlaceHolderViewHolder> getViewHolderCreator() {
            return new ViewHolderFactory.Creator<PlaceHolderViewHolder>() {
                @NonNull
                @Override
                public PlaceHolderViewHolder create(@NonNull View itemView) {
                    return new PlaceHolderViewHolder(itemView, item_width, item_height);
                }
            };
        }
    }
}
