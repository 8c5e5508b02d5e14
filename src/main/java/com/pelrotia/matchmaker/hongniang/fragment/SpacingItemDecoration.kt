/*
 * Adds 8dp of space below the first list item and none below any other item.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.framework.utils.ScreenUtil

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.adapter == null) return
        
        // This one-based position is compared with itemCount to find the last item: adapter
        // position 4 of 5 gives 5, so that item keeps the offsets set by super.
        val itemPosition = parent.getChildAdapterPosition(view) + 1
        
        if (itemPosition == parent.adapter!!.itemCount) {
            // 最后一个 item
        } else {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.bottom = ScreenUtil.dpToPx(0f)
            } else {
                outRect.bottom = ScreenUtil.dpToPx(8f)
            }
        }
    }
}
