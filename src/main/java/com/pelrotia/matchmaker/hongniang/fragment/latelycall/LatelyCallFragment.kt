/*
 * Shows the recent-call list of the message tab: call records are read from CallRecordRepo inside
 * a main-thread coroutine scope, stamped with online times from AutoPollingManager and handed to
 * LatelyCallAdapter. Names, avatars and sex are filled in afterwards by refreshUserInfo. Its
 * loader callbacks find each row again by call id, so a row that moved in the meantime still gets
 * its own data. onLoad does the first fill; later resumes query again and compare the result with
 * the adapter's list, replacing it wholesale when ids or order differ and patching single rows
 * otherwise. Tapping a row opens chat, while the call button fetches call info from the API and
 * leads to a lock dialog, voice chat, or a video flow behind a permission request.
 */
package com.pelrotia.matchmaker.hongniang.fragment.latelycall

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravan.mdlog.MDLog
import com.talvetra.framework.base.BaseTabOptionFragment
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.CallInfo
import com.pelrotia.matchmaker.bean.IntimacyAndOnlineBean
import com.pelrotia.matchmaker.bean.eventbean.RefreshLikeMeItemEvent
import com.pelrotia.matchmaker.hongniang.activity.BeforVideoRoomActiviy
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity
import com.pelrotia.matchmaker.hongniang.chat.handler.CallRecordRepo
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment
import com.pelrotia.matchmaker.hongniang.im.beans.LatelyCallBean
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils
import com.pelrotia.matchmaker.hongniang.utils.IntimacyCache
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader2
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 *
 * @Description: 首页-消息-最近通话fragment
 */
class LatelyCallFragment : BaseTabOptionFragment(), LatelyCallAdapter.OnItemClickListener {

    override fun onFragmentResume() {
        super.onFragmentResume()
        MDLog.i("frg:", "onFragmentResume")
        // 首次显示时跳过，之后回到页面才刷新最近通话

        if (isFirst) {
            isFirst = false
            return
        }
        // The coroutine runs on the main dispatcher, so every view change below happens on the UI
        // thread once the query returns; a null result leaves the screen exactly as it was.
        scopeMain.launch {
            CallRecordRepo.queryAllLatelyCalls().let { list ->
                if (list != null) {
                    if (list.isNotEmpty()) {
                        llEmpty.visibility = View.GONE
                        recyclerview.visibility = View.VISIBLE
                        // listChanged picks the update strategy: when true the whole list is
                        // swapped below; when false both lists have the same size and the same
                        // call id at every index, which is what makes mAdapter[i] a valid lookup.
                        val listChanged = isNeedRefresh(list)
                        var mAdapter = adapter!!.latelyCallBeanList
                        var waitReq = ArrayList<LatelyCallBean>()
                        for (i in list.indices) {
                            // A null entry ends the whole let block, so none of the adapter
                            // updates from this pass are applied.
                            var callBean = list[i] ?: return@let
                            // Online times are keyed by the id extracted from the session id, not
                            // by the session id itself.
                            val callOnlineTime =
                                AutoPollingManager.getInstance().onlineTimes
                                    .get(
                                        ImSessionUtils.getIdFromSessionId(callBean.callId)
                                    )
                            callBean.onlineTime = callOnlineTime

                            // A row is queued for a profile reload when any profile field is blank
                            // or any displayed call field differs; for example, a newer timestamp
                            // alone is enough to put the row into waitReq.
                            if (!listChanged) {
                                val adapterData = mAdapter[i]
                                // 判断一下通话记录
                                if (StringUtils.isEmpty(adapterData.name) || StringUtils.isEmpty(adapterData.avatar) || StringUtils.isEmpty(
                                        adapterData.sex
                                    ) || !StringUtils.isEqual(callBean.onlineTime, adapterData.onlineTime) || !StringUtils.isEqual(
                                        callBean.content,
                                        adapterData.content
                                    ) || !StringUtils.isEqual(callBean.displayType, adapterData.displayType) || !StringUtils.isEqual(
                                        callBean.msgCallType,
                                        adapterData.msgCallType
                                    ) || callBean.timestamp != adapterData.timestamp
                                ) {
                                    waitReq.add(callBean)
                                } else {
                                    // 数据未变化，沿用已加载的用户信息
                                    callBean.name = adapterData.name
                                    callBean.avatar = adapterData.avatar
                                    callBean.sex = adapterData.sex
                                }

                            }
                            // 可能修改的数据 需要全量刷新
                        }
                        // The fresh beans never received copied profile fields because the copy
                        // branch above only runs when the list is unchanged, so profiles are
                        // reloaded for every row after setBeans.
                        if (listChanged) {
                            adapter?.setBeans(list)
                            refreshUserInfo()
                        }

                        // waitReq can only be non-empty when listChanged was false, so this block
                        // patches rows of an adapter list that already has the same ids in the
                        // same order.
                        if (waitReq.isNotEmpty()) {
                            for (it: LatelyCallBean? in list) {
                                // Rows are found by call id through a probe bean rather than by
                                // loop index; -1 means the id is not in the adapter, and that row
                                // is skipped.
                                var position = adapter!!.indexOfItem(LatelyCallBean(it?.callId))
                                if (position != -1) {
                                    if (position < adapter!!.latelyCallBeanList.size) {
                                        var adapterData = adapter!!.latelyCallBeanList[position]
                                        adapterData?.onlineTime = it?.onlineTime
                                        adapterData?.content = it?.content

                                        adapterData?.displayType = it?.displayType

                                        adapterData?.msgCallType = it?.msgCallType

                                        adapterData?.timestamp = it?.timestamp
                                        // After the call fields are copied in place, only this row
                                        // is redrawn; profile fields for the queued beans arrive
                                        // later through refreshUserInfo(waitReq).
                                        adapter!!.notifyItemChanged(position)
                                    }
                                }
                            }
                            refreshUserInfo(waitReq)
                        }

                    } else {
                        llEmpty.visibility = View.VISIBLE
                        recyclerview.visibility = View.GONE
                        // Clearing the backing list makes the next isNeedRefresh see size zero, so
                        // a later non-empty result is treated as a changed list.
                        adapter!!.latelyCallBeanList.clear()
                    }
                }
            }
        }
    }

