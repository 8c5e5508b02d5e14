/*
 * Binds each FamilyItem to a ranked row in a BaseQuickAdapter list. The row's adapter position
 * picks a medal image for the top three rows and a plain rank number for the rest. Name,
 * declaration, counts, avatar and the applying or add state are then filled in from the item. The
 * activity given to the constructor is kept only as the context for avatar loading. Taps on the
 * row and on its add view are registered as child clicks, which the adapter's owner handles
 * through the adapter's child-click listener.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyItem
import com.pelrotia.matchmaker.imageloader.ImageLoader
import com.pelrotia.matchmaker.util.StringUtils

class FamliyAdapter(activity: FragmentActivity?) : BaseQuickAdapter<FamilyItem, BaseViewHolder>(R.layout.layout_famliy_itme) {
    /**
     * Passed to ImageLoader as the load context; it can be null because the constructor accepts
     * null.
     */
    var activity: FragmentActivity? = null

    init {
        this.activity = activity
    }

    override fun convert(helper: BaseViewHolder, item: FamilyItem) {
        // In these calls setGone's flag means visible: true makes the view VISIBLE and false makes
        // it GONE, so each branch shows exactly one of the medal image and the rank number. Both
        // are set on every bind because rows are recycled.
        if (helper.position == 0) {
            helper.setGone(com.pelrotia.xintian.R.id.iv_famliy_rank, true)
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_rank_num, false)
            helper.setImageResource(com.pelrotia.xintian.R.id.iv_famliy_rank, R.drawable.bg_rank_first)
        } else if (helper.position == 1) {
            helper.setGone(com.pelrotia.xintian.R.id.iv_famliy_rank, true)
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_rank_num, false)
            helper.setImageResource(com.pelrotia.xintian.R.id.iv_famliy_rank, R.drawable.bg_rank_second)
        } else if (helper.position == 2) {
            helper.setGone(com.pelrotia.xintian.R.id.iv_famliy_rank, true)
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_rank_num, false)
            helper.setImageResource(com.pelrotia.xintian.R.id.iv_famliy_rank, R.drawable.bg_rank_thirdly)
        } else {
            // From position 3 on, the number shown is one above the zero-based position, so
            // position 3 displays 4.
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_rank_num, true)
            helper.setGone(com.pelrotia.xintian.R.id.iv_famliy_rank, false)
            helper.setText(com.pelrotia.xintian.R.id.tv_famliy_rank_num, (helper.position + 1).toString())
        }
        helper.setText(com.pelrotia.xintian.R.id.tv_famliy_name, item.name)
        helper.setText(com.pelrotia.xintian.R.id.tv_famliy_dec, item.declaration)
        // Shows the member count, then popularity, with the popularity value taken from item.cost
        // and shortened by StringUtils.formatCount.
        helper.setText(com.pelrotia.xintian.R.id.tv_famliy_number, "人数:" + item.count + "   " + "人气:" + StringUtils.formatCount(item.cost))
        ImageLoader.loadImageWithDefault(activity, item.avatar, helper.getView<ImageView>(com.pelrotia.xintian.R.id.iv_famliy_avatar), R.drawable.avatar_famliy_defalut)
        // The applying label and the add view are mutually exclusive, and both are set on every
        // bind so a recycled row never keeps the previous item's state.
        if (item.isApplying) {
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_applying, true)
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_add, false)
        } else {
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_applying, false)
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_add, true)
        }
        helper.addOnClickListener(com.pelrotia.xintian.R.id.root_famliy_item)
                .addOnClickListener(com.pelrotia.xintian.R.id.tv_famliy_add)
    }
}
