/*
 * Lets the user pick a contact to send a family invitation card to, either from recent chat
 * sessions or from the paged friend list, depending on the "type" argument. onLoad reads the
 * arguments, builds the adapter, and then either sorts the cached sessions newest first or starts
 * loadFriendList. Friend pages are converted into Session objects, so both sources feed the same
 * adapter. Tapping an item opens a confirm dialog; on confirm, a group card message is sent to
 * that session's fromid, and the session is handed back to the activity before it finishes.
 * initViews must run before onLoad, because onLoad dereferences recyclerView and stateLayout.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvetra.framework.base.BaseTabOptionFragment
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.FriendListBean
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.adapter.FamilyInviteChoiceAdapter
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.im.beans.Session
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.AppConfig2
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.MapUtils
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import com.pelrotia.xintian.R

import java.io.Serializable
import java.util.Collections

class ChoiceListInviteFragment : BaseTabOptionFragment() {
    /**0 最近聊天列表选择
     * 1 好友列表选择
     * */
    var type: Int? = 0
    lateinit var recyclerView: RecyclerView
    /**
     * Created in onLoad from type. The loadFriendList callbacks and the stateLayout retry handler
     * both dereference it, so they rely on onLoad having already run.
     */
    lateinit var adapter: FamilyInviteChoiceAdapter
    lateinit var stateLayout: StateLayoutManager
    /**
     * Cursor sent as lastUid: the uid of the last friend already shown, or empty to request the
     * first page.
     */
    private var lastUid: String = ""
    /**
     * Sent unchanged as the offset parameter with every friend-list request.
     */
    private var offset = 20
    /**
     * These three card fields are read from the arguments in onLoad and copied into the invite
     * card map; each stays null when its argument is missing.
     */
    private var familyAvatar: String? = null
    private var familyDes: String? = null
    private var familyId: String? = null

    companion object {
        const val TYPE_RECENT = 0
        const val TYPE_FRIENDS = 1
    }

    /**
     * Every friend fetched so far, in load order. A first-page load clears it, a load-more appends
     * to it, and its last element supplies the next cursor.
     */
    private var friendInfos: ArrayList<FriendListBean.InfosBean> = ArrayList()

    /**
     * Maps each friend to a new Session holding only the avatar, sex as text, name, and uid as
     * fromid, so friend rows fit the same adapter as recent chats. Three friends give three
     * sessions in the same order.
     */
    private fun convertToSessions(list: List<FriendListBean.InfosBean>): ArrayList<Session> {
        val sessionList = ArrayList<Session>()
        for (infosBean in list) {
            val session = Session()
            session.avatar = infosBean.iconUrl
            session.sex = infosBean.sex.toString()
            session.name = infosBean.userName
            session.fromid = infosBean.uid
            sessionList.add(session)
        }
        return sessionList
    }

    /**
     * Sorts the given list in place, newest timestamp first, so the list passed in must be
     * mutable.
     */
    private fun sortSessionByTime(messages: List<Session>) {
        Collections.sort(messages, SessionTimeComparator())
    }

    override fun initViews(contentView: View) {
        recyclerView = contentView.findViewById(R.id.recyclerView)
        // The retry handler always reloads the friend list from the first page, even when the
        // recent-chats type is shown.
        stateLayout = StateLayoutManager(recyclerView) {
            loadFriendList(0)
        }
        stateLayout.showContent()
    }

    @SuppressLint("CheckResult")
    fun loadFriendList(loadType: Int) {
        // 加载数据
        val isHomeRefresh = loadType == 0
        if (isHomeRefresh) {
            stateLayout.showLoading()
        }
        // For loadType 2 the cursor is the uid of the last friend held, or the previous cursor if
        // none are held; every other type resets it to empty. For example, with friends a, b, c
        // loaded, loadType 2 sends c's uid.
        lastUid = when (loadType) {
            2 -> {
                if (ListUtils.isNotEmpty(friendInfos)) {
                    friendInfos[friendInfos.size - 1].uid
                } else {
                    lastUid
                }
            }
            else -> {
                ""
            }
        }

        val map = HashMap<String, Any>()
        map["action"] = "getFriendList"
        map["lastUid"] = lastUid
        map["offset"] = offset
        ApiHelper.getApiService().getFriendList(map).compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                // A remain of 0 ends paging. Any other value reinstalls the load-more listener,
                // which fetches with loadType 2, and resets the footer. This runs before the
                // per-type handling below, so an empty load-more page also calls loadMoreEnd.
                if (it.remain == 0) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.setOnLoadMoreListener({ loadFriendList(2) })
                    adapter.loadMoreComplete()
                }
                when (loadType) {
                    0 -> {
                        stateLayout.showContent()
                        if (it.infos.size > 0) {
                            //有第一页数据
                            friendInfos.clear()
                            friendInfos.addAll(it.infos)
                            val sessions = convertToSessions(friendInfos)
                            adapter.setNewData(sessions)
                            // The next loadType 2 call takes its cursor from friendInfos, which
                            // ends with this same uid.
                            lastUid = friendInfos[friendInfos.size - 1].uid
                        } else {
                            stateLayout.showEmpty("暂无好友")
                        }
                    }
                    2 -> {
                        if (it.infos.size > 0) {
                            adapter.loadMoreComplete()
                            friendInfos.addAll(it.infos)
                            // Only the new page is converted and appended to the adapter, while
                            // friendInfos keeps the full list for the next cursor.
                            val sessions = convertToSessions(it.infos)
                            adapter.addData(sessions)
                        } else {
                            adapter.loadMoreEnd()
                        }
                    }
                }
            }, {
                if (loadType == 0) {
                    stateLayout.showError()
                } else {
                    adapter.loadMoreFail()
                }
            })
    }

    override fun onLoad() {
        // type is null when there are no arguments. getInt yields 0 when the key is absent, which
        // selects the recent-chats branch.
        type = arguments?.getInt("type")
        familyId = arguments?.getString("familyId")
        familyAvatar = arguments?.getString("familyAvatar")
        familyDes = arguments?.getString("familyDes")
        adapter = FamilyInviteChoiceAdapter(type)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // A null type, or any value other than 0 and 1, matches neither branch, so the list stays
        // empty under the content state set in initViews.
        when (type) {
            0 -> {
                // The sessions are copied out of the map's values into a new list before sorting,
                // so the map itself is never reordered.
                val map = UserManager.getInstance().getSessionsByType(999)
                if (MapUtils.isMapNotEmpty(map)) {
                    val list = ArrayList(map.values)
                    if (ListUtils.isNotEmpty(list)) {
                        stateLayout.showContent()
                        sortSessionByTime(list)
                        adapter.setNewData(list)
                    } else {
                        stateLayout.showEmpty("暂无最近聊天好友")
                    }
                } else {
                    stateLayout.showEmpty("暂无最近聊天好友")
                }
            }
            1 -> {
                stateLayout.showLoading()
                loadFriendList(0)
            }
        }

        // Casting each item to Session works for both sources, because friend rows were converted
        // before reaching the adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            val session: Session = adapter.getItem(position) as Session
            EventLogger.logSimpleClick("invitefriend_confirm")
            CommonDialogs2.showCommonDialog(activity, "提示", "是否发送家族名片，${session.name}可以通过名片申请加入家族"
                , "确认", "取消", object : CommonDialogs2.DialogActionListener {
                override fun negativeClick() {
                    EventLogger.logSimpleClick("invitefriend_confirm_no")
                }

                override fun positiveClick() {
                    EventLogger.logSimpleClick("invitefriend_confirm_yes")
                    val map = HashMap<String, String?>()
                    map["cardTitle"] = "邀请你加入家族"
                    map["cardIcon"] = familyAvatar
                    map["cardDes"] = familyDes
                    map["familyId"] = familyId
                    map["cardButtonDes"] = "进入家族资料页"

                    // The toast, the result, and the finish all happen right after this call
                    // returns; nothing waits on a delivery outcome.
                    ChatMessageSender.sendGroupCardMessage(
                        session.fromid,
                        "快来家族一起抢红包吧(你的${AppConfig2.getAppDisplayName()}版本过低，升级后才能加入家族哦~)",
                        map
                    )
                    ToastUtil.show("发送成功")
                    val data = Intent()
                    // The chosen session goes back to the caller under the key "session" with
                    // result code 10001, and then the activity closes. Both calls are skipped when
                    // the fragment has no activity.
                    data.putExtra("session", session as Serializable)
                    activity?.setResult(10001, data)
                    activity?.finish()
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayout(): Int {
        return com.pelrotia.matchmaker.R.layout.recyclerview_choice
    }
}
