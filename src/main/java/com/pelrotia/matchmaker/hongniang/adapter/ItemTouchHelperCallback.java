/*
 * Lets a PhotoPublishAdapter grid be reordered by dragging, through ItemTouchHelper. Dragging in
 * all four directions is allowed once the layout manager is a StaggeredGridLayoutManager; onMove
 * shifts the photos list one step at a time and tells the adapter about the move. Long-press drag
 * is off, so a drag starts only through an explicit ItemTouchHelper.startDrag call. The picked
 * item shrinks to 0.95 scale when a drag starts and clearView scales it back to full size.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelrotia.matchmaker.bean.PersonPhotoBean;
import com.pelrotia.matchmaker.hongniang.utils.AnimationHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ListUtils;

import java.util.Collections;
import java.util.List;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Both flags start at 0, so dragging is disabled until a StaggeredGridLayoutManager is seen;
     * after that the values stay set for later calls. swipeFlags is only ever 0.
     */
    private int dragFlags;
    private int swipeFlags;

    /**
     * onMove reorders this list in place, so it must be the list the adapter reads from, or rows
     * and data go out of step.
     */
    private List<PersonPhotoBean> photos;
    private PhotoPublishAdapter adapter;


    public ItemTouchHelperCallback(List<PersonPhotoBean> photos, PhotoPublishAdapter adapter) {
        this.adapter = adapter;
        this.photos = photos;
    }



    @Override
    public boolean isItemViewSwipeEnabled() {
        // Although enabled, no swipe happens because swipeFlags is always 0; onSwiped is empty.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * 当用户拖拽或侧滑了某个Item，而且手指放开的时候会达到当前方法，可以在当前方法中做一下悬浮动画的消除效果
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Reverses the 0.95 scale from onSelectedChanged over 50 ms once the item is released.
        AnimationHelper.scaleView(viewHolder.itemView, 0.95f, 1.0f, 0.95f, 1.0f, 50, true);
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 该方法用于判断拖拽的标识以及侧滑的标识
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // With any other layout manager the flags keep their previous values.
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            //限定拖拽的标识为上下左右，即支持4个方位的拖拽
            dragFlags = (ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            //限定侧滑的标识，若为0则表示不支持侧滑
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (ListUtils.isEmpty(photos)) return false;

        //得到拖动ViewHolder的position
        int fromPosition = viewHolder.getAdapterPosition();
        //得到目标ViewHolder的position
        int toPosition = target.getAdapterPosition();
        // Adapter positions are -1 (NO_POSITION) while a holder is being laid out or removed, so
        // such moves are refused.
        if (fromPosition < 0 || toPosition < 0) return false;
        if (fromPosition >= photos.size() || toPosition >= photos.size()) return false;

        // A target whose photo has an empty image URL is refused as a drop position.
        if (StringUtils.isEmpty(photos.get(toPosition).getImgUrl())) return false;

        // Adjacent swaps shift the items in between instead of swapping the two ends: moving 1 to
        // 4 swaps (1,2), (2,3), (3,4), so the item lands at 4 and items 2..4 move up to 1..3,
        // matching notifyItemMoved.
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(photos, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(photos, i, i - 1);
            }
        }
        if (adapter != null) {
            // Uses the same from and to as the list change, so the animation and the data agree.
            adapter.notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * 开始拖动时放大缩小当前Item
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the drag ends and the state returns to idle.
        if (viewHolder == null) return;
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            AnimationHelper.scaleView(viewHolder.itemView, 1f, 0.95f, 1f, 0.95f, 50, true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
