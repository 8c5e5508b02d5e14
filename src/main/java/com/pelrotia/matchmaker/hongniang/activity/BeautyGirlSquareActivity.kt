package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.hongniang.BeautyGirlSquareViewModel
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.BeautyGirlSquareAdapter
import com.pelrotia.matchmaker.hongniang.adapter.BeautySquareVideoCallListener
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialogUtil

/**
 * 颜值广场（消息页入口）：颜值用户列表，可发起视频或打招呼；数据、价格、免费招呼与通话信息来自 BeautyGirlSquareViewModel。
 */
class BeautyGirlSquareActivity : GameBaseActivity() {

    private lateinit var viewModel: BeautyGirlSquareViewModel
    private val users = ArrayList<HomeUserResponse.UserResponse>()
    private lateinit var adapter: BeautyGirlSquareAdapter
    private var refreshLayout: SwipeRefreshLayout? = null
    /** The user tapped last (the greeting's or the call's). */
    private var clickUser: HomeUserResponse.UserResponse? = null

    companion object {
        @JvmStatic
        fun start(activity: Activity?) {
            activity?.startActivity(Intent(activity, BeautyGirlSquareActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_beauty_girl_square)
        viewModel = ViewModelProvider(this).get(BeautyGirlSquareViewModel::class.java)

        adapter = BeautyGirlSquareAdapter(this, users)
        adapter.setGoVideoClick(object : BeautySquareVideoCallListener {
            override fun onUserSelected(user: HomeUserResponse.UserResponse?) {
                user ?: return
                clickUser = user
                viewModel.clickUid.value = user.uid
                LoadingDialogUtil.show(this@BeautyGirlSquareActivity)
                viewModel.getVideoCallInfo()
            }

            override fun onUserAction(user: HomeUserResponse.UserResponse?, position: Int) {
                user ?: return
                // 打招呼(免费): a new man's free greeting is sent for him (pickUpFree's helloText), then the chat opens;
                // a user already greeted, or no free greeting left, opens the chat
                if (viewModel.chatFreeTime > 0 && !adapter.isChating(user.uid)) {
                    clickUser = user
                    viewModel.clickUid.value = user.uid
                    LoadingDialogUtil.show(this@BeautyGirlSquareActivity)
                    viewModel.pickUpFree(user.uid)
                } else {
                    openChat(user)
                }
            }
        })
        val root = window.decorView
        val list = root.findViewById<RecyclerView>(R.id.rv_beauty_square)
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.getData(2)
            }
        })
        refreshLayout = root.findViewById(R.id.refresh_beauty_square)
        refreshLayout?.setOnRefreshListener { viewModel.getData(1) }
        root.findViewById<android.view.View>(R.id.iv_beauty_square_back).setOnClickListener { finish() }

        viewModel.isNotifyAdapter.observe(this, Observer { ok ->
            refreshLayout?.isRefreshing = false
            val response = viewModel.mHomeUserResponse
            if (!ok || response == null) return@Observer
            if (viewModel.mLoadType != 2) users.clear()
            response.infos?.let { users.addAll(it) }
            viewModel.index = response.index
            viewModel.remain = response.remain
            adapter.notifyDataSetChanged()
        })
        val priceObserver = Observer<Boolean> { ok ->
            if (ok) {
                adapter.setPriceInfo(viewModel.isVideoFree, viewModel.count, viewModel.isNewMale,
                    viewModel.chatFreeTime > 0, viewModel.chatList.value ?: mutableListOf())
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.isGetPriceSuccess.observe(this, priceObserver)
        // after a free greeting: the greetings left and the users greeted (热聊中)
        viewModel.isPickUpSuccess.observe(this, priceObserver)
        viewModel.requestResult.observe(this, Observer {
            val user = clickUser ?: return@Observer
            val text = if (StringUtils.isEmpty(viewModel.helloText)) "你好" else viewModel.helloText
            ChatMessageSender.sendFreePaidMessage(user.uid, user.userName, user.userSex.toString(), user.iconUrl, text,
                "from_looks_square", "1") {
                LoadingDialogUtil.dismiss()
                openChat(user)
                viewModel.getVideoPrice(3)
            }
        })
        viewModel.mCallInfo.observe(this, Observer { info ->
            // a balance short of the call's price opens the recharge dialog; paid, the call's info is asked again
            if (StringUtils.isEqual(info.video?.balanceEnough, "0")) {
                RechargeNewDialog(this, String.format("当前余额不足%s爱心", info.video.price), "from_videochat",
                    clickUser?.iconUrl, "2", null, RechargeNewDialog.RechargeType.VideoBeauty,
                    object : RechargeNewDialog.PayCallback {
                        override fun paySuccess() = viewModel.getVideoCallInfo()
                        override fun close(clickType: Int) {}
                    }).show()
                return@Observer
            }
            VideoCallActivity.startCall(this, viewModel.clickUid.value, 1)
        })
        viewModel.getVideoPrice(0)
        viewModel.getData(0)
    }

    private fun openChat(user: HomeUserResponse.UserResponse) {
        ChatActivity.startChatWithGiftPanel(this, user.uid, user.userName, user.iconUrl, "msg", "from_looks_square",
            "from_looks_square")
    }
}
