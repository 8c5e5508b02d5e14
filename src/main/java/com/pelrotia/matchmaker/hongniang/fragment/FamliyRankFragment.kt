/*
 * Hosts four family leaderboard tabs, each a FamilyRankDayFragment given its board by a "TYPE"
 * argument, in the order recommend, daily, weekly, general. onLoad can jump to the daily tab when
 * "isChat" is set, and logs which board is shown first. After that, TabPageChangeListener logs
 * every tab switch using the same position order. The help icon opens a rules dialog whose weekly
 * prize amounts come from a stored config value.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.talvetra.baseroom.utils.preference.SpHelper
import com.talvetra.framework.base.BaseScrollTabGroupFragment
import com.talvetra.framework.base.tabinfo.FragmentTabInfo
import com.talvetra.framework.view.viewpager.ScrollViewPager
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.view.FamilyTabInfo
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog
import com.pelrotia.matchmaker.util.Analytics

class FamliyRankFragment : BaseScrollTabGroupFragment() {
    override fun getLayout(): Int {
        return R.layout.famliy_rank_item
    }

    override fun initViews(contentView: View?) {
    }


    /**
     * The list order fixes tab positions 0 to 3, which setCurrentTab(1) and onPageSelected both
     * rely on.
     */
    override fun onLoadTabs(): MutableList<out FragmentTabInfo> {
        //推荐
        val bundleR = Bundle()
        bundleR.putInt("TYPE", FamilyRankDayFragment.TYPE_RECOMMEND)
        //日榜
        val bundleD = Bundle()
        bundleD.putInt("TYPE", FamilyRankDayFragment.TYPE_DAILY)
        //周榜
        val bundleW = Bundle()
        bundleW.putInt("TYPE", FamilyRankDayFragment.TYPE_WEEKLY)
        //总榜
        val bundleG = Bundle()
        bundleG.putInt("TYPE", FamilyRankDayFragment.TYPE_GENERAL)

        return mutableListOf(
            FamilyTabInfo("附近", FamilyRankDayFragment::class.java, bundleR),
            FamilyTabInfo("日榜", FamilyRankDayFragment::class.java, bundleD),
            FamilyTabInfo("周榜", FamilyRankDayFragment::class.java, bundleW),
            FamilyTabInfo("总榜", FamilyRankDayFragment::class.java, bundleG)
        )
    }

    override fun onLoad() {
        super.onLoad()
        if (arguments != null) {
            // A missing "isChat" key reads as false.
            val isChat = requireArguments().getBoolean("isChat")
            if (isChat) {
                Analytics.track("familypage_dailylist")
                // Position 1 is the daily tab.
                setCurrentTab(1)
            } else {
                Analytics.track("familypage_recommendlist")
            }
        }
    }

    /**
     * Runs after the base class has built the view, so iv_tip and the pager can be found; either
     * cast throws if its view is missing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.findViewById<View>(R.id.iv_tip) as ImageView).setOnClickListener(::onHelpClicked)
        (view?.findViewById<View>(R.id.pagertabcontent) as ScrollViewPager)
            .addOnPageChangeListener(TabPageChangeListener())
    }

    private fun onHelpClicked(view: View) {
        // Holds a JSON array of the first-, second- and third-place weekly rewards; the default is
        // used when nothing is stored.
        val moneyStr =
            SpHelper.getString(GameApplication.getContext(), "config_money", "[1500,1000,500]")
        val gson = Gson()
        // With a raw ArrayList, Gson reads JSON numbers as Double, so each entry is cast to Number
        // and converted, e.g. 1500.0 becomes 1500. The array needs at least three entries or the
        // index reads throw.
        val money = gson.fromJson(moneyStr, ArrayList::class.java)

        val one = (money[0] as Number).toInt()
        val two = (money[1] as Number).toInt()
        val third = (money[2] as Number).toInt()

        val msg =
            "1、家族榜单有什么用？\n" +
                    "- 周榜前三的家族将获得官方奖励，第一名奖励${one}元+家族红包、第二名奖励${two}元+家族红包、第三名奖励${third}元+家族红包；\n" +
                    "- 日榜和总榜排名靠前将吸引更多用户加入家族一起聊天交友、一起捍卫家族荣耀；\n" +
                    "\n" +
                    "2、如何提高家族排名？\n" +
                    "- 家族榜单根据家族人气值来进行排名；\n" +
                    "- 家族群内聊天、送礼、发红包等行为均可增加家族人气值，其中送礼和发红包将大大增加人气值；\n" +
                    "\n" +
                    "3、榜单更新时间？\n" +
                    "- 日榜：统计家族当日实时人气值；\n" +
                    "- 周榜：统计家族每周一至当前总人气值；\n" +
                    "- 总榜：统计家族累计全部人气值；\n" +
                    "\n" +
                    "4、若发现家族违规获取人气值，官方将进行封禁处理；"
        Analytics.track("familypage_help")
        // The listener is null because the dialog needs no callback.
        CommonDialog.show(activity, "家族榜单规则说明", msg, "我知道了", "", null)

    }

    class TabPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float, positionOffsetPixels: Int
        ) {

        }

        /**
         * Maps positions to event names in the same order as onLoadTabs, e.g. 2 logs
         * "familypage_weeklylist"; any other position logs an empty name.
         */
        override fun onPageSelected(position: Int) {
            val eventId = when (position) {
                3 -> "familypage_generallist"
                1 -> "familypage_dailylist"
                2 -> "familypage_weeklylist"
                0 -> "familypage_recommendlist"
                else -> ""
            }
            Analytics.track(eventId)
        }
    }

}
