/*
 * Shows the user's interaction messages as a paged list, fetched through ImMessageThread and
 * filtered against a user-profile API before display. onCreate registers this activity's handler
 * and requests the first page. Each message 402 reply passes through handleMessage into
 * screenMessage, which drops messages from users the API returns as spam users and then fills or
 * extends the adapter. startIndex is the paging cursor that the handler advances and that a failed
 * screening rolls back.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.adapter.InteractMessageAdapter
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread
import com.pelrotia.matchmaker.hongniang.chat.SessionHelper
import com.pelrotia.matchmaker.hongniang.im.beans.InteractBean
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListExposureTracker
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_interact_message.*
import java.util.ArrayList

/**
 * Description: 互动消息
 */
class InteractMessageActivity : HnBaseActivity() {

    var mAdapter: InteractMessageAdapter? = null
    /**
     * A reply of exactly this many items is taken to mean another page may follow.
     */
    private val PAGESIZE = 20
    /**
     * -1 means no non-empty page has arrived yet; after that it holds the id of the last item
     * received and serves as the cursor for the next request.
     */
    private var startIndex = -1
    var linearLayoutManager: LinearLayoutManager? = null

    override fun handleMessage(msg: Message?) {
        when (msg!!.what) {
            402 -> {
                val list = msg.obj as ArrayList<InteractBean>
                // The cursor moves to the last item's id right after screening starts, so a later
                // page request continues after this batch. For example, a batch ending with id
                // "57" makes the next request start from 57.
                if (list.isNotEmpty()) {
                    screenMessage(list)
                    startIndex = Integer.parseInt(list[list.size - 1].id)
                } else if (startIndex == -1) {
                    showLayoutWithMessage(refresh_layout, "暂无互动消息")
                } else {
                    mAdapter?.loadMoreEnd()
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interact_message)
        toolbar_view.setOnBackClickListener { onBackPressed() }
        // The unread count is read before markSessionRead below clears it, so the adapter gets the
        // count as it was on entry.
        val session = UserManager.getInstance().getSession("msg_" + EventLocal.InteractMessage.eventId)
        var unreadCount = 0
        if (session != null){
            unreadCount = session.unreadCount
        }

        StatUtil.logSimpleClick("p_message_news")

        linearLayoutManager = LinearLayoutManager(this)
        recycle_interact.layoutManager = linearLayoutManager
        mAdapter = InteractMessageAdapter(R.layout.item_interact_message, ArrayList<InteractBean>(),unreadCount)
        mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            StatUtil.logSimpleClick("c_message_news_detail")
            FeedDetailActivity.startFromActivity(this,
                (adapter.data[position] as InteractBean).newsID,
                -1,
                15, // 源头
                "p_message_news"
            )
        }
        mAdapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.lin_avatar -> {
                    PersonProfilerActivity.launchWithSource(
                        baseActivity, (adapter.data[position] as InteractBean).uid,
                        19,
                        "p_message_news"
                    )
                }
            }
        }
        // Deleting sends the item's id to ImMessageThread first and then removes the row locally.
        // Once the last row is gone, the empty-state layout is shown.
        mAdapter?.onItemLongClickListener = BaseQuickAdapter.OnItemLongClickListener{ adapter, view, position ->
            val actionSheetDialog = ActionSheetDialog(baseActivity, arrayOf("删除","取消"), 0, resources.getColor(R.color.hn_color_bubbleGumPink), false)
            actionSheetDialog.setTitle("")
            showDialog(actionSheetDialog)
            actionSheetDialog.setItemListener {
                when(it){
                    0 -> {
                        ImMessageThread.getInstance().requestSessionMessage((adapter.data[position] as InteractBean).id)
                        adapter.remove(position)
                        if (ListUtils.isEmpty(adapter.data)) {
                            showLayoutWithMessage(refresh_layout, "暂无互动消息")
                        }
                    }
                }
            }
            // Returning true consumes the long press.
            return@OnItemLongClickListener true
        }
        recycle_interact.adapter = mAdapter
        refresh_layout.isEnabled = false
        // The handler is registered before the first request so that the 402 reply reaches
        // handleMessage.
        ImMessageThread.getInstance().registerHandler(handler)
        ImMessageThread.getInstance().requestInteractPage(startIndex, PAGESIZE)
        SessionHelper.markSessionRead(0, "msg_" + EventLocal.InteractMessage.eventId)
    }

    override fun reloadData() {
    }

    @SuppressLint("CheckResult")
    private fun screenMessage(messageList: ArrayList<InteractBean>) {
        // This keeps the cursor value from before handleMessage advances it, so a failed request
        // can restore it and the same page is asked for again.
        val requestIndex = startIndex
        val uids = arrayOfNulls<String>(messageList.size)
        for (i in uids.indices){
            uids[i] = messageList[i].uid
        }
        // This is judged on the raw page size, before spam filtering. A full page of 20 with all
        // items filtered out still counts as possibly having more.
        val isHasMore = messageList.size == PAGESIZE //当前返回结果可能已有下一页
        ApiHelper.getApiService().getChatUserProfile("getChatUserProfile", Gson().toJson(uids),"")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                if (ListUtils.isNotEmpty(it?.spamUsers)){
                    // The loop walks backwards so that removeAt never shifts items not yet
                    // checked. For a size of 3, it checks indices 2, 1 and 0.
                    for (i in messageList.size downTo 1){
                        for (item in it.spamUsers){
                            if (item.uid == messageList[i-1].uid){
                                messageList.removeAt(i-1)
                                break
                            }
                        }
                    }
                }
                // An empty adapter means this is the first batch that could be shown. The
                // load-more listener is attached only here.
                if (ListUtils.isEmpty(mAdapter?.data)){
                    if (ListUtils.isNotEmpty(messageList)){
                        mAdapter?.setNewData(messageList)
                        ListExposureTracker(recycle_interact, mAdapter?.data)
                            .track()
                        if (isHasMore){
                            mAdapter?.setOnLoadMoreListener {
                                ImMessageThread.getInstance().requestInteractPage(startIndex, PAGESIZE)
                            }
                            mAdapter?.loadMoreComplete()
                        }else{
                            mAdapter?.loadMoreEnd()
                        }
                    }else{
                        // Every item was filtered out. A full page makes the code fetch the next
                        // page instead of showing the empty state too early.
                        if (isHasMore){
                            ImMessageThread.getInstance().requestInteractPage(startIndex, PAGESIZE)
                        }else{
                            showLayoutWithMessage(refresh_layout, "暂无互动消息")
                        }
                    }
                }else{
                    // Later pages only update the load-more state and append the filtered items.
                    if (isHasMore){
                        mAdapter?.loadMoreComplete()
                    }else{
                        mAdapter?.loadMoreEnd()
                    }
                    mAdapter?.addData(messageList)
                }
            },{
                it?.printStackTrace()
                // On failure, restoring the cursor lets load more retry from the same position.
                startIndex = requestIndex
                mAdapter?.loadMoreFail()
            })
    }


}
