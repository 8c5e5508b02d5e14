/*
 * Shows the current user's incoming friend applications in a paged list and lets them accept or
 * reject each one. onCreate calls initView, which builds the adapter and triggers the first
 * getData load, then marks the friend-application session read and logs the page open. getData
 * requests a page from the server and, depending on loadType, replaces or appends adapter rows.
 * mIndex holds the paging position between calls. onApply and onCancel send a decision for one row
 * and update that row's applyStatus in place.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.ApplyForFriendListBean
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.adapter.ApplyForFriendAdapter
import com.pelrotia.matchmaker.hongniang.chat.SessionHelper
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import java.util.ArrayList
import java.util.HashMap

/**
 * describe 申请好友
 */
class ApplyForFriendActivity : HnBaseActivity(), ApplyForFriendAdapter.ApplyActionListener {
    /**
     * Sent unchanged as the "offset" parameter on every page request.
     */
    private val offset = 20
    /**
     * Paging position for the next request: reset to 0 on initial load or refresh, then replaced
     * by the index the server returns, so the server decides where the next page starts.
     */
    private var mIndex = 0
    var mAdapter: ApplyForFriendAdapter?  = null
    override fun reloadData() {
        getData(0)
    }


    /**
     * loadType 0 is the initial load, 1 is pull-to-refresh and 2 is load-more from the adapter.
     * Types 0 and 1 replace the list; type 2 appends to it.
     */
    @SuppressLint("CheckResult")
    fun getData(loadType: Int) {
        // Only type 0 calls cancelLoading, and its success and error callbacks are the ones that
        // call dismissLoading.
        if (loadType == 0) {
            mIndex = 0
            cancelLoading()
        } else if (loadType == 1) {
            mIndex = 0
        }
        val params = HashMap<String, Any>()
        params["action"] = "getUserFriendApply"
        params["index"] = mIndex.toString()
        params["offset"] = offset
        ApiHelper.getApiService().getUserFriendApply(params).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ applyForFriendListBean ->
                    //0 表示此时无朋友了
                    if (applyForFriendListBean.remain == 0) {
                        mAdapter?.loadMoreEnd()
                    } else {
                        mAdapter?.setOnLoadMoreListener { getData(2) }
                        mAdapter?.loadMoreComplete()
                    }
                    // Taken from the response before the when block runs, so the next load-more
                    // continues from the server's position.
                    mIndex = applyForFriendListBean.index
                    when (loadType) {
                        0 -> {
                            dismissLoading()
                            if (applyForFriendListBean.infos.size > 0) {
                                mAdapter?.setNewData(applyForFriendListBean.infos)
                            } else {
                                showLayoutWithMessage(findViewById<View>(R.id.scroll_view) as SwipeRefreshLayout, "暂无好友申请")
                            }
                        }
                        1 -> {
                            (findViewById<View>(R.id.scroll_view) as SwipeRefreshLayout).isRefreshing = false
                            if (applyForFriendListBean.infos.size > 0) {
                                mAdapter?.setNewData(applyForFriendListBean.infos)
                            } else {
                                showLayoutWithMessage(findViewById<View>(R.id.scroll_view) as SwipeRefreshLayout, "暂无好友申请")
                            }
                        }
                        // An empty appended page marks the end of the list even if remain was
                        // non-zero.
                        2 -> {
                            if (applyForFriendListBean.infos.size > 0) {
                                mAdapter?.loadMoreComplete()
                                mAdapter?.addData(applyForFriendListBean.infos)
                            } else {
                                mAdapter?.loadMoreEnd()
                            }
                        }
                    }
                }) { throwable ->
                    (findViewById<View>(R.id.scroll_view) as SwipeRefreshLayout).isRefreshing = false
                    if (loadType == 2) {
                        mAdapter?.loadMoreFail()
                    }
                    // Only the initial load replaces the screen with the empty layout. Refresh and
                    // load-more failures keep the current rows and show a toast only for
                    // ApiException.
                    if (loadType == 0) {
                        dismissLoading()
                        showEmptyLayout(findViewById<View>(R.id.scroll_view) as SwipeRefreshLayout)
                    } else if (throwable is ApiException) {
                        ToastUtil.show(throwable.displayMessage)
                    }
                }
    }

    /**
     * Must run after setContentView, because every view here is found by id.
     */
    fun initView() {
        (findViewById<View>(R.id.recycle_apply) as RecyclerView).layoutManager = LinearLayoutManager(this)
        val mData: MutableList<ApplyForFriendListBean.InfosBean> = ArrayList()
        mAdapter = ApplyForFriendAdapter(R.layout.item_list_apply_for_friend, mData)
        mAdapter?.setListener(this)
        (findViewById<View>(R.id.recycle_apply) as RecyclerView).adapter = mAdapter
        // Runs before the refresh listener is attached, so the first load is always type 0.
        getData(0)
        (findViewById<View>(R.id.scroll_view) as SwipeRefreshLayout).setColorSchemeResources(R.color.higame_colorAccent)
        (findViewById<View>(R.id.scroll_view) as SwipeRefreshLayout).setOnRefreshListener { getData(1) }
        //添加点击
        mAdapter?.setOnItemClickListener { adapter, view, position -> PersonProfilerActivity.launchWithSource(this@ApplyForFriendActivity, (adapter.data[position] as ApplyForFriendListBean.InfosBean).uid, 6,"from_firendsq") }
        (findViewById<View>(R.id.toolbar_view) as ToolBarView).setOnBackClickListener { onBackPressed() }

    }

    /**
     * position is captured when the request is sent and is used again in the callback to update
     * that row. The request uses this user as fromUid and the row's uid as toUid.
     */
    @SuppressLint("CheckResult")
    override fun onApply(position: Int) {
        cancelLoading()
        val params = HashMap<String, Any>()
        params["action"] = "agreeFriendApply"
        params["fromUid"] = UserManager.getInstance().currentUserHiID
        params["toUid"] = mAdapter?.data!![position].uid
        ApiHelper.getApiService().agreeFriendApply(params).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ o: Any? ->
                    dismissLoading()
                    (mAdapter?.data!![position] as ApplyForFriendListBean.InfosBean).applyStatus = 1
                    // Only this row is redrawn; applyStatus 1 is the value stored after a
                    // successful accept.
                    mAdapter?.notifyItemChanged(position)
                }) { throwable ->
                    dismissLoading()
                    if (throwable is ApiException) {
                        showToast(throwable.displayMessage)
                    }
                }
    }

    /**
     * Builds the same fromUid and toUid parameters as onApply, with action "rejectFriendApply". On
     * success it stores applyStatus 2 for the row.
     */
    @SuppressLint("CheckResult")
    override fun onCancel(position: Int) {
        cancelLoading()
        val params = HashMap<String, Any>()
        params["action"] = "rejectFriendApply"
        params["fromUid"] = UserManager.getInstance().currentUserHiID
        params["toUid"] = mAdapter?.data!![position].uid
        ApiHelper.getApiService().agreeFriendApply(params).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ o: Any? ->
                    dismissLoading()
                    (mAdapter?.data!![position] as ApplyForFriendListBean.InfosBean).applyStatus = 2
                    mAdapter?.notifyItemChanged(position)
                }) { throwable ->
                    dismissLoading()
                    if (throwable is ApiException) {
                        showToast(throwable.displayMessage)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_for_friend)
        // initView needs the content view set first, because it looks up the RecyclerView,
        // SwipeRefreshLayout and toolbar by id.
        initView()
        //打开全部申请列表时,单聊页面
        SessionHelper.markSessionRead(0, "msg_" + EventLocal.FriendApplyMessage.eventId)
        // getStringExtra returns null when "innerSource" is absent, so the log call may receive
        // null as its source.
        if (null != intent){
            //打开申请列表
            EventLogger.logClickWithSource("p_friend_apply", intent.getStringExtra("innerSource"))
        }
    }
}
