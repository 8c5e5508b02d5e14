package com.pelrotia.matchmaker.hongniang.fragment

import android.Manifest
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.EmptyRoomBean
import com.pelrotia.matchmaker.bean.GuardListResponse
import com.pelrotia.matchmaker.bean.QueryLightBean
import com.pelrotia.matchmaker.bean.RefreshSeatInfo
import com.pelrotia.matchmaker.bean.ReportRoomChatBean
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.eventbean.EnterRoomEvent
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bean.eventbean.RoomReciver
import com.pelrotia.matchmaker.bean.eventbean.RoomShowGiftPanelEvent
import com.pelrotia.matchmaker.hongniang.UserInfoManager
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity
import com.pelrotia.matchmaker.hongniang.adapter.OnlineAdapter
import com.pelrotia.matchmaker.hongniang.adapter.RoomMessageAdapter
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.dialogfragment.GiftPanelDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.OnlineSuperListDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.ProfileCardDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.RoomMenuDialog
import com.pelrotia.matchmaker.hongniang.room.presenter.RoomPresenter
import com.pelrotia.matchmaker.hongniang.room.seat.contract.RoomSeatContract
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender
import com.pelrotia.matchmaker.hongniang.utils.FixSizeLinkedList
import com.pelrotia.matchmaker.hongniang.utils.RoomActivityManager
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.view.floating.RoomFloatManager
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.mk.util.KeyboardUtil
import com.pelrotia.matchmaker.view.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 超级房间（语音/视频/拍卖/星球）共用的房间页：标题、座位、在线列表、消息、底栏，进出房和上下麦交给 presenter。
 * Arguments as CommonRoomActivity sets them: "room_id", "slot", "mSource", "isChange", "mode" (the media mode:
 * "superVideo" for video and auction, "superVoice" for voice and love planet). Each mode gives its layout, its
 * seat views by index and how they are fed; the seat views' taps come back as RoomMessageEvents.
 */
open class BaseRoomFragment : Fragment(), RoomSeatContract.RoomSeatView {

    internal lateinit var presenter: RoomSeatContract.RoomSeatPresenter
    protected var roomId: String? = null
    protected var mode: String? = null
    protected var binding: ViewDataBinding? = null
    /** Seats by index; empty seats are absent. */
    protected val seatMap = SparseArray<RoomResponse.RoomSeatInfosBean>()
    /** The mode's seat views by index. */
    protected val seatViews = SparseArray<View>()
    /** The last 20 chat lines, the context a report sends. */
    protected val messageList = FixSizeLinkedList<ReportRoomChatBean>(20)
    protected var roomResponse: RoomResponse? = null
    /** The seat the user sits on, -1 off the seats. */
    protected var mySeat = -1
    private var micOn = true
    private var active = false
    private var volumeTime = 0L
    private var messageAdapter: RoomMessageAdapter? = null
    private var onlineAdapter: OnlineAdapter? = null

    /** The mode's layout; MatchmakerDataBinderMapper gives its binding. */
    protected open val layoutId: Int
        get() = R.layout.activity_room_friend_super

    /** The mode's seat view ids, by seat index. */
    protected open val seatIds: IntArray
        get() = intArrayOf()

    /** What the room needs granted before the user goes up a seat. */
    protected open val seatPermissions: Array<String>
        get() = arrayOf(Manifest.permission.RECORD_AUDIO)