    /**
     * Compares the lists position by position: a size difference returns true before any id is
     * checked, and old [a, b] against new [b, a] returns true at index 0; a null new entry differs
     * unless the old id is also null.
     */
    private fun isNeedRefresh(newList: List<LatelyCallBean?>): Boolean {

        val oldList = adapter!!.latelyCallBeanList
        if (newList.size != oldList.size)
            return true
        for (index in oldList.indices) {
            val oldBean = oldList[index]
            val oldCallId = oldBean.callId
            val newBean = newList[index]
            if (oldCallId != newBean?.callId) {
                return true
            }
        }
        return false
    }


    /**
     * Opens chat with the gift panel for the tapped row; negative or out-of-range indexes and null
     * rows do nothing.
     */
    override fun onItemClick(index: Int) {
        val adap = adapter ?: return
        index.takeIf {
            index >= 0 && adap.latelyCallBeanList != null && adap.latelyCallBeanList.size > index
        }?.let { position ->
            adap.latelyCallBeanList[position]?.let { bean ->
                ChatActivity.startChatWithGiftPanel(
                    getActivity(),
                    bean.fromId,
                    bean.name,
                    bean.avatar,
                    "msg",
                    "chatTab", "p_message"
                )
                return
            }
        }
    }

    override fun initViews(view: View?) {
        view ?: return


        // Views are taken from the view passed in, not from the fragment's view property.
        llEmpty = view.findViewById(com.pelrotia.xintian.R.id.ll_empty)
        recyclerview = view.findViewById(com.pelrotia.xintian.R.id.recyclerview)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerview.setLayoutManager(layoutManager)
        // The adapter starts with an empty list, so isNeedRefresh sees size zero until onLoad or a
        // resume fills it; the listener routes row and call-button taps back to this fragment.
        adapter = LatelyCallAdapter(arrayListOf(), activity)
        recyclerview.adapter = adapter
        adapter?.setListener(this)
        recyclerview.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val manager = recyclerView.layoutManager
                if (manager is LinearLayoutManager) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Each time scrolling comes to rest, profiles are requested again for
                            // every row in the adapter.
                            refreshUserInfo()
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        }
                        else -> throw IllegalStateException("Unexpected value: $newState")
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

    }

    /**
     * 请求列表中通话对象的用户信息和备注，并刷新对应条目
     */
    fun refreshUserInfo(beans: List<LatelyCallBean> = adapter!!.latelyCallBeanList) {
        // Both guards make this a no-op before initViews has created the layout manager and
        // adapter; the default argument reloads every row currently in the adapter.
        layoutManager ?: return
        adapter ?: return
        beans.let { list ->
            for (index in list.indices) {
                val sessionId = list[index].callId
                val finalIndex = index
                // The request key joins list index and session id, for example "3_" followed by
                // the id for index 3, so the same session at two positions yields two different
                // keys.
                UserInfoLoader2.getInstance().requestUserInfo(
                    "${finalIndex}_$sessionId",
                    object : UserInfoLoader2.UserInfoCallback {
                        override fun onLoaded(result: UsersBean) {
                            adapter?.let { adapter ->

                                val currentIndex = adapter.indexOfItem(LatelyCallBean(result.sessionId))
                                if (currentIndex != -1) {
                                    if (currentIndex < adapter.latelyCallBeanList.size) {
                                        var adapterData = adapter.latelyCallBeanList[currentIndex]
                                        adapterData?.name = result.userName
                                        adapterData?.avatar = result.avatarUrl
                                        adapterData?.sex = result.sex
                                        // Passing a payload makes RecyclerView hand it to the
                                        // payload-aware bind instead of treating this as a full
                                        // item change.
                                        adapter.notifyItemChanged(currentIndex, "-1")
                                    }
                                }
                            }

                        }

                        override fun onFailure() {

                        }
                    }
                )

                //监听userName备注变化用户取新数据
                IntimacyCache.getInstance()
                    .requestIntimacy(sessionId, object : IntimacyCache.IntimacyCallback {
                        // A non-empty remark replaces the name. Both this callback and onLoaded
                        // write name, so the text shown is whichever of the two wrote last.
                        override fun onSuccess(entity: IntimacyAndOnlineBean) {
                            //有备注时用备注作为名字
                            adapter?.let { adapter ->
                                val currentIndex = adapter.indexOfItem(LatelyCallBean(entity.sessionId))
                                if (currentIndex != -1) {
                                    if (currentIndex < adapter.latelyCallBeanList.size) {

                                        var adapterData = adapter.latelyCallBeanList[currentIndex]
                                        if (StringUtils.isNotEmpty(entity.remark)) {
                                            adapterData?.name = entity.remark
                                            adapter.notifyItemChanged(currentIndex, "-1")
                                        }
                                    }
                                }
                            }
                        }

                        override fun onFailure() {
                        }
                    })
            }
        }
    }

    /**
     * Main dispatcher keeps view updates on the UI thread; SupervisorJob keeps one failed launch
     * from cancelling later ones.
     */
    private val scopeMain = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private lateinit var recyclerview: RecyclerView
    private lateinit var llEmpty: LinearLayout


    private var adapter: LatelyCallAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Cleared by the first onFragmentResume, which therefore skips its reload; every later resume
     * queries the repository.
     */
    private var isFirst = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistration in onDestroy, so events reach this
        // fragment for its whole lifetime, even while it has no view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("CheckResult", "NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshLikeMeItemEvent) {
        // Type 2 only refreshes online times on rows already present and redraws all of them; no
        // repository query is made and empty lists are skipped.
        if (event.type == 2) {
            adapter?.takeIf {
                ListUtils.isNotEmpty(it.latelyCallBeanList)
            }?.let {
                for (beansBean in it.latelyCallBeanList) {
                    beansBean.onlineTime =
                        AutoPollingManager.getInstance().onlineTimes
                            .get(ImSessionUtils.getIdFromSessionId(beansBean.callId))
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onLoad() {
        // The placeholder stays visible until the query returns a non-empty list; a null result
        // keeps it shown.
        llEmpty.visibility = View.VISIBLE
        recyclerview.visibility = View.GONE


        scopeMain.launch {
            CallRecordRepo.queryAllLatelyCalls().let {
                if (it != null) {
                    if (it.isNotEmpty()) {
                        llEmpty.visibility = View.GONE
                        recyclerview.visibility = View.VISIBLE
                        for (beansBean in it) {
                            beansBean?.onlineTime =
                                AutoPollingManager.getInstance().onlineTimes
                                    .get(
                                        ImSessionUtils.getIdFromSessionId(beansBean?.callId)
                                    )
                        }

                        adapter?.setBeans(it)

                        // Profile loading starts 400 ms after setBeans; the no-argument Handler
                        // binds to the current thread's looper, which inside scopeMain is the main
                        // looper.
                        Handler().postDelayed({
                            this@LatelyCallFragment.refreshUserInfo()
                        }, 400)
                    } else {
                        llEmpty.visibility = View.VISIBLE
                        recyclerview.visibility = View.GONE
                    }
                }

            }
        }
    }

    /**
     * Listener for showLockDialog whose buttons take no action of their own.
     */
    private class LockDialogListener : CommonDialogs2.DialogActionListener {
        override fun positiveClick() {
        }

        override fun negativeClick() {
        }
    }


    override fun onCallClick(position: Int) {
        // Negative positions are ignored; an index past the end of the list is not checked here.
        if (position < 0) {
            return
        }
        // Two UserManager states block a call, each with its own toast, before any loading dialog
        // or network request.
        if (UserManager.isNewUserGuideShown) {
            ToastUtil.showToast("正在通话中，无法进入")
            return
        } else if (UserManager.getInstance().isFeedLoaded) {
            ToastUtil.showToast("您正在音视频房间，请退出后再发起通话")
            return
        }

        val adap = adapter ?: return
        adap.latelyCallBeanList[position]?.let { bean ->
            LoadingDialog.showLoading(activity)
            // The scene code sent with callInfo is 11030 for rows whose msgCallType is "video" and
            // 11031 for all others; videoCall passes the same 11030 to the recharge dialog.
            val appScene = if (bean.msgCallType == "video") {
                11030
            } else {
                11031
            }
            ApiHelper.getApiService().callInfo(bean.fromId, "0", "", appScene)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ info ->
                    LoadingDialog.dismissLoading()
                    // A switchOn of "1" on the side matching the row's call type opens the
                    // do-not-disturb dialog instead of a call; the other side's flag is ignored.
                    val isVideoLocked = StringUtils.isEqual("1", info.video.switchOn)
                    val isAudioLocked = StringUtils.isEqual("1", info.audio.switchOn)
                    if (bean.msgCallType == "video") {
                        StatUtil.logButtonClick("c_callTab_video")
                        if (isVideoLocked) {
                            showLockDialog()
                        } else {
                            videoCall(info, bean)
                        }
                    } else {
                        StatUtil.logButtonClick("c_callTab_voice")
                        if (isAudioLocked) {
                            showLockDialog()
                        } else {
                            // When the activity is gone or is not an AppCompatActivity, the
                            // subscriber returns and no voice chat starts; the loading dialog was
                            // already dismissed above in both the success and error paths.
                            VoiceChatActivity.startVoiceChat(
                                activity as? AppCompatActivity ?: return@subscribe,
                                false,
                                bean.fromId,
                                bean.avatar,
                                bean.name,
                                bean.sex,
                                "",
                                0,
                                0.0
                            )
                        }
                    }
                }, { error ->
                    LoadingDialog.dismissLoading()
                })
        }
    }

    private fun showLockDialog() {
        CommonDialogs2.showCommonDialog(
            activity,
            "提示",
            "对方设置了免打扰\n 先聊聊天加深感情吧~",
            "我知道了",
            "",
            LockDialogListener()
        )
    }

    /**
     * Runs only while attached to an activity; the call proceeds only when both camera and
     * microphone are granted.
     */
    private fun videoCall(info: CallInfo, bean: LatelyCallBean) {
        // 申请摄像头权限
        activity?.let { context ->
            RxPermissions(context)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe { granted ->
                    if (granted) {
                        // Female users get a balance check: balanceEnough "0" shows a recharge
                        // prompt quoting the per-minute price, any other value dials directly.
                        // Everyone else goes to BeforVideoRoomActiviy with the video info under
                        // the "audio" extra.
                        if (UserManager.isFemale()) {
                            if (StringUtils.isEqual(info.video.balanceEnough, "0")) {
                                CommonDialogs2.showCommonDialog(
                                    activity, "你的爱心余额不足",
                                    "发起视频聊天需支付" + info.video.price + "爱心/分钟，马上充值或免费赚爱心,和对方进入1对1私密聊天吧!",
                                    "立即充值",
                                    "",
                                    object : CommonDialogs2.DialogActionListener {
                                        override fun positiveClick() {
                                            RechargeDialogFragment.showRechargeDialog(
                                                { },
                                                "",
                                                "from_recentCalls",
                                                activity,
                                                11030
                                            )
                                        }

                                        override fun negativeClick() {}
                                    })
                            } else {
                                //去拨打
                                VideoCallActivity.startCall(activity, bean.fromId)
                            }
                        } else {
                            val intent = Intent(activity, BeforVideoRoomActiviy::class.java)
                            intent.putExtra("type", 0)
                            intent.putExtra("audio", info.video)
                            intent.putExtra("remoteUid", bean.fromId)
                            intent.putExtra("remoteSex", bean.sex)
                            startActivity(intent)
                        }
                    } else {
                        // If either permission is denied, only this toast is shown and no call
                        // screen opens.
                        ToastUtil.showToast("请打开相机、录音权限")
                    }
                }
        }
    }


    fun clearViewCache() {
        viewCache.clear()
    }

    override fun getLayout(): Int {
        return R.layout.layout_fragment_lately_call
    }
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Looks the id up in the cache first and only searches the current view on a miss; views that
     * are not found are not cached, so each later call searches again.
     */
    fun findCachedView(id: Int): View? {
        var rtn = viewCache[id]
        if (rtn == null) {
            view?.let { viewIt ->
                rtn = viewIt.findViewById<View>(id)
                rtn?.let { viewIt ->
                    viewCache[id] = viewIt
                }
            }
        }
        return rtn
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here means findCachedView never returns views from a destroyed layout
        // after the fragment builds a new one.
        clearViewCache()
    }
}
