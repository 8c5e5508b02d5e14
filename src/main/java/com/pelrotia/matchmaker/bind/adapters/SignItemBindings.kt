/*
 * Turns a 1-based sign-in day index and the task's sign-in progress into the state flags and
 * labels a SignItemView draws.
 */
package com.pelrotia.matchmaker.bind.adapters

import androidx.databinding.BindingAdapter
import com.pelrotia.matchmaker.bean.TaskInfo
import com.pelrotia.matchmaker.view.SignItemView

/**
 * 签到项适配器
 */
object SignItemBindings {
    /**
     * 绑定签到项数据
     */
    @JvmStatic
    @BindingAdapter("bindSignIndex", "bindSignData", requireAll = false)
    fun bindSignItem(
        itemView: SignItemView,
        index: Int,
        taskInfo: TaskInfo
    ) {
        // 判断签到
        val completedDays = taskInfo.day
        // 是否是签到日
        val isCompleted = completedDays > index
        // Example: with day 3, index 2 is completed, index 3 is today and index 4 is still to
        // come.
        val isToday = completedDays == index
        val isToBeCompleted = completedDays < index
        // true签到文字 false为签到爱心
        val isSignText = if (taskInfo.signUnits.size >= index) {
            // An empty unit, or one without 爱心, keeps the text style; only a unit containing 爱心
            // shows the heart.
            taskInfo.signUnits[index - 1].isNullOrEmpty() || (!taskInfo.signUnits[index - 1].contains("爱心"))
        } else {
            true
        }

        // Joins the day's configured amount and unit; an index outside either list yields an empty
        // label.
        val rewardText = try {
            taskInfo.signConfig[index - 1] + taskInfo.signUnits[index - 1]
        } catch (e: Exception) {
            ""
        }

        // 设置签到视图状态
        itemView.bindState(
            isCompleted,
            isToday,
            isToBeCompleted,
            isSignText,
            index.toString(),
            rewardText
        )
    }
}
