package com.pelrotia.matchmaker.hongniang.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorviria.mcamera.filtermanager.MMPresetFilter
import com.pelrotia.matchmaker.R

/**
 * 拍照页的滤镜列表，selectedIndex 处的滤镜显示选中框
 */
class FilterAdapter(var activity: Activity?) : BaseQuickAdapter<MMPresetFilter, BaseViewHolder>(R.layout.hani_listitem_anchor_tool_effect_settings_new) {

    private var selectedIndex = 1

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun convert(helper: BaseViewHolder, item: MMPresetFilter?) {
        if (item == null) return
        val icon = helper.getView<ImageView>(R.id.settings_iv)
        if (activity != null && !activity!!.isFinishing) {
            Glide.with(icon).load(item.mFilterIcon).into(icon)
        }
        helper.setText(R.id.settings_nick_tv, item.mFilterName?.toString() ?: "")
        helper.getView<View>(R.id.settings_check_img).visibility =
            if (helper.adapterPosition - headerLayoutCount == selectedIndex) View.VISIBLE else View.INVISIBLE
    }
}
