/*
 * Shows a two-column grid of recommended users from a paged face-score list, with pull-to-refresh
 * and load-more, and lets the viewer start a video call or greet a user from each card. The first
 * load and each refresh start in getVideoPrice, which fetches the viewer's free-chat state
 * (new-male flag, free chat count, users already chatted with) and passes it to the adapter before
 * calling getData; load-more calls getData directly. mList, index and remain hold the paging state
 * that getData keeps in step with the adapter. Card clicks store the target in clickUser and
 * clickPosition, and the later callbacks read it back from there: the call-success event, the free
 * hello message and opening chat. A greeting either spends a free message while chatFreeTime is
 * above zero or goes through HeartBeatHelper's pick-up flow.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.BeautyCallEvent
import com.pelrotia.matchmaker.bean.CallInfo
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.recommend.BeautyClickListener
import com.pelrotia.matchmaker.hongniang.adapter.recommend.BeautyGirlAdapter
import com.pelrotia.matchmaker.hongniang.adapter.recommend.RecommendLoadMoreView
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.utils.HeartBeatHelper
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.BeautyRecordUtil
import com.pelrotia.matchmaker.util.DisplayRecordUtil
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import com.talvetra.mmutil.toast.ToastUtil
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Serves as its own refresh and load-more listener: onRefresh reloads the free-chat state before
 * the list, while onLoadMoreRequested asks getData for the next page.
 */
