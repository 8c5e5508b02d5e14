/*
 * Shows a paged list of love-room entries and lets the user open a room, withdraw rewards, or
 * start a video call with the remote user. onCreate registers with EventBus and then builds the
 * adapter and StateLayoutManager. It subscribes to the view model's LiveData and requests the
 * first page; onDestroy unregisters. Pages from listResponse are appended to the adapter, while
 * isLoadComplete decides whether the load-more footer continues or ends. Withdraw clicks return as
 * cashContent or noMoneyInfo and open a dialog. Choosing video there requests callInfo, which
 * drives startVideoCall, and EventBus events act only while this activity is on top.
 */
package com.pelrotia.matchmaker.hongniang.activity.loveroom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.CallInfo
import com.pelrotia.matchmaker.bean.LoveRoomListBean
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomCloseEvent
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomRefreshEvent
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomVideoCallEvent
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityLoveRoomListBinding
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.BeforVideoRoomActiviy
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.recommend.RecommendLoadMoreView
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.TakeConditionDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.TakeSelectDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoveRoomListActivity : BaseMVVMActivity<ActivityLoveRoomListBinding, LoveRoomListViewModel>(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        fun start(activity: Activity) {
            // Started for a result with request code 9527; the screen sets result code 9528 when
            // it leaves for a room or a chat.
            activity.startActivityForResult(Intent(activity, LoveRoomListActivity::class.java), 9527)
        }
    }

    /**
     * Nullable and assigned once in initAdapter; every later use goes through ?. so a call before
     * setup does nothing.
     */
    private var listAdapter: BaseQuickAdapter<LoveRoomListBean.LoveRoomItem, BaseViewHolder>? = null

    /**
     * lateinit, so the refresh event handler depends on initAdapter having run in onCreate before
     * any event arrives.
     */
    private lateinit var layoutManager: StateLayoutManager
    override fun initLayoutId(): Int {
        return R.layout.activity_love_room_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before initAdapter, so an event posted during setup could reach the
        // handlers; the refresh handler would then touch layoutManager before it is assigned.
        EventBus.getDefault().register(this)
        initAdapter()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Called by the adapter when the list scrolls to its end. It reuses the first-load call; the
     * refresh handler resets viewModel.index to 0 before calling the same method, so the paging
     * position lives in the view model.
     */
    override fun onLoadMoreRequested() {
        viewModel.getLoveRoomListData()
    }

    fun initAdapter() {
        // The lambda is the retry action for the state layout; loading is shown until the first
        // listResponse or isLoadComplete emission switches to content.
        layoutManager = StateLayoutManager(binding.rvLoveRoomList) { viewModel.getLoveRoomListData() }
        layoutManager.showLoading()
        listAdapter = LoveRoomListAdapter(this)
                .apply {
                    setLoadMoreView(RecommendLoadMoreView())
                    setOnLoadMoreListener(this@LoveRoomListActivity, binding.rvLoveRoomList)
                    setOnItemChildClickListener { adapter, view, i ->
                        val item = adapter.data[i] as LoveRoomListBean.LoveRoomItem
                        when (view.id) {
                            R.id.cl_root_view -> {
                                // Opens the room in mode 3 for the clicked item's user, then sets
                                // result 9528 before finishing so the caller receives it.
                                LoveRoomActivity.start(3, thisActivity(), item.remoteUid, item.remoteUserName)
                                this@LoveRoomListActivity.setResult(9528)
                                finish()
                            }
                            R.id.tv_take_rewards -> {
                                EventLogger.logClickWithSource("truelovehome_withdraw_click", "2")
                                viewModel.beforeWithDrawCash(item)
                            }
                            else -> {
                            }
                        }
                    }
                }
        binding.run {
            listener = object : BackPressListener {
                override fun onBackPress() {
                    finish()
                }
            }
            rvLoveRoomList.adapter = listAdapter
        }

        viewModel.run {
            // True means more pages may follow and the footer stays active; false calls
            // loadMoreEnd so no further load-more requests are made. Content is shown either way,
            // even for an empty list.
            isLoadComplete.observe(this@LoveRoomListActivity) {
                layoutManager.showContent()
                if (it) listAdapter?.loadMoreComplete()
                else listAdapter?.loadMoreEnd()
            }
            callInfo.observe(this@LoveRoomListActivity) {
                startVideoCall(it)
            }
            cashContent.observe(this@LoveRoomListActivity) {
                if (it != null) {
                    // The opt getters fall back to false or an empty string when a key is missing,
                    // so a payload without canDrawCash goes to the condition dialog.
                    val canDrawCash = it.optBoolean("canDrawCash")
                    val needCallTime = it.optString("needCallTime")
                    val canDrawCashNums = it.optString("canDrawCashNums")
                    val doubleDrawCashDes = it.optString("doubleDrawCashDes")
                    val curLevelMsg = it.optString("curLevelMsg")
                    if (canDrawCash) {
                        // Both branches read remoteUser from the view model rather than the
                        // clicked item. If the remote user's name is null, the condition dialog is
                        // skipped without any message.
                        TakeSelectDialog.newInstance(2, remoteUser.value?.remoteUid, canDrawCashNums, doubleDrawCashDes)
                                .showDialog(this@LoveRoomListActivity.supportFragmentManager)
                    } else {
                        remoteUser.value?.remoteUserName?.also { name ->
                            TakeConditionDialog.newInstance(2, name, "${needCallTime}分钟", canDrawCashNums, curLevelMsg)
                                    .showDialog(this@LoveRoomListActivity.supportFragmentManager)
                        }
                    }
                }
            }
            noMoneyInfo.observe(this@LoveRoomListActivity) {
                // An empty or null message shows nothing; showZeroIncomeDialog repeats the same
                // check.
                if (StringUtils.isNotEmpty(it)) {
                    showZeroIncomeDialog(it)
                }
            }
            listResponse.observe(this@LoveRoomListActivity) {
                layoutManager.showContent()
                // Pages are appended, never replaced, so a reload must clear the adapter first, as
                // the refresh handler does.
                if (!it.isNullOrEmpty()) listAdapter?.addData(it)
            }
        }

        // The first page is requested only after every observer is attached.
        viewModel.getLoveRoomListData()
    }

    fun initData() {

    }
    /**
     * The negative button goes to chat and the positive button goes to video. The video button
     * only requests call info, and the call proceeds later through the callInfo observer and
     * startVideoCall.
     */
    private fun showZeroIncomeDialog(content: String?) {
        if (StringUtils.isEmpty(content))
            return
        EventLogger.logSimpleClick("truelovehome_withdraw_incomezreo_show")
        CommonDialogs2.showNewCommonDialog(this, "当前存钱罐没有收益可取出", content, "去视频", "去聊天", object : CommonDialogs2.DialogActionListener {
            override fun negativeClick() {
                EventLogger.logSimpleClick("truelovehome_withdraw_incomezreo_chat_click")
                this@LoveRoomListActivity.setResult(9528)
                // The chat opens only when both uid and name are non-empty, but result 9528 is set
                // and the screen finishes either way.
                if (StringUtils.isNotEmpty(viewModel.remoteUser.value?.remoteUid)
                        && StringUtils.isNotEmpty(viewModel.remoteUser.value?.remoteUserName)) {
                    ChatActivity.startChat(thisActivity(), viewModel.remoteUser.value?.remoteUid,
                            viewModel.remoteUser.value?.remoteUserName, viewModel.remoteUser.value?.remoteUserAvatar)
                }
                finish()
            }

            override fun positiveClick() {
                EventLogger.logSimpleClick("truelovehome_withdraw_incomezreo_video_click")
                viewModel.getCallInfo()
            }

        })
    }
    /**
     * The checks run in order. A busy guide flag or a loaded feed shows a toast and stops. A null
     * callInfo or a null video does nothing. Otherwise camera and audio permissions are requested
     * before any call is placed.
     */
    private fun startVideoCall(callInfo: CallInfo?) {
        if (AppSessionManager.isNewUserGuideShown) {
            ToastUtil.show("正在通话中，无法进入")
        } else if (AppSessionManager.getInstance().isFeedLoaded) {
            ToastUtil.show("您正在音视频房间，请退出后再发起通话")
        } else if (callInfo != null) {
            if (callInfo.video != null) {
                // switchOn "1" shows the do-not-disturb dialog instead of calling.
                if (StringUtils.equals("1", callInfo.video.switchOn)){
                    CommonDialogs2.showNotDisturbDialog(thisActivity(), null)
                    return
                }
                RxPermissions(thisActivity()).request(*arrayOf<String>("android.permission.CAMERA", "android.permission.RECORD_AUDIO"))
                        .subscribe {
                            // Arrives asynchronously after the permission prompt; denial only
                            // shows a toast.
                            val isPermissionOk = it // 获取是否授权，true为授权
                            if (isPermissionOk) {
                                // Female users are checked for balance before calling directly.
                                // Other users go to BeforVideoRoomActiviy with the call's video
                                // info and the remote user's sex.
                                if (AppSessionManager.isFemale()) {
                                    // 女性用户判断是否余额充足，不足充值
                                    if (StringUtils.equals(callInfo.video.balanceEnough, "0")) {
                                        // With price "20" the text reads "当前余额不足20爱心".
                                        val desc = String.format("当前余额不足%s爱心", callInfo.video.price)
                                        RechargeNewDialog(thisActivity(), desc, "from_videochat", viewModel.remoteUser.value?.remoteUserAvatar, "2", null,
                                                RechargeNewDialog.RechargeType.VideoBefor,
                                                object : RechargeNewDialog.PayCallback {
                                                    override fun paySuccess() {
                                                        // 充值成功
                                                        ToastUtil.show("充值成功")
                                                    }

                                                    override fun close(type: Int) {}
                                                }).apply {
                                        }.also {
                                            it.show()
                                        }
                                        // Stops here after showing the recharge dialog; a
                                        // successful payment only shows a toast and does not start
                                        // the call.
                                        return@subscribe
                                    }
                                    VideoCallActivity.startCall(thisActivity(), viewModel.remoteUser.value?.remoteUid, 0, "1_2")
                                } else {
                                    BeforVideoRoomActiviy.launch(thisActivity(), 0, callInfo.video, viewModel.remoteUser.value?.remoteUid,
                                            viewModel.remoteUser.value?.remoteSex, false, "1_2")
                                }
                            } else {
                                ToastUtil.show("请打开相机、录音权限")
                            }
                        }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun goToChat(dissmiss: LoveRoomCloseEvent) {
        // Acts only when this activity is the top one, so an instance left in the background does
        // not finish.
        if (AppSessionManager.getTopActivity() is LoveRoomListActivity) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun showChatTypeBottomDialog(dissmiss: LoveRoomVideoCallEvent) {
        if (AppSessionManager.getTopActivity() is LoveRoomListActivity) {
            viewModel.getCallInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun showChatTypeBottomDialog(event: LoveRoomRefreshEvent) {
        // A full reload shows the loading state, empties the adapter, resets the view model's
        // index to 0 and fetches again. Clearing first is needed because listResponse appends.
        if (AppSessionManager.getTopActivity() is LoveRoomListActivity) {
            layoutManager.showLoading()
            listAdapter?.data?.clear()
            listAdapter?.notifyDataSetChanged()
            viewModel.index = 0
            viewModel.getLoveRoomListData()
        }
    }

    /**
     * Assigned to the binding's listener in initAdapter; the implementation simply finishes the
     * activity.
     */
    interface BackPressListener {
        fun onBackPress()
    }

}
