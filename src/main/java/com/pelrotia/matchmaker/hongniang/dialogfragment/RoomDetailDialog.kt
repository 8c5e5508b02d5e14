/*
 * Shows a room's detail card as a dialog: newInstance puts the room id and owner id into the
 * arguments, initViews reads them, wires the views and sizes the root, and initData fetches the
 * card and fills in the title, the id and headcount line, the admin row, the follow button and the
 * declaration. roomCardInfoBean is the shared state. Its isFollow value sets the follow button's
 * look and decides whether a tap calls followRoom or unfollowRoom. Those calls change isFollow
 * locally after success and post an AttentionRoomEvent. isFold switches the declaration between
 * two lines and no limit, and tapping an admin opens a ProfileCardDialog for that admin.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RoomCardInfoBean
import com.pelrotia.matchmaker.bean.eventbean.AttentionRoomEvent
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.adapter.AdminListAdapter
import com.pelrotia.matchmaker.hongniang.bean.RoomAdminManageBean
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.FastClickChecker
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils
import org.greenrobot.eventbus.EventBus

class RoomDetailDialog : BaseDialogFragment() {

    private var tvDeclaration: TextView? = null
    private var tvTitle: TextView? = null
    private var tvRoomId: TextView? = null
    private var tvFold: TextView? = null
    private var tvAttention: TextView? = null
    private var recyList: RecyclerView? = null
    private var rlParent: RelativeLayout? = null
    private var rlRoot: RelativeLayout? = null
    private lateinit var adapter: AdminListAdapter

    /**
     * Null until initData's request succeeds. Until then a tap on the follow button takes the
     * follow branch, because a null isFollow does not equal "1".
     */
    private var roomCardInfoBean: RoomCardInfoBean? = null
    private var roomId = ""
    private var mRoomOwnerId = ""
    /**
     * True means the declaration is collapsed to two lines. The dialog starts collapsed.
     */
    private var isFold = true
    /**
     * Only the exact string "1" shows the followed label (已关注) on the grey background. Any other
     * value, including null, shows "+ 关注" on the blue background.
     */
    private fun updateAttentionState() {
        if (StringUtils.equals(
                roomCardInfoBean?.isFollow,
                "1"
            )
        ) {
            tvAttention?.text = "已关注"
            tvAttention?.setBackgroundResource(R.drawable.bg_button_color_d3d4e9)
        } else {
            tvAttention?.text = "+ 关注"
            tvAttention?.setBackgroundResource(R.drawable.bg_button_color_blue_select)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateFoldState() {
        if (isFold) {
            tvFold?.text = "展开"
            tvFold?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                context?.getDrawable(R.drawable.ic_fold_down),
                null,
                null,
                null
            )

            tvDeclaration?.maxLines = 2
        } else {
            tvFold?.text = "收起"
            tvFold?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                context?.getDrawable(R.drawable.ic_fold_up),
                null,
                null,
                null
            )
            // Integer.MAX_VALUE lifts the line limit, so the whole declaration shows.
            tvDeclaration?.maxLines = Integer.MAX_VALUE
        }

        tvDeclaration?.text = roomCardInfoBean?.declaration
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // Reads roomId, so initViews must already have copied it from the arguments.
        val map = HashMap<String, String>()
        map["action"] = "getRoomCardInfo"
        map["roomId"] = roomId
        ApiHelper.getApiService().getRoomCardInfo(map).compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                this.roomCardInfoBean = it

                tvTitle?.text = it.title
                tvRoomId?.text = "ID：${it.roomId}  房间人数：${it.roomNum}"
                val managerList = it.managerList
                // An empty list leaves whatever the adapter already holds, which is the empty list
                // from initViews.
                if (managerList.isNotEmpty()) {
                    adapter.setNewData(it.managerList)
                }

                updateAttentionState()
                // Runs after the bean is stored, so it can read the declaration from it.
                updateFoldState()
            }, {
            })
    }

    @SuppressLint("CheckResult")
    fun unfollowRoom() {
        ApiHelper.getApiService()
            .queryRoomExtInfo("unfollowRoom", roomId).compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                ToastUtil.show("已取消关注")
                // isFollow is changed locally instead of fetching the card again. If the card
                // never loaded, the ?. leaves it null.
                roomCardInfoBean?.isFollow = "0"
                updateAttentionState()
                // Lets EventBus subscribers know this room is no longer followed.
                EventBus.getDefault().post(AttentionRoomEvent(false))

            }, {
            })
    }

    @SuppressLint("CheckResult")
    fun followRoom() {
        ApiHelper.getApiService()
            .queryRoomExtInfo("followRoom", roomId).compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                ToastUtil.show("感谢您的关注")
                // Mirrors unfollowRoom: isFollow becomes "1" and the event carries true.
                roomCardInfoBean?.isFollow = "1"
                updateAttentionState()
                EventBus.getDefault().post(AttentionRoomEvent(true))
            }, {
            })
    }

    override fun bindListeners() {
        // Tapping the outer layout closes the dialog.
        rlParent?.setOnClickListener {
            this.dismiss()
        }

        tvFold?.setOnClickListener {
            isFold = !isFold
            updateFoldState()
        }

        tvAttention?.setOnClickListener {
            // A tap is ignored when tryPass returns true.
            if (FastClickChecker.tryPass()) return@setOnClickListener

            // Uses the current isFollow: "1" unfollows, and anything else follows, including a
            // card that has not loaded yet.
            if (StringUtils.equals(
                    roomCardInfoBean?.isFollow,
                    "1"
                )
            ) {
                StatUtil.logEvent("c_roominfo_unfollow")
                unfollowRoom()
            } else {
                StatUtil.logEvent("c_roominfo_follow")
                followRoom()
            }
        }

        // adapter is lateinit, so initViews must run before this, or the access throws.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (FastClickChecker.tryPass()) return@setOnItemClickListener
            // Casts the tapped item to RoomAdminManageBean.ManageRoomListBean to get its uid. The
            // profile dialog is shown through childFragmentManager, so this dialog's fragment
            // manager holds it.
            ProfileCardDialog.newFriendRoomInstance(
                roomId,
                (adapter.data[position] as RoomAdminManageBean.ManageRoomListBean).uid,
                mRoomOwnerId, true
            ).showDialog(childFragmentManager)
        }
    }

    override fun initViews(view: View?) {
        rlParent = view?.findViewById(R.id.rl_parent)
        rlRoot = view?.findViewById(R.id.rl_root)

        tvDeclaration = view?.findViewById(R.id.tv_declaration)
        tvTitle = view?.findViewById(com.pelrotia.xintian.R.id.tv_title)
        tvRoomId = view?.findViewById(R.id.tv_room_id)
        tvFold = view?.findViewById(R.id.tv_fold)
        tvAttention = view?.findViewById(R.id.ll_attention)

        recyList = view?.findViewById(R.id.recy_list)
        // Starts empty and is filled by initData. The horizontal layout manager lays the admins
        // out in one row.
        adapter = AdminListAdapter(arrayListOf(), false)
        recyList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyList?.adapter = adapter

        roomId = arguments?.getString("roomId").toString()

        mRoomOwnerId = arguments?.getString("roomOwnerId").toString()
        val layoutParams = rlRoot?.layoutParams

        // When the viewer owns the room, the follow button is hidden and the root is 400dp tall.
        // Other viewers get the button and a 500dp root.
        if (StringUtils.equals(UserManager.getInstance().getUid(), mRoomOwnerId)) {
            tvAttention?.visibility = View.GONE
            layoutParams?.height = ViewOutlineUtils.dpToPx(400F)
        } else {
            tvAttention?.visibility = View.VISIBLE
            layoutParams?.height = ViewOutlineUtils.dpToPx(500F)
        }
        // Assigning the params back makes the layout apply the new height.
        rlRoot?.layoutParams = layoutParams

    }

    override fun createContentView(inflater: LayoutInflater?): View {
        // The !! throws if no inflater is passed.
        return inflater?.inflate(R.layout.dialog_room_detail, null)!!
    }

    /**
     * Maps view ids to views already found in the current view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * 移除view缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view if there is one. Otherwise it searches the fragment's view and
     * caches only a non-null result. It returns null when the view does not exist yet or the id is
     * not found.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) view?.apply {
            cachedView = findViewById<View>(id)
            cachedView?.also { viewCache[id] = it }
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied here so that views from a destroyed hierarchy are never handed out after the
        // view is recreated.
        clearViewCache()
    }

    companion object {
        /**
         * The dialog reads both values back from these argument keys in initViews.
         */
        fun newInstance(roomId: String?, roomOwnerId: String?) = RoomDetailDialog().apply {
            arguments = Bundle().apply {
                putString("roomId", roomId)
                putString("roomOwnerId", roomOwnerId)
            }
        }
    }

}
