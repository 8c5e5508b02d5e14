package com.pelrotia.matchmaker.hongniang.adapter

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.BlackDataInfo
import com.pelrotia.matchmaker.databinding.ItemBlackABinding

/**
 * 黑名单列表，每行由item_black_a的绑定显示，"解除"按钮作为子控件点击交给页面处理
 */
class BlankAdapter : BaseQuickAdapter<BlackDataInfo, BaseViewHolder>(R.layout.item_black_a) {
    override fun convert(helper: BaseViewHolder, item: BlackDataInfo?) {
        val binding = DataBindingUtil.getBinding<ItemBlackABinding>(helper.itemView)
                ?: DataBindingUtil.bind<ItemBlackABinding>(helper.itemView)
        binding?.setBlackData(item)
        binding?.executePendingBindings()
        helper.addOnClickListener(R.id.tv_apply_content)
    }
}
