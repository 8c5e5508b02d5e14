/*
 * Room hall screen with a hot tab, a friend tab, a create-room button and an animated leaderboard
 * entry. After setup it loads rank info, and a successful load installs the leaderboard click. It
 * also shows a teenager-mode notice at most once per day. Creating a room runs a chain: the avatar
 * dialog, then local RoomSession checks, then a server pre-check. The pre-check status decides
 * between opening the create dialog directly and first offering to enter or leave an existing
 * room. A shared LoadingDialog is shown before the pre-check and dismissed by both of its result
 * callbacks, and again when the room list arrives or fails.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.MomoTabLayout
import com.talvetra.framework.base.BaseActivity
import com.talvetra.framework.base.BaseScrollTabGroupFragment
import com.talvetra.framework.base.BaseTabOptionFragment
import com.talvetra.framework.base.tabinfo.FragmentTabInfo
import com.talvetra.framework.base.tabinfo.TabSlidingIndicator
import com.talvetra.framework.utils.StatusBarUtil
import com.talvetra.mmutil.toast.ToastUtil
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.pelrotia.matchmaker.AppUtils
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity
import com.pelrotia.matchmaker.hongniang.bean.CreateRoomBean
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.dialogfragment.CreateRoomDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.TeenagerModeNoticeDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.hongniang.view.TextHintTab
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.AbTestManager
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.SwitchEnum
import com.pelrotia.matchmaker.view.LoadingDialog
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class RoomCenterFragment : BaseScrollTabGroupFragment(),View.OnClickListener {

    /**
     * Create-room button and leaderboard animation, both bound in initViews; as lateinit fields,
     * touching them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mTvCreatRoom:View
    private lateinit var mSVGARank: MomoSVGAImageView

    /**
     * Refreshes whichever child fragment is current, choosing the call by its concrete type; any
     * other type, or no current fragment, matches no branch and nothing happens.
     */
    fun setTabRefreshClick(){
        val hRoomFragment = getCurrentFragment()
        when(hRoomFragment) {
            is HotRoomFragment -> {
                //热门刷新
                hRoomFragment.scrollToTopAndRefresh()
            }
            is FriendRoomFragment -> {
                hRoomFragment.refreshToTop()
            }
            is LoverRoomFragment -> {
                hRoomFragment.scrollToTopAndRefresh() //配对
            }
        }
    }

   /**
    * Selects the friend tab (index 1) only while AppSessionManager.isSocketConnected is set, then
    * clears that flag, so the redirect happens once and later calls fall back to the hot tab
    * (index 0); exceptions from tab selection are swallowed.
    */
   fun showFriend(isShow:Boolean) {
       try {
           if (AppSessionManager.isSocketConnected) {
               //判断已连接
               setCurrentTab(1)
               AppSessionManager.isSocketConnected = false
           } else {
               setCurrentTab(0) //默认
           }
       } catch (e:Exception){

       }
   }

    /**
     * On every resume, resets the host MainTabActivity's selectedTabIndex to -1 and reports room
     * state to AutoPollingManager; the cast throws if the fragment sits in any other activity.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        (requireActivity() as MainTabActivity).selectedTabIndex = -1
        AutoPollingManager.getInstance().sendRoomState("", "", "2")
    }

    override fun initViews(view: View) {
        // Pads the content down by the status bar height so the tabs are not drawn beneath it.
        getContentView().setPadding(0, StatusBarUtil.getStatusBarHeight(AppUtils.getContext()), 0, 0)

        mTvCreatRoom = view.findViewById(R.id.iv_create_room)
        mSVGARank = view.findViewById(R.id.svga_rank)

        mTvCreatRoom.setOnClickListener(this)
        mSVGARank.startSVGAAnim("room_rank.svga", -1)
    }

    /**
     * Fetches leaderboard info and installs the leaderboard click handler only on success; if the
     * request fails, this method sets no click handler and the error is only printed. A click
     * always logs the stat but navigates only when rankGoto is non-empty.
     */
    private fun getRankInfo() {
        ApiHelper.getApiService().getRankInfo()
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ bean ->  //ok
            mSVGARank.setOnClickListener { view ->
                StatUtil.logSimpleClick("click_leaderboard")
                if (StringUtils.isNotEmpty(bean.rankGoto)) {
                    NotifyActionRouter.handleUri(context, GotoUrlUtils.toGotoUrl(bean.rankGoto))
                }
            }
        }, { throwable ->
            throwable.printStackTrace() //error
        })
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An indicator colour with zero alpha hides the sliding indicator under the selected tab.
        getTabLayout().setSelectedTabSlidingIndicator(
            TabSlidingIndicator(0, Color.parseColor("#00FFFFFF")))
        // Forwards tab selections to the view found by getViewPagerId; the cast throws if that
        // view is missing or is not a ViewPager.
        tabLayout.addOnTabSelectedListener(
            TabSelectedListener(
                findViewById(
                    getViewPagerId()
                ) as ViewPager
            )
        )

        tabLayout.setTabTextColors(
            Color.parseColor("#A8ACBD"),
            Color.parseColor("#34384C")
        )
        getRankInfo()
        showYoungModeDialog()
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        // Only the create-room button is handled; the chain continues only when UpAvatarDialog
        // reports false to onShowResult, and a true result ends it here.
        if(v == mTvCreatRoom){
            UpAvatarDialog.show(activity as BaseActivity, 6, object : UpAvatarDialog.OnUploadAvatarShowListener {
                override fun onShowResult(success: Boolean) {
                    if (!success) {
                        // Local checks run before any request: a roomView with pendingExit means a
                        // room was already created, and a roomView alone means the user is still
                        // connected; either case shows a toast and stops.
                        if (RoomSession.getInstance().roomView != null && RoomSession.getInstance().pendingExit) {
                            ToastUtil.show("你已经创建了房间，无法重复创建")
                        } else if (RoomSession.getInstance().roomView != null) {
                            ToastUtil.show("你当前还在连线中，无法创建房间")
                        } else {
                            // Loading is shown before the pre-check, and both the success and
                            // error consumers below dismiss it.
                            LoadingDialog.showLoading(context)
                            val observable =
                                ApiHelper.getApiService().beforeCreateRoom("beforeCreateRoom") //检查创建房间
                            observable.compose(TheadHelper.applySchedulers())
                                .compose(ResponseTransformer.handleResult())
                                .subscribe({ creatStatus ->
                                    LoadingDialog.dismissLoading()
                                    // The status comes back as a Double in the response map, so 0,
                                    // 1 and 2 are compared as 0.0, 1.0 and 2.0. A missing status
                                    // makes !! throw, which RxJava's lambda subscriber passes to
                                    // the error consumer below. Any other value does nothing, and
                                    // loading is already dismissed.
                                    val status = (creatStatus["status"] as Double?)!!
                                    if (0.0 == status) {
                                        gotoCreateRoomDialog()
                                    } else if (1.0 == status) {
                                        CommonDialogs2.showUpDownDialog(
                                            AppSessionManager.getTopActivity(),
                                            "温馨提示", "你的房间还未解散，不可再次创建房间",
                                            "进入我的房间",
                                            "解散，并重新创建房间",
                                            object : CommonDialogs2.DialogActionListener {
                                                override fun positiveClick() {
                                                    val activity = AppSessionManager.getTopActivity()
                                                    // Re-enters the existing room using the mode and
                                                    // roomid from the pre-check; if a key is missing,
                                                    // toString() on null gives the text "null".
                                                    RoomRouter.enterRoom(
                                                        activity,
                                                        creatStatus["mode"].toString(),
                                                        creatStatus["roomid"].toString(),
                                                        "create_room", ""
                                                    )
                                                }

                                                // Exits the existing room first and opens the create
                                                // flow only after the exit succeeds; an exit error
                                                // is ignored, so the user sees nothing further.
                                                override fun negativeClick() {
                                                    val map: MutableMap<String, String> =
                                                        HashMap()
                                                    map["action"] = "exitRoom"
                                                    map["reason"] = "0"
                                                    map["roomId"] =
                                                        creatStatus["roomid"].toString()
                                                    ApiHelper.getApiService().exitRoomTasks(map)
                                                        .compose(TheadHelper.applySchedulers())
                                                        .compose(ResponseTransformer.handleResult())
                                                        .subscribe({
                                                            gotoCreateRoomDialog()
                                                        }) { throwable: Throwable? -> }
                                                }
                                            })
                                    } else if (2.0 == status) {
                                        CommonDialogs2.showUpDownDialog(
                                            AppSessionManager.getTopActivity(),
                                            "温馨提示", "你当前还在连线，不可创建房间",
                                            "进入我连线的房间",
                                            "退出，并创建房间",
                                            object : CommonDialogs2.DialogActionListener {
                                                override fun positiveClick() {
                                                    val activity = AppSessionManager.getTopActivity()
                                                    RoomRouter.enterRoom(
                                                        activity,
                                                        creatStatus["mode"].toString(),
                                                        creatStatus["roomid"].toString(),
                                                        "create_room", ""
                                                    )
                                                }

                                                override fun negativeClick() {
                                                    val map: MutableMap<String, String> =
                                                        HashMap()
                                                    map["action"] = "exitRoom"
                                                    map["reason"] = "0"
                                                    map["roomId"] =
                                                        creatStatus["roomid"].toString()
                                                    ApiHelper.getApiService().exitRoomTasks(map)
                                                        .compose(TheadHelper.applySchedulers())
                                                        .compose(ResponseTransformer.handleResult())
                                                        .subscribe({
                                                            gotoCreateRoomDialog()
                                                        }) { throwable: Throwable? -> }
                                                }
                                            })
                                    }
                                }, Consumer<Throwable> { throwable: Throwable? ->
                                    LoadingDialog.dismissLoading()
                                })
                        }
                    }
                }
            })
        }
    }

    /**
     * Loads the user's room list and hands it to CreateRoomDialogFragment; both handlers dismiss
     * loading, whichever path called this.
     */
    @SuppressLint("CheckResult")
    private fun gotoCreateRoomDialog() {
        ApiHelper.getApiService().getMyRoomList("getMyRoomList")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe( Consumer<CreateRoomBean?> {
                    bean: CreateRoomBean? ->
                    onMyRoomLoaded(bean)
                }, Consumer {
                    throwable : Throwable? ->
                    onMyRoomError(throwable)
                })
    }
    /**
     * A null bean only dismisses loading, and no create dialog is shown.
     */
    private fun onMyRoomLoaded(bean: CreateRoomBean?) {
        LoadingDialog.dismissLoading()
        if (bean != null) {
            CreateRoomDialogFragment.showDialog(activity, bean)
        }
    }

    /**
     * Failures are not reported to the user; loading is just dismissed.
     */
    private fun onMyRoomError(throwable: Throwable?) {
        LoadingDialog.dismissLoading()
    }

    /**
     * Shows the teenager-mode notice at most once per calendar day. The last day it was shown is
     * stored as yyyy_MM_dd in GiftPrefs, compared with today through isSameDay, and rewritten only
     * after the dialog is shown.
     */
    private fun showYoungModeDialog() {
        val app = GameApplication.getContext()
        val is_shown = 
            GiftPrefs.getString(app, "young_mode_dialog_show", "")
        val format = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())
        val dateStr = format.format(Date())
        if (StringUtils.isSameDay(is_shown, dateStr)) {
            return
        }
        // A nonzero likeCount skips the notice without storing the date, so the check runs again
        // on the next call.
        if (AppSessionManager.getInstance().likeCount != 0) {
            return
        }
        TeenagerModeNoticeDialog.getInstance().showDialog(fragmentManager)
        GiftPrefs.putString(app, "young_mode_dialog_show", dateStr)
    }

    /**
     * Passes tab selections through to the ViewPager; the reselect override only calls the base
     * behaviour.
     */
    internal class TabSelectedListener(viewPager: ViewPager?) :
        MomoTabLayout.ViewPagerOnTabSelectedListener(viewPager) {
        override fun onTabReselected(tab: MomoTabLayout.Tab) {
            super.onTabReselected(tab)
        }

    }

    /**
     * Tab order fixes the indices used elsewhere: 0 is the hot tab and 1 is the friend tab,
     * matching showFriend and the stat events in onTabChanged.
     */
    override fun onLoadTabs(): List<FragmentTabInfo> {
        return mutableListOf(TextHintTab("热门", HotRoomFragment::class.java), TextHintTab("交友", FriendRoomFragment::class.java))
    }

    /**
     * Logs a page stat for index 0 or 1 after the base handling; any other index logs nothing.
     */
    override fun onTabChanged(index: Int, tabOptionFragment: BaseTabOptionFragment?) {
        super.onTabChanged(index, tabOptionFragment)
        when (index) {
            0 -> {
                StatUtil.logSimpleClick("p_room_hot")
            }
            1 -> {
                StatUtil.logSimpleClick("p_room_pal")
            }
        }
    }

    /**
     * Selects the tab at index 2 when the RoomTabAB switch is on; any exception from the switch
     * check or the tab selection is swallowed.
     */
    override fun onLoad() {
        super.onLoad()
        try {
            if (AbTestManager.isSwitchEnabled(SwitchEnum.RoomTabAB)) {
                setCurrentTab(2)
            }
        } catch (e:Exception){
        }
    }
    /**
     * The layout must contain iv_create_room and svga_rank, which initViews looks up.
     */
    override fun getLayout(): Int {
        return R.layout.higame_layout_fragment_rooms
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
