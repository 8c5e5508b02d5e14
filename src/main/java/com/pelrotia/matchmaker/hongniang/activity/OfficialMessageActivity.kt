/*
 * Shows the official-message session as a paged list and keeps it current with messages pushed
 * while the screen is open. onCreate builds the list and pull-to-refresh, then getData registers
 * this activity's handler with the shared ImMessageThread, asks for the first page and subscribes
 * to live events. Page replies arrive in handleMessage and are filtered by selectSupport, while
 * live messages come through momoEventReceive and are placed at the top. loadedPage is the shared
 * paging cursor, and onDestroy removes the observer and handler again. The companion object shows
 * a dialog that submits a master ID through the API and reports the outcome as toasts.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.task.ThreadUtils
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.adapter.OfficialMessageAdapter
import com.pelrotia.matchmaker.hongniang.callback.EventCenter
import com.pelrotia.matchmaker.hongniang.callback.OnMessageReceiveListener
import com.pelrotia.matchmaker.hongniang.chat.SessionHelper
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.BaseResponse
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.OfficeBackgroundRecord
import com.pelrotia.matchmaker.util.StringUtils
import kotlinx.android.synthetic.main.activity_official_message.*
import org.greenrobot.eventbus.EventBus
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class OfficialMessageActivity : HnBaseActivity(), OnMessageReceiveListener {

    private var adapter: OfficialMessageAdapter? = null
    var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Paging cursor: -1 means no page has loaded yet and selects the first-page path. After each
     * non-empty page it holds the seq of the last kept message, and that value is passed to the
     * next requestPagedHistory.
     */
    private var loadedPage: Int = -1
    private val pageSize = 20

    /**
     * Casts obj straight to ChatMessage. from "-1" shows its content, posts CreateGroupEvent and
     * closes the screen. flag 0 or type 1003 is dropped. A message with a messageId is recorded as
     * read, given status 1 and delivered back to ImMessageThread. Every message that is not
     * dropped, including one without a messageId, is added to the list. Live messages are not run
     * through selectSupport.
     */
    override fun momoEventReceive(action: String?, obj: Any?) {
        val chatMessage = obj as ChatMessage
        MDLog.i("match_maker", "action=$action from=" + chatMessage.from + " id=" + chatMessage.id + " content=" + chatMessage.content)

        when {
            chatMessage.from == "-1" -> {
                ToastUtil.show(chatMessage.content)
                EventBus.getDefault().post(CreateGroupEvent())
                finish()
                return
            }
            chatMessage.flag == 0 -> return
            chatMessage.type == 1003 -> return
            StringUtils.isNotEmpty(chatMessage.messageId) -> {
                OfficeBackgroundRecord.recordImRead(chatMessage.messageId)
                chatMessage.status = 1
                ImMessageThread.getInstance().deliverMessage(chatMessage)
            }
        }
        // The adapter and RecyclerView are changed on the main thread. The list only scrolls when
        // the first visible item was 0, so the new message comes into view; a user reading further
        // down, for example at item 5, keeps their position.
        ThreadUtils.runOnUiThread {
            val firstVisibleItem = linearLayoutManager?.findFirstVisibleItemPosition()
            MDLog.i("match_maker", "当前第一个可见消息位置：$firstVisibleItem")
            adapter?.addData(0, chatMessage)
            if (firstVisibleItem == 0) {
                recycle_official.scrollToPosition(0)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun handleMessage(msg: Message) {
        // what 3 carries a page of history and what 9 carries a batch of messages to record as
        // read; other codes are ignored.
        when (msg.what) {
            3 -> {
                val extras = msg.data
                // When extras exist, only replies whose remoteId is the official event id are
                // handled. A message with no extras skips this check.
                if (extras != null) {
                    val fromWhere = extras.getString("remoteId")
                    if (!StringUtils.equals(fromWhere, EventLocal.OfficalMessage.eventId)) {
                        return
                    }
                }
                swipe_view.isRefreshing = false
                val obj = msg.obj
                // A null payload is treated as having no data at all, whichever page was asked
                // for.
                if (obj == null) {
                    //第一个页面，当做根本无数据
                    if (adapter?.isLoading!!) {
                        adapter?.loadMoreEnd()
                        ToastUtil.show("没有更多消息记录")
                    }
                    showLayoutWithMessage(swipe_view, "暂无消息通知")
                    return
                }

                val result = selectSupport(obj)
                // fullPage counts the raw list before filtering. For example, 20 raw messages of
                // which 5 are unsupported give 15 results, but loading more stays enabled.
                val fullPage = (obj as List<*>).size >= pageSize
                // 数据正常，没有
                if (result.isEmpty()) {
                    // An empty filtered page only changes the UI while the adapter is loading: on
                    // the first page it shows the empty layout, on later pages a toast.
                    if (adapter?.isLoading!!) {
                        adapter?.loadMoreEnd()
                        if (loadedPage == -1) {
                            showLayoutWithMessage(swipe_view, "暂无消息通知")
                        } else {
                            ToastUtil.show("没有更多消息记录")
                        }
                    }
                } else {
                    // The first page replaces the list. The load-more listener reads loadedPage
                    // when it fires, so it always asks for the page after the latest cursor.
                    if (loadedPage == -1) {
                        adapter?.setNewData(result)
                        adapter?.run {
                            if(fullPage) {
                                setOnLoadMoreListener {
                                    ImMessageThread.getInstance().requestPagedHistory(
                                        "msg",
                                        EventLocal.OfficalMessage.eventId,
                                        loadedPage,
                                        pageSize
                                    )
                                }
                                loadMoreComplete()
                            }else{
                                loadMoreEnd()
                            }
                        }
                    } else {
                        if (!fullPage) {
                            adapter?.loadMoreEnd()
                        } else {
                            adapter?.loadMoreComplete()
                        }
                        adapter?.addData(result)
                    }
                    // The cursor comes from the last supported message, not the last raw one.
                    loadedPage = result[result.size - 1].seq
                }
            }

            9 -> {
                val obj = msg.obj
                if (obj != null) {
                    // Joins the non-empty messageIds with commas, so ids a, b and c become
                    // "a,b,c", and records them as read in one call.
                    val list = obj as List<ChatMessage>
                    var index = 0
                    var messageIds = ""
                    for (chatMessage in list) {
                        index++
                        val messageId = chatMessage.messageId
                        if (StringUtils.isNotEmpty(messageId)) {
                            messageIds += messageId
                            if (index < list.size) {
                                messageIds += ","
                            }
                        }
                    }
                    MDLog.i("office", messageIds)
                    OfficeBackgroundRecord.recordImRead(messageIds)
                }
            }
        }
    }

    /**
     * The handler is registered before the requests so their replies reach handleMessage. The
     * observer name must match the one unregistered in onDestroy.
     */
    fun getData() {
        loadedPage = -1
        ImMessageThread.getInstance().registerHandler(handler)
        ImMessageThread.getInstance().requestPagedHistory(
            "msg",
            EventLocal.OfficalMessage.eventId,
            loadedPage,
            pageSize
        )
        ImMessageThread.getInstance().requestUnreadCount(
            "msg",
            EventLocal.OfficalMessage.eventId
        )
        val observerName = String.format("receive_action_%s", EventLocal.OfficalMessage.eventId)
        EventCenter.getInstance().register(arrayOf(observerName), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_official_message)
        linearLayoutManager = LinearLayoutManager(this)
        recycle_official.layoutManager = linearLayoutManager
        adapter = OfficialMessageAdapter(ArrayList())
        recycle_official.adapter = adapter

        swipe_view.setColorSchemeResources(R.color.higame_colorAccent)
        // A refresh resets the cursor to -1, so the reply goes through the first-page path and
        // replaces the list.
        swipe_view.setOnRefreshListener {
            loadedPage = -1
            ImMessageThread.getInstance()
                .requestPagedHistory(
                    "msg",
                    EventLocal.OfficalMessage.eventId,
                    loadedPage,
                    pageSize
                )
        }
        // The session key "msg_" plus the event id is the same key that onResume stores as the
        // current session.
        SessionHelper.markSessionRead(0, "msg_" + EventLocal.OfficalMessage.eventId)
        getData()
        toolbar_view.setOnBackClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only this screen's observer goes; other screens keep theirs.
        EventCenter.getInstance().unregister(arrayOf(String.format("receive_action_%s", EventLocal.OfficalMessage.eventId)), this)
        // Clearing the handler and the current session stops page replies from reaching this
        // finished activity.
        ImMessageThread.getInstance().registerHandler(null)
        ImSessionUtils.currentSessionId = null
    }

    override fun onResume() {
        super.onResume()
        ImSessionUtils.currentSessionId = "msg_" + EventLocal.OfficalMessage.eventId
    }

    override fun isSupportSwipeBack(): Boolean =false

    // 只保留本页支持展示的消息类型
    private fun selectSupport(o: Any?): MutableList<ChatMessage> {
        // A null input gives an empty list. handleMessage then follows its "no results" branch.
        if (o == null) {
            return ArrayList()
        }
        val temp = o as MutableList<ChatMessage>
        val support = ArrayList<ChatMessage>()
        val other = ArrayList<ChatMessage>()
        // Input order is kept, so the seq of the last kept item is still the right cursor.
        for (item in temp) {
            when (item.type) {
                1,
                108,
                102,
                103,
                104 -> {
                    support.add(item)
                }
                else -> {
                    other.add(item)
                }
            }
        }
        return support
    }

    override fun reloadData() {
    }

    companion object {
        /**
         * context is cast to Activity, so callers must pass an Activity. The dialog's confirm
         * callback passes the entered text as the master ID to sendBindMasterRequest, together
         * with from.
         */
        fun showMasterInviteDialog(context: Context, from: String?) {
            CommonDialogs2.showInviteDialog(
                context as Activity,
                "拜师邀请", "请填写师傅的ID号，确认无误后提交，联系师傅为你开通红娘权限。",
                "请输入师傅ID",
                from, "确认提交", {
                    sendBindMasterRequest(from, it)
                }
            )
        }

        @SuppressLint("CheckResult")
        private fun sendBindMasterRequest(from: String?, to: String) {
            // The request runs with the schedulers from TheadHelper. The "提交" toast below is shown
            // at once, before any reply comes back.
            ApiHelper.getApiService().bindMaster("bindMaster", to, from)
                .compose(TheadHelper.applySchedulers())
                .subscribe(
                    {
                       onBindResponse(it)
                    }, {
                       onBindError(it)
                    }
                )
            ToastUtil.show("提交$to")
        }

        private fun onBindResponse(it: BaseResponse<Any>) {
            // A code of 0 counts as success; any other code shows the server's message.
            if (it.getCode() == 0) {
                ToastUtil.show("发送成功")
            } else {
                ToastUtil.show(it.getMsg())
            }
        }

        private fun onBindError(it: Throwable) {
            // Host-lookup and timeout errors show a no-network notice and ApiException shows its
            // displayMessage. Any other error shows nothing.
            if ((it is UnknownHostException) || (it is SocketTimeoutException)) {
                ToastUtil.show("当前无网络，请检查网络连接")
            } else if (it is ApiException) {
                ToastUtil.show(it.displayMessage)
            }
        }
    }
}