    /** The presenter of this mode, which attachSeatView hands back through setPresenter. */
    open fun newPresenter(): RoomPresenter = RoomPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        roomId = arguments?.getString("room_id")
        mode = arguments?.getString("mode")
        // 进房中关闭也要退出房间
        if (RoomSession.getInstance().roomId.isNullOrEmpty()) RoomSession.getInstance().roomId = roomId
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, container, false)
        this.binding = binding
        val root = binding.root
        for (index in seatIds.indices) {
            root.findViewById<View>(seatIds[index])?.let { seatViews.put(index, it) }
        }
        initViews(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 礼物动画放在页面的特效区，没有特效区的页面放在房间的礼物层
        if (this::presenter.isInitialized) {
            presenter.getRoomContext()?.attachGiftView(find(R.id.ff_effectArea)
                ?: (activity as? CommonRoomActivity)?.getGfitContainer())
        }
        // A room that answered before the page was built is shown now.
        roomResponse?.let { showRoomInfo(it, false) }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        active = true
    }

    override fun onPause() {
        active = false
        super.onPause()
    }

    override fun setPresenter(presenter: RoomSeatContract.RoomSeatPresenter) {
        this.presenter = presenter
    }

    protected fun <T : View> find(id: Int): T? = binding?.root?.findViewById(id)

    private fun myUid(): String? = UserInfoManager.getInstance().getCurrentUserHiID()

    private fun isOwner(): Boolean = roomResponse?.userRoomInfo?.isOwner == 1

    private fun initViews(root: View) {
        val activity = requireActivity()
        // 从浮窗回到房间时关掉浮窗
        if (RoomFloatManager.isShowing()) {
            RoomFloatManager.dismiss(activity)
        }
        messageAdapter = RoomMessageAdapter(false).apply {
            // 房间浮窗回来时接上浮窗期间的消息，切换模式时接上原模式的消息
            val carried = (activity as? CommonRoomActivity)?.list ?: arrayListOf()
            replaceMessages(ArrayList(if (carried.isNotEmpty()) carried else RoomSession.getInstance().messages))
            setListener { id -> showProfile(id) }
        }
        root.findViewById<RecyclerView>(R.id.rv_im_message)?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = messageAdapter
        }
        onlineAdapter = OnlineAdapter(activity, ArrayList()).apply {
            setOnItemClickListener { _, _, position -> showProfile(getItem(position)?.uid) }
        }
        root.findViewById<RecyclerView>(R.id.rv_online)?.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true)
            adapter = onlineAdapter
        }
        val clicks = View.OnClickListener { onClick(it) }
        for (id in intArrayOf(R.id.btn_applyupseat, R.id.iv_open_close_mic, R.id.iv_apply_list, R.id.tv_online_num_friend,
                R.id.tv_attention_room, R.id.iv_close_room, R.id.iv_room_title_avatar, R.id.tv_room_text2,
                R.id.btn_sendMessage, R.id.iv_close, R.id.tv_complete)) {
            root.findViewById<View>(id)?.setOnClickListener(clicks)
        }
    }

    private fun onClick(view: View) {
        when (view.id) {
            R.id.btn_applyupseat -> onApplyButton()
            R.id.iv_open_close_mic -> {
                val uid = myUid() ?: return
                if (micOn) presenter.sendGift(uid) else presenter.onUserJoin(uid)
            }
            R.id.iv_apply_list, R.id.tv_online_num_friend ->
                OnlineSuperListDialog.newInstance(roomId, roomResponse?.owner, false)
                    .showDialog(requireActivity().supportFragmentManager)
            R.id.tv_attention_room -> presenter.leaveRoom()
            R.id.iv_close_room -> {
                val info = roomResponse?.userRoomInfo
                // on the host seat the owner or an admin may switch the room's mode
                RoomMenuDialog.newInstance(roomId, roomResponse, info?.isOwner == 1, info?.hasMasterPrivilege == 1,
                    mySeat == 0, false, (activity as? CommonRoomActivity)?.mMode)
                    .showDialog(requireActivity().supportFragmentManager)
            }
            R.id.iv_room_title_avatar -> showProfile(roomResponse?.owner)
            R.id.tv_room_text2 -> showInput()
            R.id.btn_sendMessage -> {
                val input = find<EditText>(R.id.ed_room_text) ?: return
                val text = input.text.toString().trim()
                if (text.isNotEmpty()) {
                    input.setText("")
                    KeyboardUtil.hide(requireActivity())
                    find<View>(R.id.ed_relative_layout)?.visibility = View.GONE
                    sendText(text)
                }
            }
            R.id.iv_close, R.id.tv_complete -> closeRoom()
        }
    }

    /** The bottom button: the owner takes the host seat, a listener applies, cancels or leaves. */
    private fun onApplyButton() {
        when {
            mySeat >= 0 -> confirmLeaveSeat()
            RoomSession.getInstance().muted -> confirmCancelApply()
            isOwner() -> CommonDialogs2.showCommonDialog(activity, "上主持麦", "主持麦位空着，是否上麦主持？", "上麦", "暂不",
                HosterEventListener())
            else -> withPermissions { presenter.setSeatCount(0) }
        }
    }

    /** Asks before the user leaves the seat (the negative button leaves). */
    protected open fun confirmLeaveSeat() {
        CommonDialogs2.showCommonDialog(activity, "下麦", "下麦将无法继续聊天和收礼物,确认要下麦吗？", "再玩一会儿", "下麦",
            object : CommonDialogs2.DialogActionListener {
                override fun positiveClick() {}
                override fun negativeClick() = presenter.muteUser("0")
            })
    }

    /** Asks before the user's application is withdrawn (the positive button withdraws it). */
    protected open fun confirmCancelApply() {
        CommonDialogs2.showCommonDialog(activity, "取消申请", "当前已申请上麦，确认要取消吗", "确认", "再想想",
            object : CommonDialogs2.DialogActionListener {
                override fun positiveClick() = presenter.clearSeats()
                override fun negativeClick() {}
            })
    }

    /** The host invited the user up a seat (1523). */
    protected open fun onInvited(event: RoomMessageEvent) {}

    /** The host agreed to the user's application (1508). */
    protected open fun onApplyApproved(event: RoomMessageEvent) {
        onInvited(event)
    }

    /** Offers the seat; taking it asks for the room's permissions first, declining tells the server. */
    protected fun offerSeat(info: String, action: () -> Unit) {
        CommonDialogs2.showCommonDialog(activity, "是否连线", info, "接受邀请", "拒绝",
            object : CommonDialogs2.DialogActionListener {
                override fun positiveClick() = withPermissions(action)
                override fun negativeClick() = presenter.selectSeat(0)
            })
    }

    protected fun withPermissions(then: () -> Unit) {
        RxPermissions(requireActivity()).request(*seatPermissions).subscribe { granted ->
            if (granted) then() else ToastUtil.show("请打开录音,相机权限")
        }
    }

    private fun showProfile(uid: String?) {
        if (uid.isNullOrEmpty()) return
        ProfileCardDialog.newInstance(roomId, uid, roomResponse?.owner)
            .showDialog(requireActivity().supportFragmentManager)
    }

    private fun showInput() {
        val input = find<EditText>(R.id.ed_room_text) ?: return
        find<View>(R.id.ed_relative_layout)?.visibility = View.VISIBLE
        input.requestFocus()
        KeyboardUtil.show(requireContext(), input)
    }

    private fun sendText(text: String) {
        val uid = myUid() ?: return
        val message = ChatMessageFactory.createRoomMessage(uid, roomId)
        val body = PhotonIMTextBody()
        body.content = Gson().toJson(ChatMessageFactory.buildGroupMessageParams(uid, roomId, "msg", text, 1, "-1", "",
            "1", false, "", ""))
        message.body = body
        PhotonIMSender.getInstance().sendMessageInternal(true, message) { code, msg, _ ->
            if (code != 0 && !msg.isNullOrEmpty()) ToastUtil.show(msg)
        }
        val user = UserInfoManager.getInstance().getCurrentUser()
        val event = RoomMessageEvent()
        event.setEventType("msg")
        event.setFromId(uid)
        event.setUsername(user?.userProfile?.userName)
        event.setSex(user?.userProfile?.sex)
        event.setAvatar(UserInfoManager.getInstance().getCurrentUserAvatar())
        event.setText(text)
        RoomSession.getInstance().messages.add(event)
        addMessage(event)
    }

    private fun addMessage(event: RoomMessageEvent) {
        if (event.eventType == "msg") {
            val chat = ReportRoomChatBean()
            chat.type = "text"
            chat.uid = event.fromId
            chat.content = event.text
            chat.time = System.currentTimeMillis() / 1000
            messageList.add(chat)
        }
        val adapter = messageAdapter ?: return
        adapter.addMessage(event)
        find<RecyclerView>(R.id.rv_im_message)?.scrollToPosition(adapter.itemCount - 1)
    }

    // ---- seats

    /** How an empty seat shows: 2 open, 3 waiting (the user sits elsewhere), 4 the user has applied. */
    protected fun emptySeatState(): Int = if (mySeat >= 0) 3 else if (RoomSession.getInstance().muted) 4 else 2

    /** Shows the seat's user, or the seat empty in the given state. */
    protected open fun showSeat(index: Int, seat: RoomResponse.RoomSeatInfosBean?, emptyState: Int) {}

    protected open fun setSeatVolume(index: Int, volume: String) {}

    protected open fun setSeatMic(index: Int, on: Boolean) {}

    private fun setSeats(seats: List<RoomResponse.RoomSeatInfosBean>?) {
        if (seats == null) return
        seatMap.clear()
        for (seat in seats) {
            val index = seat.seatid?.toIntOrNull() ?: continue
            if (!seat.uid.isNullOrEmpty()) seatMap.put(index, seat)
        }
        val wasSeat = mySeat
        mySeat = -1
        for (i in 0 until seatMap.size()) {
            if (seatMap.valueAt(i).uid == myUid()) mySeat = seatMap.keyAt(i)
        }
        if (mySeat >= 0) {
            RoomSession.getInstance().muted = false
            micOn = seatMap[mySeat]?.vocieState != "0"
        }
        showSeats()
        // 自己上麦后开始推流
        if (mySeat >= 0 && mySeat != wasSeat) presenter.applyRoomState(mySeat, roomResponse)
    }

    /** Puts the seats on their views and the bottom bar in the user's state. */
    protected fun showSeats() {
        for (i in 0 until seatViews.size()) {
            val index = seatViews.keyAt(i)
            showSeat(index, seatMap[index], emptySeatState())
        }
        find<ImageView>(R.id.iv_open_close_mic)?.apply {
            // the microphone button, with its word, is there only on a seat
            (parent as View).visibility = if (mySeat >= 0) View.VISIBLE else View.GONE
            setImageResource(if (micOn) R.drawable.hongniang_ic_open_misc else R.drawable.hongniang_ic_close_misc)
        }
        find<TextView>(R.id.apply_title)?.text = when {
            mySeat >= 0 -> "下麦"
            RoomSession.getInstance().muted -> "已申请"
            isOwner() -> "上主持麦"
            else -> "申请上麦"
        }
    }

    // ---- called by CommonRoomActivity

    /** Lights are shown only over a room that has loaded its info. */
    open fun canShowLight(): Boolean = roomResponse != null

    fun getMap(): SparseArray<RoomResponse.RoomSeatInfosBean> = seatMap

    /** The last chat lines as JSON, as reports attach them; "" without any. */
    fun getMessageList(): String? = if (messageList.size > 0) Gson().toJson(messageList) else ""

    open fun keyBoardShow(rootViewVisibleHeight: Int, keyboardHeight: Int) {
        find<View>(R.id.ed_relative_layout)?.translationY = -keyboardHeight.toFloat()
    }

    open fun keyBoardHide(rootViewVisibleHeight: Int, keyboardHeight: Int) {
        find<View>(R.id.ed_relative_layout)?.apply {
            translationY = 0f
            visibility = View.GONE
        }
    }

    /** An incoming call was accepted: the room is left so the call can take over. */
    open fun joinRoomByCall(reciver: RoomReciver) {
        closeRoom()
    }

    open fun closeRoom() {
        closeRoom("0")
    }

    private fun closeRoom(reason: String) {
        RoomSession.getInstance().closeRoom(reason)
        activity?.finish()
    }

    open fun closeRoomForMenu() {
        closeRoom()
    }

    /** Leaves the room running in a floating window and closes the page. */
    open fun showFloatView() {
        RoomFloatManager.show(requireContext(), RoomSession.getInstance().roomType)
        activity?.finish()
    }

    open fun releaseRoom() {
        presenter.release()
    }

    // ---- room events: the seat views', the profile card's and the room's own (IM)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RoomMessageEvent) {
        if (event.eventType == "msg" && event.roomid == roomId && event.fromId != myUid()) {
            addMessage(event)
        }
        val id = event.eventid?.toIntOrNull() ?: return
        // 房间的 IM 消息只看本房间的
        if (id < 10000000 && !event.roomid.isNullOrEmpty() && event.roomid != roomId) return
        when (id) {
            10000000 -> {
                find<EditText>(R.id.ed_room_text)?.apply {
                    setText("@" + event.name + " ")
                    setSelection(text.length)
                }
                showInput()
            }
            10000001 -> find<EditText>(R.id.ed_room_text)?.setText("")
            10000002 -> showProfile(event.id)
            10000003, 10000008 -> onEmptySeat(event.isHoster)
            10000004 -> {
                presenter.showRoster()
                presenter.reportSeatError()
            }
            10000005, 1509 -> presenter.muteUser(event.reason ?: "0")
            10000006 -> confirmCancelApply()
            50000008 -> {
                ToastUtil.show(event.reason)
                closeRoom()
            }
            501, 502, 1528 -> {
                presenter.showRoster()
                presenter.reportSeatError()
            }
            505 -> {
                val index = event.seatid?.toIntOrNull() ?: return
                if (event.uid == myUid()) {
                    micOn = event.status == 1
                    presenter.setMicEnabled(micOn)
                    seatMap[index]?.vocieState = if (micOn) "1" else "0"
                    showSeats()
                }
                if (seatMap[index] != null) setSeatMic(index, event.status == 1)
            }
            506 -> {
                RoomSession.getInstance().memberCount = event.num
                find<TextView>(R.id.apply_number)?.text = "(${event.num}人)"
            }
            // 有人进房、出房：在线人数和在线头像跟着变
            1501, 1502 -> {
                find<TextView>(R.id.tv_online_num_friend)?.text = "${event.onlineNum}"
                roomResponse?.onlineNum = event.onlineNum
                presenter.hideSeatPanel()
            }
            // 房间改名
            516 -> {
                find<TextView>(R.id.tv_hn_name)?.text = event.roomName
                roomResponse?.ext?.showName = event.roomName
            }
            1513 -> {
                ToastUtil.show(event.text)
                closeRoom(event.reason ?: "0")
            }
            1514 -> {
                ToastUtil.show("房间已解散")
                closeRoom("3")
            }
            1523 -> onInvited(event)
            1508 -> onApplyApproved(event)
            518 -> roomResponse?.userRoomInfo?.hasMasterPrivilege = 1
            519 -> roomResponse?.userRoomInfo?.hasMasterPrivilege = 0
            // 房间切换模式：换成新模式的页面，带上已有的消息
            517 -> (activity as? CommonRoomActivity)?.initModel(event.toMode, messageAdapter?.messages ?: arrayListOf(), true)
        }
    }

    /** Another room is entered while this one is open: this one is left first (RoomEntryManager opens the other once it closed). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterRoomEvent(event: EnterRoomEvent) {
        if (event.mRoomId != null && event.mRoomId == roomId) {
            RoomActivityManager.getInstance().getRoomListener()?.onRoomOpened(roomId)
            return
        }
        closeRoom()
    }

    /** The profile card's gift button: the gift panel for its user, as the room screens open it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowGiftPanel(event: RoomShowGiftPanelEvent) {
        val roomMode = (activity as? CommonRoomActivity)?.mMode
        val manager = requireActivity().supportFragmentManager
        val panel = GiftPanelDialogFragment.newInstance(roomId, roomResponse?.owner, roomMode, roomMode, "from_room", 11004, false)
        panel.showDialog(manager)
        manager.executePendingTransactions()
        panel.setupRoom(event.userId, event.nickname, event.avatar, "room", "room_gift_panel", event.makerFlag, false, false)
    }

    /** An empty seat was tapped: the owner takes the host seat or invites, a listener applies. */
    protected fun onEmptySeat(isHoster: Boolean) {
        when {
            isHoster -> if (isOwner()) withPermissions { presenter.upToHostSeat() }
            mySeat >= 0 -> if (isOwner()) OnlineSuperListDialog.newInstance(roomId, roomResponse?.owner, false)
                .showDialog(requireActivity().supportFragmentManager)
            RoomSession.getInstance().muted -> confirmCancelApply()
            else -> withPermissions { presenter.setSeatCount(0) }
        }
    }

    // ---- RoomSeatView

    override fun updateSeatInfos(seatInfosJson: Map<String, String?>) {
        // 音量回调过于频繁，500毫秒内只处理一次
        val time = System.currentTimeMillis()
        if (time - volumeTime <= 500) return
        volumeTime = time
        for (i in 0 until seatMap.size()) {
            val volume = seatInfosJson[seatMap.valueAt(i).mid]
            if (!volume.isNullOrBlank()) setSeatVolume(seatMap.keyAt(i), volume)
        }
    }

    override fun refreshSeatInfo(bean: RefreshSeatInfo?) {
        roomResponse?.roomSeatInfos = bean?.roomSeatInfos
        setSeats(bean?.roomSeatInfos)
    }

    override fun firstRemoteVideoDecodedOfUid(uid: Int) {}

    override fun showLoading() {
        val context = context ?: return
        LoadingDialog.showLoading(context)
    }

    override fun hideLoading() {
        LoadingDialog.dismissLoading()
    }

    override fun showToast(message: String) {
        ToastUtil.show(message)
    }

    /** The room's seats as getRoomSeatInfo answers them (its data, the room's JSON) are shown. */
    override fun showUserInfo(directionalPhotoUrl: String?, directionalNickName: String) {
        val seats = Gson().fromJson(directionalPhotoUrl ?: return, RoomResponse::class.java)?.roomSeatInfos ?: return
        roomResponse?.roomSeatInfos = seats
        setSeats(seats)
    }

    /** isOn: an application is pending (after applyUpSeat), off after it is withdrawn. */
    override fun setMicState(isOn: Boolean) {
        RoomSession.getInstance().muted = isOn
        if (isOn) ToastUtil.show("申请成功，请等待房主同意")
        showSeats()
    }

    override fun showSeatCount(seatCount: Int) {
        find<TextView>(R.id.apply_number)?.text = "(${seatCount}人)"
    }

    override fun showGuardList(guardBean: GuardListResponse) {
        onlineAdapter?.setNewData(guardBean.infos)
    }

    override fun showRoomInfo(bean: RoomResponse, isFromRefresh: Boolean) {
        roomResponse = bean
        val session = RoomSession.getInstance()
        session.roomId = bean.roomId ?: roomId
        session.roomResponse = bean
        session.ownerId = bean.owner
        session.roomTag = bean.owner
        session.memberCount = bean.onlineNum
        session.roomType = when ((activity as? CommonRoomActivity)?.mMode) {
            "superVoice" -> 3
            "superVideo" -> 4
            "superAuction" -> 5
            "superLove" -> 6
            else -> session.roomType
        }
        hideLoading()
        if (binding == null) return
        val ext = bean.ext
        find<TextView>(R.id.tv_hn_name)?.text = if (ext?.showName.isNullOrEmpty()) bean.roomName else ext?.showName
        find<TextView>(R.id.tv_room_name)?.text = "ID：" + bean.roomId
        find<TextView>(R.id.tv_online_num_friend)?.text = "${bean.onlineNum}"
        find<View>(R.id.tv_attention_room)?.visibility = if (ext?.followRoom == "1") View.GONE else View.VISIBLE
        find<ImageView>(R.id.iv_room_title_avatar)?.let {
            ImageLoader.loadWithPlaceholder(context, ext?.avatar, it,
                if ("1" == ext?.sex) R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv)
        }
        if (!isFromRefresh && !ext?.chatNotice.isNullOrEmpty()) showSystemMessage(ext!!.chatNotice)
        setSeats(bean.roomSeatInfos)
        presenter.reportSeatError()
    }

    override fun showSystemMessage(msg: String) {
        val event = RoomMessageEvent()
        event.setEventType("notice")
        event.setTag("1")
        event.setText(msg)
        addMessage(event)
    }

    override fun showGiftEffect(msg: String) {}

    override fun updateUserStatus(userId: String, isOnline: Boolean) {}

    /** The room has closed (404): its page shows the owner's card and other rooms to go to. */
    override fun showEmptyRoom(bean: EmptyRoomBean?) {
        hideLoading()
        // 关闭时照常退出房间，放开房间会话
        RoomSession.getInstance().roomId = roomId
        if (binding == null) return
        find<View>(R.id.rl_room_parent_have)?.visibility = View.GONE
        find<View>(R.id.rl_room_parent_empty)?.visibility = View.VISIBLE
        find<ImageView>(R.id.iv_avatar_for_close)?.let {
            ImageLoader.loadWithPlaceholder(context, bean?.ownerAvatar, it,
                if ("1" == bean?.ownerSex) R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv)
        }
        find<TextView>(R.id.tv_name_for_close)?.text = bean?.owner ?: ""
        find<TextView>(R.id.tv_num_person)?.text = "${bean?.onlineNum ?: 0} 人"
        find<TextView>(R.id.tv_num_heart)?.text = "热度 ${bean?.heatValue ?: 0}"
        find<TextView>(R.id.tv_time_for_close)?.text = "时长:${(bean?.masterSeatTime ?: 0) / 60}分钟"
        val rooms = FriendRoomFragment()
        rooms.arguments = Bundle().apply { putInt("type", 1) }
        childFragmentManager.beginTransaction().replace(R.id.fl_container_fragment, rooms).commitAllowingStateLoss()
    }

    override fun setLightData(queryLightBean: QueryLightBean?, lightState: Boolean) {
        (activity as? CommonRoomActivity)?.setLightData(queryLightBean, lightState)
    }

    /** A picture (the user's preview or a remote one) for the seat; only video seats have room for one. */
    override fun showSeatView(seatView: View?, seatId: Int) {
        val container = liveView(seatId) ?: return
        if (seatView == null) return
        (seatView.parent as? ViewGroup)?.removeView(seatView)
        container.removeAllViews()
        container.addView(seatView)
        container.visibility = View.VISIBLE
    }

    /** Where the seat's picture goes. */
    protected open fun liveView(index: Int): ViewGroup? = null

    override fun onRoomClosed() {
        hideLoading()
        closeRoom()
    }

    /** After the room was followed. */
    override fun resetSeatViews() {
        find<View>(R.id.tv_attention_room)?.visibility = View.GONE
        presenter.showRoster()
    }

    override fun dismissDialog() {
        hideLoading()
    }

    override fun showKickedNotice(kickeeName: String) {
        ToastUtil.show(kickeeName)
    }

    override fun showJoinError(seatId: String) {
        hideLoading()
        ToastUtil.show("上麦失败，麦位已被占用")
        presenter.showRoster()
    }

    override fun isViewActive(): Boolean = active

    override fun initViews() {
        hideLoading()
    }

    override fun refreshViews() {
        showLoading()
    }
}
