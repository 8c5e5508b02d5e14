package com.pelrotia.matchmaker.hongniang.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.PercentBeauty

/**
 * 拍照页的美颜项（磨皮、美白、瘦脸、大眼），选中项显示选中图标和选中框
 */
class FaceBeautyAdapter : BaseQuickAdapter<PercentBeauty, BaseViewHolder>(R.layout.hani_listitem_anchor_tool_effect_settings_new) {
    override fun convert(helper: BaseViewHolder, item: PercentBeauty?) {
        if (item == null) return
        helper.getView<ImageView>(R.id.settings_iv)
            .setImageResource(if (item.checked) item.urlAvatarChecked else item.urlAvatar)
        helper.setText(R.id.settings_nick_tv, item.name)
        helper.getView<View>(R.id.settings_check_img).visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
    }
}
