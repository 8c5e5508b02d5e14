/*
 * Supplies a pager with an effectively endless run of pages by reusing a fixed pool of inflated
 * item views, picked by position modulo the pool size. instantiateItem attaches the pooled view
 * and loads an avatar into it, and destroyItem detaches that same pooled view, so no views are
 * created after construction.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.image.ImageLoader

class BeautyGirlPagerAdapter(private var context: Context?) : PagerAdapter() {
    private val viewList = arrayListOf<View>()

    init {
        // 0..10 is inclusive, so the pool holds 11 views; position 25 maps to view 25 % 11 = 3.
        for (index in 0..10) {
            viewList.add(View.inflate(context, R.layout.beauty_girl_loop_item, null))
        }
    }

    override fun isViewFromObject(view: View, anyObject: Any): Boolean {
        return view == anyObject
    }

    override fun getCount(): Int {
        // Integer.MAX_VALUE lets the user keep swiping; every page resolves through the modulo
        // lookup into viewList.
        return Integer.MAX_VALUE
    }

    override fun destroyItem(container: ViewGroup, position: Int, anyObject: Any) {
        container.removeView(viewList[position % viewList.size])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val childView = viewList[position % viewList.size]
        val iV = childView.findViewById<CircleImageView>(com.pelrotia.xintian.R.id.iv_avatar_left)
        val dataList = UserManager.getInstance().blockedUserIds
        // Images cycle through blockedUserIds by position; an empty list skips loading.
        if (dataList.isNotEmpty()) {
            ImageLoader.loadWithPlaceholder(context, dataList[position % dataList.size], iV, R.drawable.room_avatar_deflaut_nv)
        }
        container.addView(childView)
        return childView
    }


}
