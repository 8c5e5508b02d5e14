package com.pelrotia.matchmaker.hongniang.fragment.intimaterelation

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravan.mdlog.MDLog
import com.talvetra.framework.base.BaseTabOptionFragment
import com.talvetra.mmutil.task.ThreadUtils
import com.pelrotia.matchmaker.bean.IntimacyAndOnlineBean
import com.pelrotia.matchmaker.bean.IntimacyBean
import com.pelrotia.matchmaker.bean.IntimacyListBean
import com.pelrotia.matchmaker.bean.OnlineTimeBean
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.db.distribute.DistributeDAO
import com.pelrotia.matchmaker.hongniang.im.beans.Session
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean
import com.pelrotia.matchmaker.hongniang.utils.IntimacyCache
import com.pelrotia.matchmaker.hongniang.utils.OnlineTimeCache
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader2
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.RoomStyleBinder
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.TimeUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.xintian.R

class IntimateRelationFragment :
    BaseTabOptionFragment(),
    SessionAdapter.SessionActionListener,
    DistributeDAO.SessionOperateListener {
    override fun initViews(contentView: View?) {
        contentView?.let { itemView ->
            llEmpty = itemView.findViewById(R.id.ll_empty)
            recyclerview = itemView.findViewById(R.id.recyclerview)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerview.layoutManager = layoutManager

            adapter = SessionAdapter(ArrayList(), context)
            recyclerview.adapter = adapter
            adapter?.setListener(this)
            recyclerview.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        when (newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> refreshIntimacy()
                            RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_DRAGGING -> {}
                            else -> throw IllegalStateException("Unexpected value: $newState")
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    companion object {
        private const val TAG = "IntimateRelationFragment"
    }

    override fun getLayout(): Int = com.pelrotia.matchmaker.R.layout.layout_fragment_intimate_relation

    override fun onItemClick(position: Int) {
        EventLogger.logSimpleClick("c_message_close_list")
        val adapter = this.adapter ?: return
        val sessionList = adapter.sessionList
        if (position < 0 || sessionList == null || sessionList.size <= position) {
            return
        }

        val session = sessionList[position] ?: return
        if (StringUtils.isEmpty(session.content)) {
            PersonProfilerActivity.launchWithSource(
                context,
                session.fromid, 10,
                "p_message"
            )
        } else {
            ChatActivity.startChatWithGiftPanel(
                getActivity(),
                session.fromid,
                session.name,
                session.avatar,
                "msg",
                "chatTab",
                "p_message"
            )
        }
    }

    override fun onAvatarClick(uid: String?, roomId: String?, roomMode: String?) {
        if (RoomStyleBinder.hasText(roomId)) {
            EventLogger.logSimpleClick("c_chat_room")
            getActivity()?.let { activity ->
                RoomRouter.gotoDatingRoom(
                    activity,
                    roomId!!,
                    roomMode,
                    "p_chat",
                    ""
                )
            }
        } else {
            PersonProfilerActivity.launchWithSource(context, uid, 10, "p_message")
        }
    }

    override fun onItemLongClick(position: Int) {
        val adapter = this.adapter ?: return
        if (ListUtils.isEmpty(adapter.sessionList)) return
        var topListStr = GiftPrefs.getString(
            context,
            UserManager.getInstance().uid + "_intimate_top",
            ""
        )
        var item = "置顶"
        if (StringUtils.isNotEmpty(topListStr)) {
            val session = this.adapter?.sessionList?.get(position)
            val fid = session!!.fromid
            if (topListStr.contains(fid)) {
                item = "取消置顶"
            }
        }
        val dialog = ActionSheetDialog(context, arrayOf(item, "取消"))
        dialog.setTitle("")
        showDialog(dialog)
        dialog.setItemListener { which: Int ->
            toggleTop(
                position,
                topListStr, which
            )
        }
    }

    /**
     * 当前adapter
     */
    private var adapter: SessionAdapter? = null

    private val topList: MutableList<String> = ArrayList()

    private lateinit var llEmpty: LinearLayout

    private var isFirst = true

    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            //0表示是定时刷新
            when (msg.what) {
                0 -> refreshData(false)
                else -> {}
            }
        }
    }

    private val delayRefreshTime = 60 * 5 * 1000L
    private var cacheTime: Long = 0
    private lateinit var recyclerview: RecyclerView
    private var layoutManager: LinearLayoutManager? = null

    private fun initTopList() {
        val topListStr = GiftPrefs.getString(context, UserManager.getInstance().uid + "_intimate_top", "")
        if (StringUtils.isEmpty(topListStr)) {
            return
        }
        val topListArray = topListStr.split("/").toTypedArray()
        for (value in topListArray) {
            topList.add(value)
        }
    }

    private fun onIntimacyListError(throwable: Throwable) {
        LoadingDialog.dismissLoading()
        cacheTime = System.currentTimeMillis()
        llEmpty.visibility = View.VISIBLE
        recyclerview.visibility = View.GONE
    }


    private fun onIntimacyListLoaded(isLoad: Boolean, intimacyListBean: IntimacyListBean?) {
        LoadingDialog.dismissLoading()
        cacheTime = System.currentTimeMillis()
        if (intimacyListBean == null || ListUtils.isEmpty(intimacyListBean.infos)) {
            //展示空界面
            llEmpty.visibility = View.VISIBLE
            recyclerview.visibility = View.GONE
        } else {
            structureSession(intimacyListBean.infos, isLoad)
            recyclerview.visibility = View.VISIBLE
            llEmpty.visibility = View.GONE
        }
        mHandler.sendEmptyMessageDelayed(0, delayRefreshTime)
    }

    @SuppressLint("CheckResult")
    override fun onLoad() {
        initTopList()
        refreshData(true)
        DistributeDAO.getInstance().addMessageListener(this)
    }

    @SuppressLint("CheckResult")
    private fun refreshData(isLoad: Boolean) {
        LoadingDialog.showLoading(context)
        ApiHelper.getApiService().getIntimacyList("x")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({ intimacyListBean: IntimacyListBean? -> onIntimacyListLoaded(isLoad, intimacyListBean) }) { throwable: Throwable -> onIntimacyListError(throwable)
            }
    }

    private fun refreshIntimacy() {
        val layoutManager = this.layoutManager ?: return
        val adapter = this.adapter ?: return

        val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()

        val sids = adapter.getSessionIdsInRange(firstVisibleItemPosition, lastVisibleItemPosition)
        val count = sids.size
        val needRefreshIds: MutableMap<String?, Int> = HashMap(count)
        for (i in 0 until count) {
            val sessionId = sids[i]
            needRefreshIds[sessionId] = 0
            IntimacyCache.getInstance().requestIntimacy(sessionId, object : IntimacyCache.IntimacyCallback {
                override fun onSuccess(data: IntimacyAndOnlineBean) {
                    val adapter: SessionAdapter = this@IntimateRelationFragment.adapter ?: return
                    val position = adapter.indexOfSession(Session(data.sessionId))
                    if (position == -1) {
                        return
                    }
                    val sessions = this@IntimateRelationFragment.adapter?.sessionList
                    if (sessions != null && position < sessions.size) {
                        val session = sessions[position]
                        session.intimacyIcon = data.intimacyIcon
                        session.roomMode = data.roomMode
                        session.roomId = data.roomid
                        session.iconBorder = data.iconBorder
                        session.iconUrl = data.iconUrl
                        session.remark = data.remark
                        session.medals = data.medals
                        session.newUserGuideEndTime = data.newUserGuideEndTime
                        session.newUserGuideBackImg = data.newUserGuideBackImg
                        if (needRefreshIds.containsKey(data.sessionId)) {
                            val count = needRefreshIds[data.sessionId]!!
                            val newCount = count + 1
                            if (newCount == 3) {
                                this@IntimateRelationFragment.adapter?.notifyItemChanged(position, "-1")
                                needRefreshIds.remove(data.sessionId)
                            } else {
                                needRefreshIds[data.sessionId] = newCount
                            }
                        }
                    }
                }

                override fun onFailure() {}
            })
            UserInfoLoader2.getInstance().requestUserInfo("${i}_${sessionId}", object : UserInfoLoader2.UserInfoCallback {
                override fun onLoaded(userInfo: UsersBean) {
                    val adapter: SessionAdapter = this@IntimateRelationFragment.adapter
                        ?: return
                    val position = adapter.indexOfSession(Session(userInfo.sessionId))
                    if (position == -1) {
                        return
                    }
                    val sessions = this@IntimateRelationFragment.adapter?.sessionList
                    if (sessions != null && position < sessions.size) {
                        val session = sessions[position]
                        session.age = userInfo.age
                        session.name = userInfo.userName
                        session.avatar = userInfo.avatarUrl
                        session.sex = userInfo.sex
                        if (needRefreshIds.containsKey(userInfo.sessionId)) {
                            val count = needRefreshIds[userInfo.sessionId]!!
                            val newCount = count + 1
                            if (newCount == 3) {
                                this@IntimateRelationFragment.adapter?.notifyItemChanged(position, "-1")
                                needRefreshIds.remove(userInfo.sessionId)
                            } else {
                                needRefreshIds[userInfo.sessionId] = newCount
                            }
                        }
                    }
                }

                override fun onFailure() {
                }
            })
            OnlineTimeCache.getInstance().requestOnlineTime(sessionId, object : OnlineTimeCache.OnlineTimeListener {
                override fun onSuccess(data: OnlineTimeBean) {
                    val adapter: SessionAdapter = this@IntimateRelationFragment.adapter
                        ?: return
                    val position = adapter.indexOfSession(Session(data.sessionId))
                    if (position == -1) {
                        return
                    }
                    val sessions = this@IntimateRelationFragment.adapter?.sessionList

                    if (sessions != null && position < sessions.size) {
                        sessions[position].onlineTime = data.onlineTime
                        if (needRefreshIds.containsKey(data.sessionId)) {
                            val count = needRefreshIds[data.sessionId]!!
                            val newCount = count + 1
                            if (newCount == 3) {
                                this@IntimateRelationFragment.adapter?.notifyItemChanged(position, "-1")
                                needRefreshIds.remove(data.sessionId)
                            } else {
                                needRefreshIds[data.sessionId] = newCount
                            }
                        }
                    }
                }

                override fun onFailure() {}
            })
        }
    }

    private fun applyUnreadCount(sessionId: String?, unreadCount: Int) {
        val adapter: SessionAdapter = this.adapter ?: return

        val index = adapter.indexOfSession(Session(sessionId))
        if (index >= 0 && index < adapter.sessionList.size) {
            val session = adapter.sessionList[index]
            if (null != session) {
                if (unreadCount > session.unreadCount) {
                    session.unreadCount = unreadCount
                    adapter.notifyItemChanged(index, "-1")
                } else {
                    session.unreadCount = unreadCount
                    adapter.notifyItemChanged(index, "-1")
                }
            }
        }
    }

    private fun saveTopList2SP() {
        if (topList.size == 0) {
            GiftPrefs.putString4(
                context,
                UserManager.getInstance().uid + "_intimate_top",
                ""
            )
            return
        }
        var index = 0
        val sbb = StringBuilder("")
        for (fid in topList) {
            if (index == 0) {
                sbb.append(fid)
            } else {
                sbb.append("/")
                sbb.append(fid)
            }
            index++
        }
        GiftPrefs.putString4(
            context,
            UserManager.getInstance().uid + "_intimate_top",
            sbb.toString()
        )
    }

    private fun structureSession(
        infos: List<IntimacyBean>, isLoad: Boolean
    ) {
        val sessionList: MutableList<Session> = ArrayList()
        val topSessionId = arrayOfNulls<Session>(topList.size)
        var sizeTop = topSessionId.size
        for (bean in infos) {
            var session = UserManager.getInstance().sessionMap["msg_" + bean.uid]
            if (session == null) session = Session("msg_" + bean.uid)
            session.fromid = bean.uid
            val fromid = bean.uid
            session.intimacyLvUrl = bean.intimacyLvUrl
            if (sizeTop > 0 && topList.contains(fromid)) {
                topSessionId[topList.indexOf(bean.uid)] = session
                --sizeTop
                continue
            }
            sessionList.add(session)
        }
        for (i in topSessionId) {
            if (null == i) continue
            sessionList.add(0, i)
        }
        adapter?.let { adapter ->
            adapter.replaceSessions(sessionList)
            if (isLoad) {
                //延迟异步处理
                Handler().postDelayed(
                    Runnable {
                        refreshIntimacyDelayed()
                    },
                    400
                )
            } else {
                refreshIntimacy()
            }
        }
    }

    private fun refreshIntimacyDelayed() {
        refreshIntimacy()
    }

    private fun toggleTop(position: Int, topListStr: String, which: Int) {
        when (which) {
            0 -> {
                val session = adapter?.sessionList?.get(position)
                if (session != null) {
                    val fid = session.fromid
                    if (topListStr.contains(fid)) {
                        topList.remove(fid)
                        IntimacyCache.getInstance().clearCache()
                        refreshData(false)
                    } else {
                        adapter?.sessionList?.remove(session)
                        adapter?.sessionList?.add(0, session)
                        adapter?.notifyItemMoved(position, 0)
                        topList.add(fid)
                    }
                    saveTopList2SP()
                }
            }
        }
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        MDLog.i("frg:", "onFragmentPause")
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        MDLog.i("frg:", "onFragmentResume")
        if (isFirst) {
            isFirst = false
            return
        }
        IntimacyCache.getInstance().clearCache()
        if (TimeUtils.isOlderThanSeconds(cacheTime, 5)) {
            refreshData(false)
        }
        DistributeDAO.getInstance().addMessageListener(this)
    }

    override fun updateSessionUnreadNum(sessionId: String?, num: Int) {
        MDLog.i(TAG, "updateSessionUnreadNum:$sessionId$num")
        ThreadUtils.runOnUiThread {
            applyUnreadCount(sessionId, num)
        }
    }

    /**
     * session ：会话实体
     */
    override fun onAddOrUpdateSession(isExist: Boolean, session: Session?) {
        session ?: return

        MDLog.i(TAG, "onAddOrUpdateSession:$isExist$session")
        ThreadUtils.runOnUiThread { applySessionUpdate(isExist, session) }
    }

    private fun applySessionUpdate(isExist: Boolean, session: Session) {
        adapter?.let { adapter ->
            if (isExist) {
                adapter.markSessionRead(session)
            } else {
                val position = adapter.indexOfSession(session)
                if (position == -1) {
                    return
                }

                adapter.sessionList?.get(position)?.let { oldSession ->
                    oldSession.content = session.content
                    oldSession.msgid = session.msgid
                    oldSession.msgIsRead = session.msgIsRead
                    oldSession.unreadCount = session.unreadCount
                    adapter.notifyItemChanged(position, "-1")
                }
            }
        }
    }

    override fun updateSessionDraft(sessionid: String?, draft: String?) {
    }

    override fun updateAllSessionUnreadNum(num: Int) {
    }

    /**
     * 清理未读消息数
     */
    fun notifyAdapter() {
        val adapter = this.adapter ?: return

        val sessions = adapter.sessionList

        //会话列表为空时无需刷新
        if (ListUtils.isEmpty(sessions)) return

        for (i in sessions.indices) {
            val session = sessions[i] ?: continue
            session.unreadCount = 0
            adapter.notifyItemChanged(i, "-1")
        }
    }

}
