/*
 * Binds the home header entries and picks each cell's look from the entry id. Ids 1 and 2 load the
 * entry's url into the cell's image, and id 2 also reveals and starts a VoiceMatchEnterView. Ids 3
 * to 6 each set a fixed background drawable on the root layout. Title and content text come from
 * the entry for every non-null bean, whatever its id.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.HomeEntryResponse
import com.pelrotia.matchmaker.imageloader.ImageLoader
import com.pelrotia.matchmaker.view.VoiceMatchEnterView

/**
 * This activity is the context for image loading. It is declared non-null, so it goes straight to
 * ImageLoader.
 */
class HomeHeaderAdapter(var activitysss: FragmentActivity) :
    BaseQuickAdapter<HomeEntryResponse.EntryBean, BaseViewHolder>(R.layout.item_home_header_view) {
    override fun convert(holder: BaseViewHolder?, bean: HomeEntryResponse.EntryBean?) {
        // A null bean or an id outside 1 to 6 matches no branch, so the cell's image and
        // background stay as inflated or as last bound.
        when (bean?.id) {
            1 -> {
                ImageLoader.loadImage(activitysss, bean.url, holder?.getView<ImageView>(R.id.iv_root_view))
            }
            2 -> {
                ImageLoader.loadImage(activitysss, bean.url, holder?.getView<ImageView>(R.id.iv_root_view))
                val enterView = holder?.getView(R.id.voice_enter) as VoiceMatchEnterView?
                enterView?.visibility = View.VISIBLE
                enterView?.start()
            }
            3 -> {
                holder?.setBackgroundRes(R.id.ll_root, R.drawable.ic_home_header_match_maker)
            }
            4 -> {
                holder?.setBackgroundRes(R.id.ll_root, R.drawable.ic_home_header_voice_room)
            }
            5 -> {
                holder?.setBackgroundRes(R.id.ll_root, R.drawable.ic_home_header_family)
            }
            6 -> {
                holder?.setBackgroundRes(R.id.ll_root, R.drawable.ic_home_header_invite)
            }
        }
        if (bean != null) {
            holder?.setText(com.pelrotia.xintian.R.id.tv_title, bean.name)
            holder?.setText(com.pelrotia.xintian.R.id.tv_content, bean.text)
        }

    }
}
