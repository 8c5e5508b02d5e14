/*
 * Tab-group screen with four tabs, each hosting an AllStudentFragment whose arguments hold a
 * different task type under the key AllStudentFragment.TYPE_JOB. onLoadTabs builds one argument
 * Bundle per tab and pairs it with a title in a TextHintTab. The order of the returned list is the
 * order of the tabs.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.talvetra.framework.base.BaseScrollTabGroupFragment
import com.talvetra.framework.base.tabinfo.FragmentTabInfo
import com.talvetra.framework.base.tabinfo.TabSlidingIndicator
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.view.TextHintTab
import java.util.Arrays

class TaskFragment: BaseScrollTabGroupFragment() {
    override fun getLayout() = R.layout.fragment_student_award
    override fun initViews(view: View?) {}
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The color string is ARGB with alpha 00, so the selected-tab indicator is drawn fully
        // transparent and no underline shows.
        getTabLayout().setSelectedTabSlidingIndicator(TabSlidingIndicator(0, Color.parseColor("#00FFFFFF")))
    }

    override fun onLoadTabs(): MutableList<out FragmentTabInfo> {
        val unverified = Bundle().apply {
            putInt(AllStudentFragment.TYPE_JOB, AllStudentFragment.TYPE_UNDER_REVIEW)
        }

        val sevenTask = Bundle().apply {
            putInt(AllStudentFragment.TYPE_JOB, AllStudentFragment.TYPE_SEVEN_DAY_TASK)
        }
        // The variable names do not match their constants: twentySevenTask carries
        // TYPE_THIRTY_DAY_TASK and oneHundredAndEightyTask carries TYPE_MONTHLY_TASK.
        val twentySevenTask = Bundle().apply {
            putInt(AllStudentFragment.TYPE_JOB, AllStudentFragment.TYPE_THIRTY_DAY_TASK)
        }
        val oneHundredAndEightyTask = Bundle().apply {
            putInt(AllStudentFragment.TYPE_JOB, AllStudentFragment.TYPE_MONTHLY_TASK)
        }
        // Arrays.asList returns a fixed-size list backed by the array, so code that receives it
        // cannot add or remove tabs.
        val tabInfoList = Arrays.asList(TextHintTab("审核中", AllStudentFragment::class.java, unverified),
            TextHintTab("7日任务", AllStudentFragment::class.java, sevenTask),
            TextHintTab("30日任务", AllStudentFragment::class.java, twentySevenTask),
            TextHintTab("月保级任务", AllStudentFragment::class.java, oneHundredAndEightyTask))

        return tabInfoList
    }
}
