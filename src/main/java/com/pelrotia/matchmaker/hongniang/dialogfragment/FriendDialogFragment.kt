/*
 * Shows a dialog listing the current user's friends, fetched page by page from the API, and sends
 * a room invitation card to whichever friend is tapped. newInstance stores the room details as
 * arguments, and initData reads them back and wires the list to its adapter. initView binds the
 * views and starts the first fetch. getData sends the uid of the last loaded friend as a paging
 * cursor and then either replaces or extends mListDatas, depending on loadType. Tapping the back
 * button or the outer area dismisses the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FriendListBean
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.adapter.FriendDialogAdapter
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.FastClickChecker
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils

/**
 * The fragment is its own click listener, so onClick tells the back button and the outer area
 * apart by comparing view references.
 */
class FriendDialogFragment : BaseDialogFragment(), View.OnClickListener {
    companion object {
        /**
         * Each value goes under a fixed key that initData reads back, and the link is stored under
         * "goto". Any null room argument ends up as a null value in the invitation card.
         */
        fun newInstance(roomId: String?, roomIcon: String?,roomOwnerId: String?,roomName: String?,  gotoUrl: String?,roomMode: String): FriendDialogFragment? {
            val fragment = FriendDialogFragment()
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            bundle.putString("roomOwnerId", roomOwnerId)
            bundle.putString("roomIcon", roomIcon)
            bundle.putString("roomName", roomName)
            bundle.putString("roomMode", roomMode)
            bundle.putString("goto", gotoUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mRecyclerView: RecyclerView

    /**
     * This backing list is handed to the adapter. getData clears and refills it on a fresh load,
     * and reads its last item as the paging cursor. Item clicks index into it by position.
     */
    private lateinit var mListDatas: ArrayList<FriendListBean.InfosBean>
    private val mUserId: String? = null
    private var mRoomId: String? = null
    private var roomMode: String? = null
    private var mAdapter: FriendDialogAdapter? = null
    private lateinit var mIvHoneyGuard: ImageView


    private lateinit var mTvName: TextView
    private lateinit var tv_empty: TextView
    private lateinit var progress: View
    private lateinit var mView: View
    private lateinit var mView1: ImageView

    //矩形区域外关闭
    private lateinit var rlParent: View

    private val mIndex: Int = 0
    private lateinit var mMTvHeaderName: TextView

    private var mRoomOwnerId :String? = null

    private var roomIcon :String? = null
    private var roomName: String? = null

    private var goto: String? = null

    /**
     * This value is sent unchanged as the "offset" request parameter, and nothing here changes it.
     */
    private var offset = 50

    /**
     * Paging cursor: it is empty for fresh loads (loadType 0 or 1) and holds the uid of the last
     * loaded friend when loading more (loadType 2).
     */
    private var lastUid = ""


    override fun initData() {
        // If there are no arguments, every room field stays null.
        arguments?.run {
            mRoomId = getString("roomId")
            mRoomOwnerId= getString("roomOwnerId")
            roomIcon =  getString("roomIcon")
            roomName = getString("roomName")
            roomMode = getString("roomMode")
            goto = getString("goto")
        }
        val layoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = layoutManager
        mListDatas = ArrayList()
        mAdapter = FriendDialogAdapter(mListDatas)
        mRecyclerView.adapter = mAdapter
        mAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                if (FastClickChecker.tryPass()) {
                    return@OnItemClickListener
                }
                EventLogger.logSimpleClick("c_sp013")

                var cardTitle = ""
                var msgType  =0
                var groupProfileIM = ""


                // "angelVideo" or "superVideo" selects a video invite with type 118. Every other
                // mode, null included, selects a voice invite with type 109. For example, roomMode
                // "superVideo" sends the type as the string "118".
                if (StringUtils.isSame(roomMode, "angelVideo") || StringUtils.isSame(roomMode, "superVideo")) {
                    cardTitle = "邀请你一起视频聊天"
                    // This text, sent along with the card, asks the receiver to upgrade the app
                    // from the app store to view the invitation.
                    groupProfileIM = "有人邀请你视频聊天，请到应用商店升级版本后查看。"
                    msgType = 118
                } else {
                    cardTitle = "邀请你一起语音聊天"
                    groupProfileIM = "有人邀请你语音聊天，请到应用商店升级版本后查看。"
                    msgType = 109
                }

                val cardCustom: MutableMap<String, String?> = HashMap()
                cardCustom["cardTitle"] =cardTitle
                cardCustom["imageSmall"] = roomIcon
                cardCustom["cardRoomName"] = roomName
                cardCustom["cardButtonDes"] = "立即加入"
                cardCustom["cardGoto"] = goto


                // The recipient's uid, name, age and icon come from the tapped row. The sex field
                // comes from the current user's UserManager record, not the friend's.
                ChatMessageSender.sendGroupProfileMessage(
                  msgType.toString() ,
                    mListDatas[position].uid,
                    mListDatas[position].userName,
                    UserManager.getInstance().sex,
                    mListDatas[position].age.toString(),
                    mListDatas[position].iconUrl,
                    groupProfileIM, cardCustom
                )
                // The toast appears right after the send call and does not depend on any result
                // from it.
                ToastUtil.show("分享成功~")
            }
        // Scrolling to the end of the list requests the next page as loadType 2.
        mAdapter?.setOnLoadMoreListener({ getData(2) })
    }

    override fun initView(view: View) {
        mRecyclerView = view.findViewById<View>(R.id.rl_mic_list) as RecyclerView
        mTvName = view.findViewById<View>(com.pelrotia.xintian.R.id.tv_title) as TextView
        tv_empty = view.findViewById<View>(R.id.tv_empty) as TextView
        mTvName.text = "分享给好友"
        mView = view.findViewById<View>(com.pelrotia.xintian.R.id.iv_back) as ImageView
        rlParent = view.findViewById<View>(R.id.rl_mic_parent)
        progress = view.findViewById<View>(R.id.progress)
        mView.setOnClickListener(this)
        rlParent.setOnClickListener(this)
        // The first load uses loadType 0, which shows the progress view and replaces the list.
        getData(0)
    }

    override fun setContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_friend_member_list, null)
    }


