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

/**
 * 颜值广场（消息页入口）：颜值用户列表，可发起视频或打招呼；数据与价格来自 BeautyGirlSquareViewModel。
 */
class BeautyGirlSquareActivity : GameBaseActivity() {

    private lateinit var viewModel: BeautyGirlSquareViewModel
    private val users = ArrayList<HomeUserResponse.UserResponse>()
    private lateinit var adapter: BeautyGirlSquareAdapter
    private var refreshLayout: SwipeRefreshLayout? = null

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
                user?.let { VideoCallActivity.startCall(this@BeautyGirlSquareActivity, it.uid, 1) }
            }

            override fun onUserAction(user: HomeUserResponse.UserResponse?, position: Int) {
                user?.let {
                    ChatActivity.startChatWithGiftPanel(this@BeautyGirlSquareActivity, it.uid, it.userName,
                        it.iconUrl, "msg", "from_looks_square", "from_looks_square")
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
        viewModel.isGetPriceSuccess.observe(this, Observer { ok ->
            if (ok) adapter.setPriceInfo(viewModel.isVideoFree, viewModel.count, viewModel.isNewMale,
                viewModel.chatFreeTime > 0, viewModel.chatList.value ?: mutableListOf())
        })
        viewModel.getVideoPrice(0)
        viewModel.getData(0)
    }
}
