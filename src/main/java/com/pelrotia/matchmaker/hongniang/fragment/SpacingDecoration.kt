/*
 * Sets the space below list items. The first item gets an 8dp bottom offset, other items get 0dp,
 * and the last item keeps the offsets set by super.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.framework.utils.ScreenUtil

class SpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.adapter != null) {
            // With no adapter, or for the last item, the offsets stay as super left them.
            if (parent.getChildAdapterPosition(view) + 1 != parent.adapter!!.itemCount) {
                if (parent.getChildAdapterPosition(view) != 0) {
                    //  说明不是第一个
                    outRect.bottom = ScreenUtil.dpToPx(0F)
                } else {
                    outRect.bottom = ScreenUtil.dpToPx(8F)
                }
            }
        }
    }
}
