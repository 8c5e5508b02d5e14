/*
 * Shows a paged list of people who liked the user, and opens a chat when a row is tapped.
 * requestLikeList loads the list; its type argument chooses between first load, pull-to-refresh
 * and load-more, and the server's returned index becomes the cursor for the next page. Rows from a
 * first load or a refresh are merged with local chat sessions, so they show unread counts and the
 * last message. The tapped position is kept until the next resume, and then that row's unread
 * count is cleared.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FriendListBean
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.LikeMeAdapter
import com.pelrotia.matchmaker.hongniang.im.beans.Session
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import kotlinx.android.synthetic.main.activity_like_me2.*

class LikeMeActivity : HnBaseActivity() {
    var adapter: LikeMeAdapter? = null
    // Sent as offset, the number of rows asked for in each page.
    private var pageSize = 20
    // Paging cursor; reset to 0 for first load and refresh, then replaced by the server's index
    // after each successful response.
    private var index = 0
    // Row opened in chat, or -1 when no row is waiting to have its unread count cleared.
    private var pendingPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_like_me2)

        val layoutManager = LinearLayoutManager(this)
        recycle_like_me.layoutManager = layoutManager
        adapter = LikeMeAdapter(R.layout.item_like_me_list, arrayListOf<FriendListBean.InfosBean>())
        recycle_like_me.adapter = adapter
        requestLikeList(0)

        refresh_layout.setOnRefreshListener {
            // A refresh resets the cursor and replaces the whole list.
            requestLikeList(1)
        }
        // Remembers the row so onResume can clear its unread badge after the chat closes.
        adapter?.setOnItemClickListener { adapter, _, position ->
            pendingPosition = position
            ChatActivity.startChatWithGiftPanel(
                this, // context
                (adapter.data[position] as FriendListBean.InfosBean).uid, // uid
                (adapter.data[position] as FriendListBean.InfosBean).userName, // name
                (adapter.data[position] as FriendListBean.InfosBean).iconUrl, // icon
                "msg",
                "chatTab",
                "p_message_likeme"
            )
        }

        toolbar_view.setOnBackClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingPosition <= -1) {
            return
        }
        // Assumes the list still holds a row at the remembered position when the user comes back
        // from chat.
        val item = adapter?.data?.get(pendingPosition) as FriendListBean.InfosBean
        item.unreadCount = 0
        adapter?.notifyItemChanged(pendingPosition)
        // Reset so that later resumes do not clear the same row again.
        pendingPosition = -1
    }

    /**
     * type: 0 首次加载，1 刷新，2 加载更多
     */
    @SuppressLint("CheckResult")
    fun requestLikeList(type: Int) {
        // Only type 0 clears the loading state before the request; type 2 keeps the current cursor
        // to fetch the next page.
        when (type) {
            0 -> {
                index = 0
                cancelLoading()
            }
            1 -> {
                index = 0
            }
        }
        val map = HashMap<String, Any>()
        map["action"] = "getLikeMeList"
        map["index"] = index.toString()
        map["offset"] = pageSize
        ApiHelper.getApiService().getFriendList(map)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                refresh_layout.isRefreshing = false
                // remain of 0 means no more pages exist, so load-more is ended; otherwise the
                // load-more listener is installed for type 2 requests.
                if (it.remain == 0) {
                    adapter?.loadMoreEnd()
                } else {
                    adapter?.setOnLoadMoreListener { requestLikeList(2) }
                    adapter?.loadMoreComplete()
                }
                // Taken from the server rather than computed here, so the next type 2 request
                // continues from where this page ended.
                index = it.index
                when (type) {
                    0 -> {
                        hideLoading()
                        if (it.infos.size > 0) {
                            bindUnreadSessions(it.infos)
                        } else {
                            // An empty first page or refresh shows the layout view in place of the
                            // list.
                            showLayoutView(refresh_layout)
                        }
                    }
                    1 -> {
                        if (it.infos.size > 0) {
                            bindUnreadSessions(it.infos)
                        } else {
                            showLayoutView(refresh_layout)
                        }
                    }
                    2 -> {
                        if (it.infos.size > 0) {
                            // Appended rows are added as returned, without the session merge that
                            // bindUnreadSessions applies.
                            adapter?.loadMoreComplete()
                            adapter?.addData(it.infos)
                        } else {
                            adapter?.loadMoreEnd()
                        }
                    }

                }
            }, {
                // On failure, only a first load shows the empty layout, and only load-more is
                // marked as failed; a failed refresh just stops the spinner.
                refresh_layout.isRefreshing = false
                if (type == 0) {
                    hideLoading()
                    showEmptyLayout(refresh_layout)
                }
                if (type == 2) {
                    adapter?.loadMoreFail()
                }
            })
    }

    private fun bindUnreadSessions(data: List<FriendListBean.InfosBean>) {
        val len = data.size
        for (i in 0 until len) {
            // Sessions are keyed by "msg_" plus the uid, so uid 42 is looked up as "msg_42"; rows
            // without a session keep the server's values.
            if (UserManager.getInstance().sessionMap["msg_" + data[i].uid] != null) {
                data[i].unreadCount = (UserManager.getInstance().sessionMap["msg_" + data[i].uid] as Session).unreadCount
                data[i].content = (UserManager.getInstance().sessionMap["msg_" + data[i].uid] as Session).content
            }
        }
        // Replaces all of the adapter's data, so it is used for first load and refresh, never for
        // load-more.
        adapter?.setNewData(data)
    }

    override fun onRetry() {
    }



}
