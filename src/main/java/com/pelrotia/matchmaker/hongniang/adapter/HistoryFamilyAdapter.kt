package com.pelrotia.matchmaker.hongniang.adapter

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyHistoryBean
import com.pelrotia.matchmaker.image.ImageLoader

/**
 * Families the user has browsed; rows share the nearby family layout and the "go" button is the
 * only child click.
 */
class HistoryFamilyAdapter(var activity: FragmentActivity?) : BaseQuickAdapter<FamilyHistoryBean, BaseViewHolder>(R.layout.item_near_family_layout) {

    override fun convert(helper: BaseViewHolder, item: FamilyHistoryBean) {
        helper.setText(com.pelrotia.xintian.R.id.tv_family_name, item.name)
        helper.setText(R.id.tv_member_count, "${item.count}人")
        // The history carries no sex rate, description or red packet, so those parts stay hidden.
        helper.setVisible(R.id.tv_sex_rate, false)
        helper.setText(R.id.tv_family_desc, "")
        helper.setVisible(R.id.iv_redbag, false)
        helper.addOnClickListener(R.id.tv_go_open)
        ImageLoader.loadUrlWithPlaceholder(activity, item.icon, helper.getView<ImageView>(com.pelrotia.xintian.R.id.iv_family_avatar), R.drawable.icon_family_avatar_default)
    }
}
