/*
 * Feeds a ViewPager from two parallel lists: fragmentList gives the pages and their count, and
 * list gives the title at the same index. The title list therefore needs at least as many entries
 * as there are fragments.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class FragmentTitlePagerAdapter(
        fm: FragmentManager,
        var list: ArrayList<String>,
        val fragmentList: ArrayList<Fragment>
) : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return fragmentList.size
    }
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position]
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page after
     * notifyDataSetChanged, so changes to fragmentList show up.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
