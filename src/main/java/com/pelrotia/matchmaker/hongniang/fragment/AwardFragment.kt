/*
 * Shows a scrolling tab group, using the fragment_student_award layout, with two tabs that both
 * host AllStudentFragment. One tab gets the week type and the other the month type through its
 * argument bundle. Once the activity is created, the selected-tab indicator is styled with the
 * hn_color_dusk colour.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.os.Bundle
import android.view.View

import com.talvetra.framework.base.BaseScrollTabGroupFragment
import com.talvetra.framework.base.tabinfo.FragmentTabInfo
import com.talvetra.framework.base.tabinfo.TabSlidingIndicator
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.view.TextHintTab

import java.util.Arrays

class AwardFragment : BaseScrollTabGroupFragment() {

    override fun getLayout(): Int {
        return R.layout.fragment_student_award
    }

    override fun onLoadTabs(): MutableList<out FragmentTabInfo> {
        val args1 = Bundle()
        // Both tabs use the same fragment class, so the TYPE value in each bundle is the only
        // thing that tells the week instance from the month instance.
        args1.putInt(AllStudentFragment.TYPE, AllStudentFragment.TYPE_WEEK)

        val args2 = Bundle()
        args2.putInt(AllStudentFragment.TYPE, AllStudentFragment.TYPE_MONTH)
        return Arrays.asList(
            TextHintTab("本周", AllStudentFragment::class.java, args1),
            TextHintTab("本月", AllStudentFragment::class.java, args2)
        )
    }

    override fun initViews(contentView: View?) {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getTabLayout().setSelectedTabSlidingIndicator(
            TabSlidingIndicator(
                0,
                resources.getColor(R.color.hn_color_dusk)
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
