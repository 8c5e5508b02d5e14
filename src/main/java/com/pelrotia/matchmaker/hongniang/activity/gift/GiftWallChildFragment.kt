/*
 * Shows a user's gift wall: a header with avatar, name and lit-versus-total gift counts, plus one
 * tab per gift category. Each tab opens either a normal gift list or a medal list. initViews reads
 * the fragment arguments, including a serialized GiftWallBaseInfoBean, whose tab list onLoadTabs
 * then turns into tabs. The fragment also listens on EventBus for newer GiftWallBaseInfoBean
 * events, which refresh the counts and retitle the tabs in place. It unregisters in onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.activity.gift

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talvetra.framework.base.BaseScrollTabGroupFragment
import com.talvetra.framework.base.tabinfo.FragmentTabInfo
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.view.TextUnNumTabInfo
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class GiftWallChildFragment : BaseScrollTabGroupFragment() {

    private var ivClose: View? = null
    private var ivAvatar: ImageView? = null
    private var tvName: TextView? = null

    private var tvLightNum: TextView? = null
    private var tvTotalNum: TextView? = null
    private var tvPageTitle: TextView? = null

    private var remoteUid: String? = null
    private var scene: String? = null
    private var sceneId: String? = null
    private var roomId: String? = null
    private var tabInfoLists: List<GiftTabList>? = null

    /**
     * Inside GiftWallActivity this finishes the activity. Anywhere else it posts
     * CloseGiftWallEvent, leaving the close to whichever host listens for it.
     */
    private fun onCloseClick(view: View) {
        if (activity is GiftWallActivity) {
            (activity as GiftWallActivity).finish()
        } else {
            EventBus.getDefault().post(CloseGiftWallEvent())
        }
    }

    override fun initViews(view: View?) {
        // Registered here and removed in onDestroy, where the isRegistered check keeps the
        // unregister from running for an instance that never registered.
        EventBus.getDefault().register(this)
        arguments?.let {
            remoteUid = it.getString("remoteUid")
            scene = it.getString("scene")
            sceneId = it.getString("sceneId")
            roomId = it.getString("roomId")
        }
        ivClose = view?.findViewById(com.pelrotia.xintian.R.id.iv_close)
        ivAvatar = view?.findViewById(R.id.iv_avatar)
        tvName = view?.findViewById(R.id.tv_user_name)

        tvPageTitle = view?.findViewById(R.id.tv_page_title)
        tvLightNum = view?.findViewById(R.id.tv_light_num)
        tvTotalNum = view?.findViewById(R.id.tv_total_num)
        arguments?.let {
            // This bundle carries the initial header numbers and the tab list. If it is absent or
            // of another type, tabInfoLists stays null and onLoadTabs yields no tabs.
            it.getSerializable("tabInfo")?.let { tab ->
                if (tab is GiftWallBaseInfoBean) {
                    tabInfoLists = tab.tabInfoList
                    ImageLoader.loadUrl(activity, tab.userAvatar, ivAvatar)
                    tvName?.text = tab.userName
                    tvLightNum?.text = tab.lightGiftNums.toString()
                    // The total follows the lit count after a slash, so 12 lit of 40 reads as "12"
                    // and "/40".
                    tvTotalNum?.text = "/${tab.allGiftNums}"
                }
            }
        }
        ivClose?.setOnClickListener {
            onCloseClick(it)
        }
        // Only when embedded outside GiftWallActivity are the close button, avatar and title
        // pushed down, using dp values converted to pixels.
        if (activity !is GiftWallActivity) {
            (ivClose?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = ViewOutlineUtils.dpToPx(25f)
                ivClose?.layoutParams = this
            }
            (ivAvatar?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = ViewOutlineUtils.dpToPx(59f)
                ivAvatar?.layoutParams = this
            }
            (tvPageTitle?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = ViewOutlineUtils.dpToPx(23f)
                tvPageTitle?.layoutParams = this
            }
        }

        // The second logged field is "1" when scene equals "0" and "2" for any other scene. The
        // fifth field below is "1" for the viewer's own wall and "2" for someone else's.
        val type = if (StringUtils.isEqual(scene, "0")) "1" else "2"
        if (StringUtils.isEqual(remoteUid, UserManager.getInstance().uid)) {
            //自己的
            EventLogger.logStateEvent("giftwall_show", type, "", "", "1", "")
        } else {
            //访问别人的礼物墙
            EventLogger.logStateEvent("giftwall_show", type, "", "", "2", "")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getTabLayout().setSelectedTabSlidingIndicator(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun compareTabOrder(a: GiftTabList, b: GiftTabList): Int {
        // Orders tabs by ascending tabOrder. Equal orders return 0, and Collections.sort is
        // stable, so such tabs keep their incoming relative order.
        return if (a.tabOrder < b.tabOrder) -1 else if (a.tabOrder == b.tabOrder) 0 else 1
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GiftWallBaseInfoBean) {
        tvLightNum?.text = event.lightGiftNums.toString()
        tvTotalNum?.text = "/${event.allGiftNums}"
        // The counts are refreshed even when the list is empty; only the tab titles are left
        // unchanged.
        if (ListUtils.isEmpty(event.tabInfoList)){
            return
        }
        event.tabInfoList?.let { tabs ->
            Collections.sort(tabs) { a, b -> compareTabOrder(a, b) }
        }
        // Titles are assigned by position after sorting: entry i renames the i-th loaded tab. The
        // event list must therefore line up with the loaded tabs and be no longer than them. For
        // example, tabName "Rare" with lightNum 3 becomes "Rare(3)".
        for (item in 0 until event.tabInfoList!!.size) {
            (getTabInfoList()[item] as TextUnNumTabInfo).title =
                event.tabInfoList!![item].tabName + "(" + event.tabInfoList!![item].lightNum + ")"
        }
    }

    /**
     * Builds one tab per stored entry, in the order the bean supplied, with no sorting here.
     */
    override fun onLoadTabs(): MutableList<FragmentTabInfo> {
        if (ListUtils.isEmpty(tabInfoLists)) {
            return mutableListOf()
        }
        val list = mutableListOf<FragmentTabInfo>()
        tabInfoLists!!.forEach {
            // Every child receives the same user, room and scene context, plus its own tabType.
            val bundle = Bundle().apply {
                putString("remoteUid", remoteUid)
                putString("roomId", roomId)
                putString("tabType", it.tabType)
                putString("sceneId", sceneId)
                putString("scene", scene)
            }
            // A tabSeries of "0" selects NormalGiftFragment; any other value selects
            // GiftMedalFragment.
            if (StringUtils.isEqual(it.tabSeries, "0")) {
                list.add(TextUnNumTabInfo(it.tabName + "(" + it.lightNum + ")", NormalGiftFragment::class.java, bundle))
            } else {
                list.add(TextUnNumTabInfo(it.tabName + "(" + it.lightNum + ")", GiftMedalFragment::class.java, bundle))
            }

        }
        return list
    }

    override fun getLayout(): Int = R.layout.fragment_child_gift_wall
}
