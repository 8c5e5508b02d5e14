package com.pelrotia.matchmaker.hongniang.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.hongniang.bean.TaskCenterBean

/**
 * Rows of the task center. The row layout is static, so nothing is bound per item.
 */
class TaskCenterAdapter(val context: Context, layoutResId: Int, data: List<TaskCenterBean>) :
    BaseQuickAdapter<TaskCenterBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: TaskCenterBean?) {
    }
}