class BeautyGirlFragment : BaseHomeListFragment(), BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    //头像列表
    private lateinit var mList: ArrayList<HomeUserResponse.UserResponse>

    /**
     * Created in initViews, so getBeautyAdapter returns null until then; every use in this class
     * goes through ?. or a null check.
     */
    private var mAdapter: BeautyGirlAdapter? = null

    fun getBeautyAdapter(): BeautyGirlAdapter? = mAdapter

    /**
     * Both trackers watch the same RecyclerView and the same mList with key "12-index", and
     * getData resets them whenever a first page or refresh arrives.
     */
    private var mDisplayRecordUtil: DisplayRecordUtil? = null
    private var beautyDisplayUtil: BeautyRecordUtil? = null

    private var mEmptyLayout: View? = null

    /**
     * Icon URL of the last video-call target, passed to the recharge dialog when the balance is
     * too low.
     */
    private var remoteAvatar: String? = null
    /**
     * Last card clicked, by either video or chat; the call-success handler, sendHelloMessage and
     * turn2Chat all read this field instead of taking a parameter, so a newer click replaces the
     * target for any request still pending.
     */
    private var clickUser: HomeUserResponse.UserResponse? = null
    /**
     * Adapter position of the last chat click, redrawn with notifyItemChanged after a free message
     * is sent.
     */
    private var clickPosition = 0

    //下一页的标识，后端返回，传给后端
    private var index = 0
    /**
     * Server flag for further pages: getData stores response.remain, skips the load-more request
     * while it is 0, and ends load-more when a response carries 0; starting at 1 lets the first
     * load-more go through.
     */
    private var remain = 1

    //免费聊天次数
    private var chatFreeTime = 0

    //问候语
    private var helloText = "你好"

    //是否是新用户
    private var isNewMale = false
    /**
     * Uids the viewer already has a free chat with; getVideoPrice rebuilds it from
     * newMaleFreeChatToUsers and sendHelloMessage appends to it, so clicking one of these users
     * opens the chat without spending another free message.
     */
    var chatList = mutableListOf<String>()
    override fun getLayout(): Int {
        return R.layout.fragment_beauty_girl
    }

    /**
     * Wires the adapter over mList, the click callbacks, grid and listeners, then getVideoPrice(0)
     * loads the free-chat info followed by the first page, because onLoad does no loading.
     */
    override fun initViews() {
        mList = ArrayList()
        mAdapter = BeautyGirlAdapter(activity, mList)
        mAdapter?.setLoadMoreView(RecommendLoadMoreView())
        mAdapter?.setGoVideoClick(object : BeautyClickListener {
            // Logs the click with the same fields the success event uses later, saves the target,
            // then requests call info.
            override fun onVideoCallClick(response: HomeUserResponse.UserResponse?) {
                //视频聊天
                EventLogger.logSimpleClick("c_beautyvideo")
                //判断用户是否是新用户
                val isNewUser = if (response != null) {
                    // isNewUser == 1 logs "1"; any other value, or a null response, logs "2".
                    if (response.isNewUser == 1) "1" else "2"
                } else {
                    "2"
                }
                // On a null response, Kotlin's toString on null yields the text "null".
                val faceScore = response?.faceLv.toString()
                // The first style tag is logged, or "" when ListUtils reports the list empty.
                val lookType: String? = if (ListUtils.isEmpty(response?.styleNew)) {
                    ""
                } else {
                    response?.styleNew?.get(0)
                }
                EventLogger.logStateEvent(
                    "homepage_looks_video_click",
                    "",
                    isNewUser,
                    faceScore,
                    lookType,
                    response?.uid
                )
                // Saved before the request so jumpVideoCall's recharge dialog can show this avatar
                // and onMessageEvent can match the uid.
                remoteAvatar = response?.iconUrl
                clickUser = response
                getVideoCallInfo(response?.uid)
            }

            // Records both the user and its position so sendHelloMessage can redraw exactly that
            // card afterwards.
            override fun onChatClick(response: HomeUserResponse.UserResponse?, position: Int) {
                //立即打招呼
                clickUser = response
                clickPosition = position
                setZan(response, position)
            }
        })
        // The header must be added before the adapter is attached; its empty-state view is shown
        // or hidden by getData.
        initHeaderView()
        requireView().findViewById<RecyclerView>(R.id.rv_list_recommend_home)
            .setLayoutManager(GridLayoutManager(context, 2))
        requireView().findViewById<RecyclerView>(R.id.rv_list_recommend_home)
            .addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rv_list_recommend_home).adapter = mAdapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_list_recommend_home)
            .setColorSchemeResources(R.color.higame_colorAccent)
        addListener()
        // Mode 0 fetches free-chat info first, then getData(0) shows the loading dialog and
        // fetches page one.
        getVideoPrice(0)
    }

    /**
     * Registration lets onMessageEvent receive BeautyCallEvent on the main thread.
     */
    override fun registerEventBus(view: View?) {
        EventBus.getDefault().register(this)
    }

    var itemDecoration: RecyclerView.ItemDecoration = BeautyItemDecoration()

    private fun addListener() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_list_recommend_home)
            .setOnRefreshListener(this)
        // Load-more is bound to the same RecyclerView the display trackers scroll-watch below.
        mAdapter?.setOnLoadMoreListener(this, requireView().findViewById(R.id.rv_list_recommend_home))
        mDisplayRecordUtil =
            DisplayRecordUtil(requireView().findViewById(R.id.rv_list_recommend_home), mList, "12-index")
        mDisplayRecordUtil?.bindScrollListener()
        //新人播报
        beautyDisplayUtil =
            BeautyRecordUtil(requireView().findViewById(R.id.rv_list_recommend_home), mList, "12-index", false)
        beautyDisplayUtil?.bindScrollListener()
    }

    /**
     * The inflated header holds the empty message; mEmptyLayout inside it is toggled by getData,
     * so the message appears above an empty grid rather than replacing it.
     */
    private fun initHeaderView() {
        val headerView = View.inflate(activity, R.layout.layout_family_friend_empty_header, null)
        val clEmptyCon = headerView.findViewById<TextView>(com.pelrotia.xintian.R.id.tv_empty_content)
        clEmptyCon.text = getString(R.string.page_empty)
        mEmptyLayout = headerView.findViewById(R.id.layout_empty)
        mAdapter?.addHeaderView(headerView)
    }

    /**
     * Scrolls to the top and shows the spinner before onRefresh, so a refresh started from outside
     * looks the same as a user pull.
     */
    override fun onSwipeTopAndRefresh() {
        if (requireView().findViewById<RecyclerView>(R.id.rv_list_recommend_home) != null) {
            requireView().findViewById<RecyclerView>(R.id.rv_list_recommend_home).scrollToPosition(0)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_list_recommend_home)
            .isRefreshing = true
        onRefresh()
    }

    /**
     * mode：0 首次加载，1 下拉刷新，2 加载更多
     */
    private fun getData(mode: Int) {
        // Mode 1 resets index to 0 so the request asks for the first page; mode 2 stops here when
        // remain is 0, e.g. once a page arrived with remain=0, further scrolling sends no request.
        if (mode == 0) {
            showLoading()
        }
        if (mode == 1) {
            index = 0
        }
        if (mode == 2 && remain == 0) {
            return
        }
        // Asks for 20 users starting at index; the index in the response becomes the cursor for
        // the next load-more.
        ApiHelper.getApiService()
            .getUserFaceScoreList(index, 20, "")
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe( Consumer{ response: HomeUserResponse ->
                if (mode == 1 || mode == 0) {
                    // First load and refresh share this path: footers removed, spinners hidden,
                    // both trackers reset, then mList and the adapter both get the new page.
                    mAdapter?.removeAllFooterView()
                    hideLoading()
                    view?.findViewById<SwipeRefreshLayout>(R.id.refresh_list_recommend_home)
                        ?.setRefreshing(false)
                    mDisplayRecordUtil!!.reset()
                    beautyDisplayUtil?.resetAndReport()
                    if (response != null) {
                        hideEmptyLayout()
                        // mList is cleared before refilling so the trackers that hold it see only
                        // the new page.
                        mList.clear()
                        if (ListUtils.isEmpty(response.infos)) {
                            if (mEmptyLayout != null) {
                                mEmptyLayout!!.visibility = View.VISIBLE
                            }
                            // An empty page shows the empty layout and turns load-more off,
                            // leaving index and remain as they were.
                            mAdapter?.setNewData(response.infos)
                            mAdapter?.setEnableLoadMore(false)
                        } else {
                            if (mEmptyLayout != null) {
                                mEmptyLayout!!.visibility = View.GONE
                            }
                            remain = response.remain
                            index = response.index
                            // mList gets the same items as the adapter so the trackers read what
                            // is on screen.
                            mList.addAll(response.infos)
                            mAdapter?.setNewData(response.infos)
                        }
                    } else {
                        showErrorTip(
                            view?.findViewById<SwipeRefreshLayout>(R.id.refresh_list_recommend_home),
                            "当前网络异常，请检查网络连接"
                        )
                    }
                } else if (mode == 2) {
                    // Load-more updates the cursor and appends to adapter and mList only for a
                    // non-empty page; an empty one leaves index and remain untouched.
                    if (response != null && response.infos.size > 0) {
                        remain = response.remain
                        index = response.index
                        if (ListUtils.isNotEmpty(response.infos)) {
                            mAdapter?.addData(response.infos)
                            mList.addAll(response.infos)
                        }
                    }
                }
                // After any mode, remain == 0 from the server ends load-more; otherwise load-more
                // is marked complete so the next scroll can request again.
                if (response != null && response.remain == 0) {
                    mAdapter?.loadMoreEnd()
                } else {
                    mAdapter?.loadMoreComplete()
                }
            },
                Consumer{ throwable: Throwable? ->
                    if (mode == 0) {
                        // A failed first load hides the dialog and shows the error view in place
                        // of the refresh layout.
                        hideLoading()
                        showErrorView(view?.findViewById<SwipeRefreshLayout>(R.id.refresh_list_recommend_home))
                    } else if (mode == 1) {
                        // A failed refresh only stops the spinner, keeping the list already shown.
                        view?.findViewById<SwipeRefreshLayout>(R.id.refresh_list_recommend_home)
                            ?.setRefreshing(false)
                    } else if (mode == 2) {
                        // A failed page marks load-more as failed in the adapter, leaving index
                        // unchanged so the same page is requested next time.
                        mAdapter?.loadMoreFail()
                    }
                })
    }

    /**
     * The parent HomeFragment's address bar is shown while this tab is visible and hidden in
     * onFragmentPause.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        (parentFragment as HomeFragment?)?.setAddressVisible(true)
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        (parentFragment as HomeFragment?)?.setAddressVisible(false)
        // For a new male with cards on screen, mode 3 refreshes only the free-chat state and
        // redraws, without reloading the list.
        if (mAdapter != null && ListUtils.isNotEmpty(mAdapter?.data) && isNewMale) {
            //刷新视频价格
            getVideoPrice(3)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Mode 1 reloads the free-chat info and then calls getData(1) on success, error code or
     * network failure alike.
     */
    override fun onRefresh() {
        getVideoPrice(1)
    }

    /**
     * Mode 2 is not 0, 1 or 3, so getVideoPrice would pass it straight to getData anyway; calling
     * getData skips that step.
     */
    override fun onLoadMoreRequested() {
        getData(2)
    }

    /**
     * 美女-视频呼叫
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BeautyCallEvent) {
        // Only a call to the last clicked user is logged as a success; with no click yet, the
        // event is ignored.
        if (clickUser == null) {
            return
        }
        val remoteUid = event.remoteUid
        if (!StringUtils.isEqual(remoteUid, clickUser?.uid)) {
            //如果不是点击的头像，就不用记点击
            return
        }
        //判断用户是否是新用户
        val isNewUser = if (clickUser != null) {
            if (clickUser?.isNewUser == 1) "1" else "2"
        } else {
            "2"
        }
        val faceScore = clickUser?.faceLv.toString()
        val lookType: String? = if (ListUtils.isEmpty(clickUser?.styleNew)) {
            ""
        } else {
            clickUser?.styleNew?.get(0)
        }
        EventLogger.logStateEvent("homepage_looks_video_succcess", "",
            isNewUser, faceScore, lookType, clickUser?.uid)
    }

    /**
     * 获取信息
     * mode：0 首次加载，1 下拉刷新，3 只刷新价格，其余直接加载列表
     */
    private fun getVideoPrice(mode: Int) {
        // Modes other than 0, 1 and 3 skip the free-chat request and go straight to getData.
        if (mode != 0 && mode != 1 && mode != 3) {
            getData(mode)
            return
        }
        // The body is read as a raw JSON string instead of through ResponseTransformer: ec 0 means
        // success and em holds the message shown otherwise.
        ApiHelper.getApiService().faceScoreCallInfo(AppSessionManager.getInstance().uid)
            .compose(TheadHelper.applySchedulers())
            .subscribe(Consumer{ s: String ->
                val json = JSONObject(s)
                val ec = json.optInt("ec")
                val data = json.optJSONObject("data")
                val em = json.optString("em")
                if (ec == 0) {
                    val newMale = data.optJSONObject("newMale")
                    // With no newMale object, isNewMale, chatFreeTime and chatList keep the values
                    // from the previous call.
                    if (newMale != null) {
                        isNewMale = newMale.optInt("isNewMale") == 1
                        chatFreeTime = newMale.optInt("newMaleFreeChatSessions")
                        val newMaleFreeChatToUsers =
                            newMale.optJSONArray("newMaleFreeChatToUsers")
                        if (newMaleFreeChatToUsers != null) {
                            // chatList is cleared only when the array is present, and each entry
                            // is stored as its string form.
                            chatList.clear()
                            for (i in 0 until newMaleFreeChatToUsers.length()) {
                                val item = newMaleFreeChatToUsers[i]
                                chatList.add(item.toString())
                            }
                        }
                    }
                    // 新用户免聊引导
                    beautyDisplayUtil?.setBannerVisible(isNewMale)
                    // The adapter gets the flag, whether free chats remain, and the chatted uids
                    // before the list loads, so cards built by getData already reflect them.
                    mAdapter?.setFreeData(isNewMale, chatFreeTime > 0, chatList)
                    if (mode == 1 || mode == 0) {
                        getData(mode)
                    } else if (mode == 3) {
                        // Mode 3 changes no items, so a full redraw is enough to apply the new
                        // free-chat flags.
                        mAdapter?.notifyDataSetChanged()
                    }
                } else {
                    // On an error code the free-chat state stays unchanged, but modes 0 and 1
                    // still load the list.
                    ToastUtil.show(em)
                    if (mode == 1 || mode == 0) {
                        getData(mode)
                    }
                }
            }) { throwable: Throwable ->
                ToastUtil.show(throwable.message)
                // A network failure also still loads the list, so this request never blocks the
                // first page or a refresh.
                if (mode == 1 || mode == 0) {
                    getData(mode)
                }
            }
    }

    /**
     * An empty chatList gives false without searching; otherwise true only for an exact uid match.
     */
    private fun isChating(uid: String): Boolean {
        return if (chatList.size > 0) {
            chatList.contains(uid)
        } else false
    }

    /**
     * Opens the chat for clickUser, so that field must be set before any path reaches here.
     */
    private fun turn2Chat() {
        ChatActivity.startChatWithGiftPanel(activity,
            clickUser?.uid, clickUser?.userName, clickUser?.iconUrl, "msg", "from_looks_square",
            "from_looks_square")
    }

    @SuppressLint("CheckResult")
    private fun setZan(userResponse: HomeUserResponse.UserResponse?, position: Int) {

        // A null user does nothing. With free chats left, an already-chatted user opens chat and
        // others get a free message; with none left, followed users open chat and others go
        // through HeartBeatHelper.
        if (userResponse == null) {
            return
        } else {
            // The direct-to-chat branches below dismiss this dialog, and pickUpFree and
            // sendHelloMessage dismiss it on the free path.
            LoadingDialog.showLoadingCancelable(activity, false)
            if (chatFreeTime > 0) {
                // Reopening an existing free chat does not spend another free message.
                if (isChating(userResponse.uid)) {
                    LoadingDialog.dismissLoading()
                    turn2Chat()
                    return
                }

                //判断用户是否是新用户
                val isNewUser = if (clickUser != null) {
                    if (clickUser?.isNewUser == 1) "1" else "2"
                } else {
                    "2"
                }
                val faceScore = clickUser?.faceLv.toString()
                val lookType: String? = if (ListUtils.isEmpty(clickUser?.styleNew)) {
                    ""
                } else {
                    clickUser?.styleNew?.get(0)
                }
                EventLogger.logStateEvent(
                    "homepage_looks_free_msg_click",
                    "",
                    isNewUser,
                    faceScore,
                    lookType,
                    clickUser?.uid
                )
                // pickUpFree fetches the greeting text and always ends in sendHelloMessage, which
                // spends one free chat.
                pickUpFree(clickUser?.uid)
            } else {
                // 埋点
                EventLogger.collectDeviceInfo("zan")
                // A followed user already has a conversation, so no pick-up request is made.
                if (userResponse.follow) {
                    LoadingDialog.dismissLoading()
                    turn2Chat()
                    return
                }
                // HeartBeatHelper chooses one of the three callbacks; each one hands this fragment
                // and the card position to its result callback.
                HeartBeatHelper.requestPickUp(
                    activity as AppCompatActivity,
                    userResponse.uid,
                    object : HeartBeatHelper.HeartBeatCallback {
                        override fun onUnavailable() {
                            // When the pick-up is unavailable, it falls back to accostWithGift,
                            // sending the uploader approval value and sex as strings.
                            ChatMessageSender.accostWithGift(
                                activity as AppCompatActivity?,
                                userResponse.uid,
                                userResponse.makerApprove.toString(),
                                userResponse.userName,
                                "" + userResponse.userSex,
                                userResponse.iconUrl,
                                "p_index_newrec",
                                "p_index_newrec",
                                "RECOMMEND",
                                false,
                                AccostResultCallback(
                                    this@BeautyGirlFragment,
                                    position
                                )
                            )
                        }

                        override fun onProceed() {
                            // onProceed and onFreePickupAvailable make the same call and differ
                            // only in the value 1 or 2 and in which result callback class gets the
                            // outcome.
                            ChatMessageSender.likePeopleFromAccost(
                                activity,
                                userResponse.uid,
                                userResponse.userName,
                                userResponse.userSex.toString(),
                                userResponse.iconUrl,
                                "p_index_newrec",
                                "p_index_newrec",
                                "RECOMMEND",
                                false,
                                false,
                                1,
                                LikeResultCallback(
                                    this@BeautyGirlFragment,
                                    position
                                )
                            )
                        }

                        override fun onFreePickupAvailable() {
                            ChatMessageSender.likePeopleFromAccost(
                                activity,
                                userResponse.uid,
                                userResponse.userName,
                                userResponse.userSex.toString(),
                                userResponse.iconUrl,
                                "p_index_newrec",
                                "p_index_newrec",
                                "RECOMMEND",
                                false,
                                false,
                                2,
                                LikeResultCallbackSecond(
                                    this@BeautyGirlFragment,
                                    position
                                )
                            )
                        }
                    })
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getVideoCallInfo(remoteUid: String?) {
        // ResponseTransformer unwraps the response to CallInfo; on success the dialog is dismissed
        // and the two session flags are checked in order, either one blocking the call with its
        // own toast.
        ApiHelper.getApiService()
            .callInfo(remoteUid, "1", "", 11032)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe(Consumer{ info: CallInfo ->
                LoadingDialog.dismissLoading()
                if (AppSessionManager.isNewUserGuideShown) {
                    ToastUtil.show("正在通话中，无法进入")
                } else if (AppSessionManager.getInstance().isFeedLoaded) {
                    ToastUtil.show("您正在音视频房间，请退出后再发起通话")
                } else {
                    jumpVideoCall(info, remoteUid)
                }
            }) { throwable: Throwable? ->
                throwable?.printStackTrace()
                // On failure it dismisses the dialog silently, so the user stays on the grid.
                LoadingDialog.dismissLoading()
            }
    }

    private fun jumpVideoCall(info: CallInfo?, remoteUid: String?) {
        // Null call info aborts before any permission prompt.
        if (info == null) {
            return
        }
        val rxPermissions = RxPermissions(requireActivity())
        // The explanation is posted only when a permission is missing, and
        // ShowPermissionDesc(false) hides it after the result either way.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)
            || !rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
        ) {
            EventBus.getDefault()
                .post(PermissionDescBean(PermissionType.PERMISSION_DESC_AUDIO_CAMERA))
        }
        // RxPermissions emits true only when both camera and microphone are granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe { aBoolean: Boolean ->
                EventBus.getDefault().post(ShowPermissionDesc(false))
                if (!aBoolean) {
                    ToastUtil.show("请打开相机、录音权限")
                    return@subscribe
                }
                // A balance flag of "0" opens the recharge dialog instead of calling, and the
                // price fills the %s in the text; after payment, getVideoCallInfo runs again so
                // the call starts with fresh info.
                if (StringUtils.isEqual(info.video.balanceEnough, "0")) {
                    val dialogContent =
                        String.format("当前余额不足%s爱心", info.video.price)
                    val rechargeNewDialog = RechargeNewDialog(
                        requireActivity(),
                        dialogContent,
                        "from_videochat",
                        remoteAvatar,
                        "2",
                        null,
                        RechargeNewDialog.RechargeType.VideoBeauty,
                        object :
                            RechargeNewDialog.PayCallback {
                            override fun paySuccess() {
                                ToastUtil.show("充值成功")
                                getVideoCallInfo(remoteUid)
                            }

                            // Closing without paying does nothing; the call is not started.
                            override fun close(clickType: Int) {}
                        })
                    rechargeNewDialog.show()
                    return@subscribe
                }
                VideoCallActivity.startCall(requireActivity(), remoteUid, 1)
            }
    }

    override fun onLoad() {
        // the first page is loaded by initViews through getVideoPrice(0), after the free-chat info
    }

    /**
     * 打招呼
     */
    @SuppressLint("CheckResult")
    fun pickUpFree(uid: String?) {
        // Every outcome ends in sendHelloMessage, whether the body is empty, the code is an error
        // or the network fails, so the free message is sent anyway.
        LoadingDialog.showLoading(context)
        ApiHelper.getApiService()
            .pickupFree("newuservideo", uid)
            .compose(TheadHelper.applySchedulers())
            .subscribe(Consumer{ json: String? ->
                LoadingDialog.dismissLoading()
                if (StringUtils.isEmpty(json)) {
                    sendHelloMessage()
                    return@Consumer
                }
                // The parsed object shadows the string parameter of the same name.
                val json = JSONObject(json)
                val ec = json.optInt("ec")
                val data = json.optJSONObject("data")
                val em = json.optString("em")
                if (ec == 0) {
                    // On ec 0, data.helloText replaces the greeting, defaulting to "你好" when
                    // absent, and the new text is kept for later clicks.
                    helloText = data.optString("helloText", "你好")
                } else {
                    ToastUtil.show(em)
                }
                sendHelloMessage()
            }) { throwable: Throwable? ->
                throwable?.printStackTrace()
                LoadingDialog.dismissLoading()
                sendHelloMessage()
            }
    }

    /**
     * Reads clickUser for the target, and a blank helloText falls back to "你好".
     */
    private fun sendHelloMessage() {
        val uid = clickUser?.uid
        val userName = clickUser?.userName
        val userSex: String = clickUser?.userSex.toString()
        val iconUrl = clickUser?.iconUrl
        val message: String = if (StringUtils.isEmpty(helloText)) {
            "你好"
        } else {
            helloText
        }
        // Once the message is sent, the trailing lambda inserts the free-chat notice, opens chat,
        // spends one free chance and redraws the clicked card; e.g. chatFreeTime 1 becomes 0, so
        // setFreeData is told no free chats remain.
        ChatMessageSender.sendFreePaidMessage(uid, userName, userSex, iconUrl, message,
            "p_index_beauty", "1") {
            addNewUserFreeTip()
            turn2Chat()
            chatFreeTime--
            if (!chatList.contains(clickUser?.uid)) {
                chatList.add(clickUser?.uid!!)
            }
            // Flags are refreshed before the redraw so the card at clickPosition shows the updated
            // state.
            mAdapter?.setFreeData(isNewMale, chatFreeTime > 0, chatList)
            mAdapter?.notifyItemChanged(clickPosition)
            LoadingDialog.dismissLoading()
        }
    }

    /**
     * Builds a local chat entry from the viewer to clickUser carrying the free-chat notice,
     * attaches a RoomMessageEvent with the same text, and hands it to ImMessageThread.
     */
    private fun addNewUserFreeTip() {
        val chatMessage = ChatMessage()
        chatMessage.setAction("msg")
        chatMessage.setFromUid(AppSessionManager.getInstance().uid)
        chatMessage.setStatus(0)
        chatMessage.setReadState(1)
        chatMessage.setRemoteUid(clickUser?.uid)
        val roomMessageEvent = RoomMessageEvent()
        // The configured newMaleChatNoticeText is used when present and non-empty, otherwise the
        // built-in text; both branches set the event text and the content to the same value.
        if (AppSessionManager.getInstance().dataConfig != null &&
            StringUtils.isNotEmpty(
                AppSessionManager.getInstance().dataConfig.newMaleChatNoticeText
            )
        ) {
            roomMessageEvent.text =
                AppSessionManager.getInstance().dataConfig.newMaleChatNoticeText
            chatMessage.setContent(AppSessionManager.getInstance().dataConfig.newMaleChatNoticeText)
        } else {
            roomMessageEvent.text = "面对喜欢的她，系统赠送免费发送5条消息机会，快去聊天吧"
            chatMessage.setContent("面对喜欢的她，系统赠送免费发送5条消息机会，快去聊天吧")
        }
        roomMessageEvent.contentSource = "-11"
        // Stamped with the current time so the notice sorts at the end of the conversation.
        chatMessage.setTimestamp(System.currentTimeMillis())
        chatMessage.setEvent(roomMessageEvent)
        chatMessage.setType(13)
        ImMessageThread.getInstance().sendMessage(chatMessage)
    }
}