    /**
     * 获取好友列表
     */
    @SuppressLint("CheckResult")
    fun getData(
        loadType: Int) {
        if (loadType == 0) {
            showLoading()
        }

        // Both fresh load types reset the cursor, so the request starts from the beginning of the
        // friend list.
        if (loadType != 2) {
            lastUid = ""
        }


        if (loadType == 2) {
            // On an empty list the cursor stays as it was. For example, with 50 friends loaded and
            // "u50" as the last uid, the next request carries lastUid "u50".
            if (ListUtils.isNotEmpty(mListDatas)) {
                lastUid = mListDatas[mListDatas.size - 1].uid
            }

        }
        val map: MutableMap<String, Any> = HashMap()
        map["action"] = "getFriendList"
        map["lastUid"] = lastUid
        map["offset"] = offset
        ApiHelper.getApiService().getFriendList(map)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                // The load-more state is settled for every loadType before the branch below runs.
                // A remain of 0 ends further load-more calls, and any other value lets the next
                // one fire.
                if (it.remain == 0) {
                    mAdapter?.loadMoreEnd()
                } else {
                    mAdapter?.loadMoreComplete()
                }
                when (loadType) {
                    0 -> {
                        dismissLoading()
                        // An empty first page shows the empty label and leaves the current list
                        // untouched.
                        if (it.infos.size > 0) {
                            mListDatas.clear()
                            mListDatas.addAll(it.infos)
                            mAdapter?.setNewData(mListDatas)
                        } else {
                            showEmpty("暂无好友")
                        }

                    }
                    // Same as loadType 0 but without touching the progress view.
                    1 -> {
                        if (it.infos.size > 0) {
                            mListDatas.clear()
                            mListDatas.addAll(it.infos)
                            mAdapter?.setNewData(mListDatas)
                        } else {
                            showEmpty("暂无好友")
                        }
                    }
                    2 -> {
                        if (it.infos.size > 0) {
                            // The new page is appended through the adapter, and an empty page adds
                            // nothing.
                            mAdapter?.addData(it.infos)
                        }

                    }
                }
            },
                {
                    // On failure, only the progress view opened by loadType 0 is hidden, and only
                    // loadType 2 marks load-more as failed so it can be retried.
                    if (loadType == 0) {
                        dismissLoading()
                    }
                    if (loadType == 2) {
                        mAdapter?.loadMoreFail()
                    }
                    // Only ApiException failures show their message, and any other error fails
                    // silently.
                    if (it is ApiException) {
                        ToastUtil.show(it.displayMessage)
                    }
                })
    }

    private fun showEmpty(msg: String) {
        tv_empty.visibility = View.VISIBLE
    }

    private fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    private fun dismissLoading() {
        progress.visibility = View.GONE
    }


    /**
     * Both targets close the dialog, and clicks on any other view do nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            mView -> {
                dismiss()
            }
            rlParent -> {
                dismiss()
            }

        }
    }

    override fun initListener() {

    }


}
