/*
 * Draws a pinned copy of the current section header over the top of a RecyclerView that uses a
 * LinearLayoutManager. On each onDrawOver, it finds the first visible child the callback calls
 * sticky and records its adapter position. It then picks which header position the pinned copy
 * should show, binds that position into a single detached view holder, and draws it with a
 * vertical offset so the next header pushes it up. The holder, adapter, bound position, height,
 * offset and the list of seen header positions persist across frames, and the list is reset only
 * when scrolled back to its first item.
 */
package com.pelrotia.matchmaker.hongniang.adapter.recommend;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;

    /**
     * A detached view, created once from the adapter and drawn by hand; it is never added to the
     * RecyclerView.
     */
    private View headerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private StickyHeaderCallback callback  = new DefaultStickyHeaderCallback();

    /**
     * headerOffset is how far the pinned copy is shifted up; headerHeight is the bound header's
     * laid-out height.
     */
    private int headerOffset;
    private int headerHeight;
    /**
     * The adapter position last bound into headerHolder, so the same position is not rebound every
     * frame.
     */
    private int currentHeaderPosition = RecyclerView.NO_POSITION;
    private RecyclerView.ViewHolder headerHolder;
    private boolean hasHeader;
    /**
     * Adapter positions of sticky rows, in the order they were first seen, without duplicates.
     */
    private List<Integer> headerPositions = new ArrayList<>();

    public StickyHeaderDecoration() {
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Rebinds only when the position changes and the holder exists, then measures to the list
     * width and takes the height from the laid-out bounds.
     */
    private void bindHeader(int headerPosition, int width) {
        if (currentHeaderPosition != headerPosition && null != headerHolder) {
            currentHeaderPosition = headerPosition;
            adapter.onBindViewHolder(headerHolder, headerPosition);
            measureHeader(width);
            headerHeight = headerHolder.itemView.getBottom() - headerHolder.itemView.getTop();
        }
    }

    /**
     * Duplicates are skipped, so the list stays in first-seen order.
     */
    private void recordHeaderPosition(int viewPosition) {
        int postion = getAbsolutePosition(viewPosition);
        if (!headerPositions.contains(postion)) {
            headerPositions.add(postion);
        }
    }

    /**
     * History is dropped only at the very top; elsewhere positions accumulate while scrolling.
     */
    private void clearHeaderPositions() {
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            headerPositions.clear();
        }
    }

    /**
     * Save and restore keep the upward translation from affecting other drawing on the canvas;
     * with no header view yet, nothing is drawn.
     */
    private void drawHeader(Canvas canvas) {
        if (null == headerView) return;
        int saveCount = canvas.save();
        canvas.translate(0, -headerOffset);
        headerView.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private View findNextHeader(RecyclerView parent) {
        View nextHeader = null;
        int childCount = parent.getChildCount();
        int headerCount = 0;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (callback.isStickyHeader(child)) {
                headerCount++;
                nextHeader = child;
            }
            if (headerCount == 2) {
                break;
            }
        }
        return headerCount >= 2 ? nextHeader : null;
    }

    /**
     * Runs its body once: the first call captures the adapter and creates the holder with the
     * callback's header type, and that adapter is kept from then on.
     */
    private void ensureHeaderView(RecyclerView parent) {
        if (null != adapter) {
            return;
        }
        adapter = parent.getAdapter();
        headerHolder = adapter.onCreateViewHolder(parent, callback.getHeaderType());
        headerView = headerHolder.itemView;
    }

    /**
     * Assumes children are in adapter order and contiguous from the first visible item; for
     * example, first visible 7 and child index 3 give 10.
     */
    private int getAbsolutePosition(int viewPosition) {
        return layoutManager.findFirstVisibleItemPosition() + viewPosition;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // An empty adapter draws nothing.
        if (parent.getAdapter().getItemCount() <= 0) return;

        // The cast requires a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        hasHeader = false;

        clearHeaderPositions();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = parent.getChildAt(i);
            // Only the first sticky child in view order is handled; the loop breaks after drawing
            // it.
            if (!callback.isStickyHeader(itemView)) {
                continue;
            }
            hasHeader = true;
            ensureHeaderView(parent);
            recordHeaderPosition(i);
            // A header at or above the top edge is the one to pin, so the first visible position
            // is bound.
            if (itemView.getTop() <= 0) {
                bindHeader(layoutManager.findFirstVisibleItemPosition(), parent.getMeasuredWidth());
            } else {
                // Otherwise the pinned copy shows the header before the visible one: with one
                // recorded entry, that entry; else the entry preceding this row's position. For
                // example, recorded [2, 10] with the row at 10 binds 2. If the row is the first
                // recorded entry, nothing is rebound.
                if (headerPositions.size() > 0) {
                    if (headerPositions.size() == 1) {
                        bindHeader(headerPositions.get(0), parent.getMeasuredWidth());
                    } else {
                        int position = getAbsolutePosition(i);
                        int index = headerPositions.lastIndexOf(position);
                        if (index >= 1) {
                            bindHeader(headerPositions.get(index - 1), parent.getMeasuredWidth());
                        }
                    }
                }
            }

            //计算偏移
            if (itemView.getTop() <= 0) {
                headerOffset = 0;
            } else {
                // The pinned copy stays at the top edge until the approaching header reaches it.
                headerOffset = 0;
                // Once the incoming header's top is within the pinned height, the copy moves up by
                // the overlap; for example, height 120 and top 50 give offset 70, so its bottom
                // meets the incoming row.
                View nextHeader = itemView;
                if (null != nextHeader && nextHeader.getTop() <= headerHeight) {
                    headerOffset = headerHeight - nextHeader.getTop();
                }
            }

            drawHeader(c);
            break;
        }

        // With no sticky row on screen, the last bound header stays pinned at offset 0; at the end
        // of the list, the last recorded header is bound instead.
        if (!hasHeader) {
            headerOffset = 0;
            if (layoutManager.findFirstVisibleItemPosition() + parent.getChildCount() == parent.getAdapter().getItemCount() && headerPositions.size() > 0) {
                bindHeader(headerPositions.get(headerPositions.size() - 1), parent.getMeasuredWidth());
            }
            drawHeader(c);
        }
    }

    /**
     * Measures and lays out the detached view only when it has a pending layout request, since it
     * has no parent to do so.
     */
    private void measureHeader(int width) {
        if (null != headerView) {
            if (headerView.isLayoutRequested()) {
                // Width is exact: the list width, minus RecyclerView start and end margins when
                // such params are present.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                if (layoutParams instanceof RecyclerView.LayoutParams) {
                    RecyclerView.LayoutParams recyclerViewLayoutParams = (RecyclerView.LayoutParams) layoutParams;
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width - recyclerViewLayoutParams.getMarginStart() - recyclerViewLayoutParams.getMarginEnd(), View.MeasureSpec.EXACTLY);
                }

                int heightMeasureSpec;
                // Height is exact for a positive fixed height; wrap or match values are negative,
                // so they fall back to unspecified and the content decides.
                int heightMode = View.MeasureSpec.UNSPECIFIED;
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, heightMode);
                if (layoutParams != null) {
                    if (layoutParams.height > 0) {
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
                    }
                }
                headerView.setLayoutParams(layoutParams);
                headerView.measure(widthMeasureSpec, heightMeasureSpec);
                // Laid out at the origin, so drawHeader's translation alone positions it.
                headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            }
        }
    }
}
