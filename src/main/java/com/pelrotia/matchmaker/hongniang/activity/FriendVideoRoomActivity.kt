/*
 * Runs the video friend room screen: seven video seats, a chat list, gift and guard effects, angel
 * entrance banners, and the host's closing summary. onCreate creates the presenter, and initData
 * initialises it once camera and audio permission is granted. The presenter then sends room data
 * through setData and the other view callbacks, while room socket events arrive on the main thread
 * through EventBus in onMessageEvent. onlineMap holds seat id to seat info and is mirrored onto
 * the seven FriendVedioView slots in onlineMapView. The flags isMic, isOwner, isOpenMic and
 * isApplyMic decide which controls and seat placeholders appear. When the user shrinks the room to
 * a floating window, those flags, the response and the messages are stored in RoomFloatState, and
 * setData reads them back when the screen is reopened from it.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.google.gson.Gson
import com.talvetra.baseroom.BaseRoomManager
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.gift.bean.GiftReceiver
import com.talvetra.baseroom.gift.bean.GiftSenderBean
import com.talvetra.baseroom.gift.bean.SendGiftInfoBean
import com.talvetra.baseroom.gift.widget.VideoEffectView
import com.talvetra.baseroom.util.text.ColorTextUtil
import com.talvetra.framework.utils.StatusBarUtil
import com.talvetra.framework.utils.UIUtils
import com.talvetra.mmutil.task.MainThreadExecutor
import com.talvetra.mmutil.toast.Toaster
import com.talvetra.svgaplayer.bean.InsertImgBean
import com.talvetra.svgaplayer.bean.InsertTextBean
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.MatchMakerApp
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.EmptyRoomBean
import com.pelrotia.matchmaker.bean.GiftGiftRechargeItem
import com.pelrotia.matchmaker.bean.GuardGIftBean
import com.pelrotia.matchmaker.bean.GuardListResponse
import com.pelrotia.matchmaker.bean.RefreshSeatInfo
import com.pelrotia.matchmaker.bean.ReportRoomChatBean
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.RoomResponse.RoomSeatInfosBean
import com.pelrotia.matchmaker.bean.eventbean.AngelBean
import com.pelrotia.matchmaker.bean.eventbean.EnterRoomEvent
import com.pelrotia.matchmaker.bean.eventbean.FirstRecharge
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.UserInfoManager
import com.pelrotia.matchmaker.hongniang.adapter.OnlineAdapter
import com.pelrotia.matchmaker.hongniang.adapter.RoomMessageAdapter
import com.pelrotia.matchmaker.hongniang.dialogfragment.ApplyDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.CountDown2Dialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.FristPayRewardDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.MoreDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.OnlineFriendListDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.ProfileCardDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.ShareDialog
import com.pelrotia.matchmaker.hongniang.fragment.FriendRoomFragment
import com.pelrotia.matchmaker.hongniang.room.RoomFloatState as RoomFloatManager
import com.pelrotia.matchmaker.hongniang.mvp.presenter.contract.FriendVideoRoomContract
import com.pelrotia.matchmaker.hongniang.mvp.presenter.impl.FriendVideoRoomPresenter
import com.pelrotia.matchmaker.hongniang.permission.FloatPermissionUtil
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory as RoomMessageHelper
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender as RoomMessageSender
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager
import com.pelrotia.matchmaker.hongniang.utils.FixSizeLinkedList
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.matchmaker.hongniang.utils.PermissionHelper
import com.pelrotia.matchmaker.hongniang.utils.RoomActivityManager
import com.pelrotia.matchmaker.hongniang.view.BoldTextView
import com.pelrotia.matchmaker.hongniang.view.GiftPanelFriendVideoView
import com.pelrotia.matchmaker.hongniang.view.dialog.AlertUtil
import com.pelrotia.matchmaker.hongniang.view.floating.RoomFloatManager as FloatWindowManager
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.mk.util.KeyboardUtil
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.Analytics as AnalysisUtil
import com.pelrotia.matchmaker.util.LevelIcons as AngelLevelUtil
import com.pelrotia.matchmaker.util.ResultObserver as BaseObserver
import com.pelrotia.matchmaker.util.ClickUtil
import com.pelrotia.matchmaker.util.CollectionUtil
import com.pelrotia.matchmaker.util.FirstRechargeHelper
import com.pelrotia.matchmaker.util.MapUtil
import com.pelrotia.matchmaker.util.NoticeUtil
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtil
import com.pelrotia.matchmaker.util.SwitchConfig
import com.pelrotia.matchmaker.util.SwitchEnum
import com.pelrotia.matchmaker.view.FriendVedioView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * Implements the presenter's view contract and handles every registered click itself in onClick.
 * The class is declared open, and messageList, onlineMap and the keyboard accessors are protected.
 */
open class FriendVideoRoomActivity : AppCompatActivity(), FriendVideoRoomContract.IFriendRoomView,
    View.OnClickListener {
    /**
     * Offer returned by the first-recharge check in setData; clicking ivRecharge1 opens a reward
     * dialog with it and does nothing while it is null.
     */
    private var giftRechargeItem: GiftGiftRechargeItem? = null
    /**
     * Full-screen SVGA view that overlays avatars and names on guard effects; initVideoEffectView
     * looks it up and sizes it on first use.
     */
    private var svgaImageView: MomoSVGAImageView? = null
    private var videoEffectView: VideoEffectView? = null
    /**
     * Time in milliseconds of the last volume callback that was processed; setAudioVolumeSpeakers
     * drops callbacks that come closer than 500 ms after it.
     */
    private var currendTime: Long = 0

    private lateinit var presenter: FriendVideoRoomContract.IFriendRoomPresenter
    private lateinit var messageAdapter: RoomMessageAdapter
    private lateinit var onlineAdapter: OnlineAdapter
    private var isKeyboardShown: Boolean = false
    /**
     * Latest room data from setData. Most button handlers and outgoing chat messages read the
     * owner, ext fields and seats from it, so it stays null until the first setData.
     */
    private var mRoomResponse: RoomResponse? = null
    /**
     * slot and mSource come from the launching intent and are only passed on to presenter.init.
     */
    private var slot: String? = null
    private var mSource: String? = null
    /**
     * True when the server reports the current user as the room owner (userRoomInfo.isOwner == 1),
     * or when restored from the float state. It selects the host layout and the host-only actions.
     */
    private var isMic: Boolean = false
    /**
     * Whether the current user's own microphone is open; changed by seat events 501 and 505 and by
     * onSeatLeft, and shown by updateMicIcon.
     */
    private var isOpenMic: Boolean = false
    /**
     * Set true when the current user's uid is found in a seat (setData, event 501) and false when
     * they leave one (onSeatLeft). The float state snapshot saves it and restores it.
     */
    var isOwner: Boolean = false
    /**
     * True while the user's seat application is pending; set by setUpSeat and restored from the
     * float state.
     */
    private var isApplyMic: Boolean = false
    /**
     * Set when a dissolve event (1514) for this room arrives. setTimeLongView consumes it once, so
     * it shows the empty room instead of closing.
     */
    private var isDissolved: Boolean = false
    private lateinit var mGiftPanelView: GiftPanelFriendVideoView
    /**
     * Gift animation handler from the presenter, attached to ff_effectArea in initView.
     * showGiftAnim dereferences it with !!, so gift events need initView to have run.
     */
    private var mRoomHandler: RoomHandler? = null


    /**
     * First-recharge entry icons: ivRecharge1 opens the reward offer and ivRecharge2 opens the
     * gift panel. The FirstRecharge event hides both.
     */
    private lateinit var ivRecharge2: View
    private lateinit var ivRecharge1: View
    /**
     * Room id from the intent or, when that extra is empty, from the float state; initData
     * abandons entry when it is still empty.
     */
    var roomId: String? = ""
    /**
     * Current user's account uid, set in initData; compared with event uids to detect the user's
     * own seat changes.
     */
    private var userId: String = ""
    private var vipRoomFlag: Int? = 0
    private var clazz: String? = ""
    /**
     * Recent outgoing and incoming chat lines (capacity 20 given to the constructor). They are
     * serialised to JSON for the report dialog and for getMessageList.
     */
    protected val messageList: FixSizeLinkedList<ReportRoomChatBean> = FixSizeLinkedList(20)
    private var atInfo = HashMap<String, String>()
    /**
     * Seat id to seat info, for occupied seats only. A missing key means an empty seat, which is
     * what the setFriendViews* methods test.
     */
    protected val onlineMap: SparseArray<RoomSeatInfosBean> = SparseArray(7)
    /**
     * Seat ids 0 to 6 mapped to the seven seat views filled in initFriendViews. Loops use size() -
     * 1 as the last index because every key from 0 to 6 is present.
     */
    private val onlineMapView: SparseArray<FriendVedioView> = SparseArray(7)
    /**
     * Angel entrance banners waiting to show. The head is the banner on screen, and finishAngel
     * removes it.
     */
    private val angelQueue = LinkedList<AngelBean>()
    /**
     * Guard effects waiting to play. The head is the effect playing, and the completion listener
     * polls it before starting the next.
     */
    private val giftQueue = LinkedList<GuardGIftBean>()
    /**
     * Timer disposables, each collected when its timer fires and disposed in onDestroy.
     */
    private val dispList: ArrayList<Disposable?> = ArrayList<Disposable?>()
    /**
     * Writes the seats and star value into the response held by the float state, not into
     * mRoomResponse, and replays all of setData with it. Nothing happens when that response is
     * null.
     */
    override fun setSeatInfos(info: RefreshSeatInfo?) {
        val response = RoomFloatManager.getInstance().getRoomResponse()
        response?.roomSeatInfos = info?.roomSeatInfos
        response?.ext?.roomStarValue = info?.roomStarValue
        response?.let { setData(it) }
    }

    /**
     * Shows each seat's speaking level. params is keyed by a seat's mid, and its value goes to
     * that seat view's setMicStart. Seats with no entry or a blank value are skipped, so their
     * last level stays on screen.
     */
    override fun setAudioVolumeSpeakers(params: MutableMap<String, String>) {
        // 音量回调过于频繁，500毫秒内只处理一次
        val time: Long = System.currentTimeMillis()
        // For example, callbacks at 1000, 1300 and 1600 ms: 1000 is handled, 1300 is dropped
        // because only 300 ms have passed, and 1600 is handled because 600 ms have passed since
        // 1000.
        if (time - currendTime > 500) {
            currendTime = time
            for (i in 0..onlineMapView.size() - 1) {
                if (onlineMap[i] != null) {
                    if (!params[onlineMap[i]!!.mid].isNullOrBlank()) {
                        if (onlineMap[i]?.uid.equals("3789336", false)) {
                            "${onlineMap[i]!!.mid}--------${onlineMap[i]?.mid}----${params[onlineMap[i]!!.mid]}"
                        }
                        onlineMapView[i]?.setMicStart(params[onlineMap[i]!!.mid])
                    }
                }
            }
        }
    }

    /**
     * Called when a remote stream's first frame is decoded. The numeric uid is compared with each
     * seat's mid as a string, and the presenter sets up video for the matching seat id.
     */
    override fun firstRemoteVideoDecodedOfUid(uid: Int) {
        for (i in 0..6) {
            if (onlineMap[i] != null) {
                if (onlineMap[i]?.mid == uid.toString()) {
                    presenter.setupRemoteVideo(onlineMap[i]!!.mid, onlineMap[i]!!.seatid.toInt())
                }
            }
        }

    }

    /**
     * Shows the host's end-of-live summary from a JSON string carrying weeklyGiftVal, userCount,
     * currentGiftVal and ptime. A non-host gets the empty room after a dissolve; otherwise the
     * screen closes. The work is posted on the summary layout so it runs on the UI thread.
     */
    override fun setTimeLongView(response: String) {
        findViewById<RelativeLayout>(R.id.empty_for_customer).post {

            try {
                if (isMic) {
                    findViewById<RelativeLayout>(R.id.empty_for_customer).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_room_parent_have).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.ll_parent_menu).visibility = View.GONE


                    //加载热度

                    var defaultAvat: Int = R.drawable.avatar_default_all_nv
                    if ("1" == mRoomResponse?.ext?.sex)
                        defaultAvat = R.drawable.avatar_default_all_nan
                    ImageLoader.loadWithPlaceholder(
                        thisActivity(),
                        mRoomResponse?.ext?.avatar,
                        findViewById<CircleImageView>(R.id.iv_avatar_for_close),
                        defaultAvat
                    )
                    findViewById<TextView>(R.id.tv_name_for_close).text =
                        UserInfoManager.getInstance().getCurrentUser()?.userProfile?.userName

                    // A missing key or malformed JSON throws, and the catch below then closes the
                    // room instead of finishing the summary.
                    val obj = JSONObject(response)
                    val weeklyGiftVal = obj.getDouble("weeklyGiftVal")
                    val userCount = obj.getLong("userCount")//--在线人数
                    val currentGiftVal = obj.getDouble("currentGiftVal")//--当天的该房间的总热度
                    val ptime = obj.getLong("ptime")//--该主播推流时长（秒）
                    // ptime is in seconds; formatTime turns 3725 into 62:05.
                    findViewById<TextView>(R.id.tv_time_for_close).text = "时长:" + formatTime(ptime)
                    findViewById<TextView>(R.id.tv_num_person).text = "$userCount" + " 人"
                    findViewById<TextView>(R.id.tv_num_heart).text =
                        getFarmatValue(currentGiftVal) + " 元"
                    findViewById<TextView>(R.id.tv_num_week).text =
                        getFarmatValue(weeklyGiftVal) + " 元"
                } else {
                    if (isDissolved) {
                        // Reset so that a later summary call without a new dissolve closes the
                        // room.
                        isDissolved = false
                        showEmptyRoom()
                    } else {
                        closeRoom()
                    }
                }
            } catch (e: Exception) {
                closeRoom()
            }
        }
    }

    /**
     * Any empty-room notice switches to the empty layout; the bean's content is not read.
     */
    override fun seEmpty(message: EmptyRoomBean?) {
        showEmptyRoom()
    }

    /**
     * Fills the horizontal online-user strip and the count text; onlineAdapter exists only after
     * initView.
     */
    override fun setOnlineData(response: GuardListResponse) {
        onlineAdapter.setNewData(response.infos)
        findViewById<TextView>(R.id.tv_online_num_friend).text = response.total.toString()
    }

    /**
     * Replaces the presenter created in onCreate.
     */
    override fun setPresenter(presenter: FriendVideoRoomContract.IFriendRoomPresenter) {
        this.presenter = presenter
    }

    private fun thisActivity(): FriendVideoRoomActivity {
        return this
    }

    /**
     * Cancels the timer of each seat view; used for event 515.
     */
    private fun releaseVideoViews() {
        for (i in 0..onlineMapView.size() - 1) {
            if (onlineMapView[i] != null) {
                onlineMapView[i].cancelTimer()
            }
        }
    }


    /**
     * Returns the recent chat as a JSON array, or an empty string when there is none.
     */
    fun getMessageList(): String? {
        if (messageList.size > 0) {
            return Gson().toJson(messageList)
        }
        return ""
    }

    /**
     * Returns isMic, the host flag, not isOwner.
     */
    fun getIsOwner2(): Boolean {
        return isMic
    }


    fun isDissolvedState(): Boolean {
        return isDissolved
    }

    fun setDissolved(q: Boolean) {
        isDissolved = q
    }

    protected fun isKeyboardShownState(): Boolean {
        return isKeyboardShown
    }

    protected fun setKeyboardShown(keyboardShown: Boolean) {
        isKeyboardShown = keyboardShown
    }


    /**
     * Window flags are set before super.onCreate and setContentView, so the content draws under a
     * transparent status bar. Below API 21 the translucent status bar flag is used instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            val window = window
            val winParams = window.attributes
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            winParams.flags = winParams.flags or bits
            window.attributes = winParams
        }

        super.onCreate(savedInstanceState)
        // Other room activities are closed first, and again in onNewIntent, so only this room
        // screen remains.
        RoomActivityManager.getInstance().closeOtherRooms()
        setContentView(R.layout.activity_room_video_friend)
        UserInfoManager.getInstance().isInRoom = true
        slot = intent.getStringExtra("slot")
        mSource = intent.getStringExtra("from_source")
        // Because the content draws under the status bar, both top-level layouts are padded down
        // by its height.
        findViewById<RelativeLayout>(R.id.rl_room_parent_have).setPadding(
            0,
            StatusBarUtil.getStatusBarHeight(MatchMakerApp.getContext()),
            0,
            0
        )
        findViewById<RelativeLayout>(R.id.rl_room_parent_empty).setPadding(
            0,
            StatusBarUtil.getStatusBarHeight(MatchMakerApp.getContext()),
            0,
            0
        )
        ivRecharge2 = findViewById(R.id.iv_first_recharge2)
        ivRecharge1 = findViewById(R.id.iv_first_recharge1)
        // Registered for FirstRecharge, RoomMessageEvent and EnterRoomEvent; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this)
        BaseRoomManager.getInstance().init(application)
        // Only constructs the presenter. presenter.init, start or refreshRoom run later in
        // initData, after permission is granted.
        presenter = FriendVideoRoomPresenter(this)
        initFriendViews()
        // requestPermission is passed as PermissionHelper.check's callback and is also called when
        // check returns true. Either way, initData runs only from the RxPermissions grant.
        if (PermissionHelper.check(this, null) {
                requestPermission()
            }) {
            requestPermission()
        }

        //加载排行按钮
        findViewById<ImageView>(R.id.iv_rank).visibility =
            if (SwitchConfig.isOpen(SwitchEnum.RoomRankAB)) View.VISIBLE else View.GONE

    }


    /**
     * Binds the seven seat views to seat ids 0 to 6; all indexing of onlineMapView relies on this
     * fixed mapping.
     */
    private fun initFriendViews() {
        mGiftPanelView = findViewById(R.id.gift_panel_view)

        onlineMapView.put(0, findViewById<FriendVedioView>(R.id.friendview_zero))
        onlineMapView.put(1, findViewById<FriendVedioView>(R.id.friendview_one))
        onlineMapView.put(2, findViewById<FriendVedioView>(R.id.friendview_two))
        onlineMapView.put(3, findViewById<FriendVedioView>(R.id.friendview_three))
        onlineMapView.put(4, findViewById<FriendVedioView>(R.id.friendview_four))
        onlineMapView.put(5, findViewById<FriendVedioView>(R.id.friendview_five))
        onlineMapView.put(6, findViewById<FriendVedioView>(R.id.friendview_six))
    }


    /**
     * Returns true and shows the floating window when overlay permission is held. Otherwise it
     * offers to open the permission request and returns false, so the caller keeps the room open.
     */
    private fun checkPermission(): Boolean {
        if (FloatPermissionUtil.hasPermission(this)) {
            showFloatView()
            return true
        } else {
            android.app.AlertDialog.Builder(this)
                .setMessage("使用浮窗功能，需要您授权悬浮窗权限。")
                .setPositiveButton("去开启",
                    { dialog, which -> requestFloatPermission() }
                ).setNegativeButton(
                    "取消",
                    { dialog, which -> }
                ).show()
            return false
        }
    }

    private fun requestFloatPermission() {
        FloatPermissionUtil.requestPermission(this, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        findViewById<ImageView>(R.id.btn_sendMessage).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_apply_list).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.btn_applyupseat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_room_text2).setOnClickListener(this)

        // With auditMode 1 the gift box is hidden and gets no click listener.
        if (UserInfoManager.getInstance().auditMode == 1) {
            findViewById<ImageView>(R.id.iv_room_box).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_room_box).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_room_box).setOnClickListener(this)
        }

        findViewById<ImageView>(R.id.iv_room_share).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_complete).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close_room).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_room_report).setOnClickListener(this)

        findViewById<FrameLayout>(R.id.ll_parent_menu).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_apply_list).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_open_close_mic).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_online_num_friend).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_room_revert).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_room_close).setOnClickListener(this)
        findViewById<CircleImageView>(R.id.iv_room_title_avatar).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_rank).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_room_name_modify2).setOnClickListener(this)

        ivRecharge1.setOnClickListener(this)
        ivRecharge2.setOnClickListener(this)

        messageAdapter.setListener { id ->
            ProfileCardDialog.newFriendRoomInstance(roomId, id, mRoomResponse?.owner, true)
                .showDialog(supportFragmentManager)
        }

        // Touching the input bar hides the keyboard when it is up; returning false lets the touch
        // continue to the children.
        findViewById<RelativeLayout>(R.id.ed_relative_layout).setOnTouchListener { v, event ->
            if (isKeyboardShown) {
                KeyboardUtil.hide(thisActivity())
            }
            false
        }


        // The input bar is raised by the keyboard height so it sits on top of the keyboard, and it
        // is hidden when the keyboard goes. onKeyboardHidden is also the only place that clears
        // isKeyboardShown.
        KeyboardChangeListener.register(this, object : KeyboardChangeListener.OnKeyboardListener {
            override fun onKeyboardShown(previousKeyboardHeight: Int, currentKeyboardHeight: Int) {
                MDLog.i("slack", currentKeyboardHeight.toString())
                findViewById<RelativeLayout>(R.id.ed_relative_layout).animate()
                    .translationY(-currentKeyboardHeight.toFloat()).setDuration(0).start()
                findViewById<RelativeLayout>(R.id.ed_relative_layout).visibility = View.VISIBLE

            }

            override fun onKeyboardHidden(previousKeyboardHeight: Int, currentKeyboardHeight: Int) {
                MDLog.i("slack", "高度: $currentKeyboardHeight")
                isKeyboardShown = false
                findViewById<RelativeLayout>(R.id.ed_relative_layout).animate().translationY(0f)
                    .start()
                findViewById<RelativeLayout>(R.id.ed_relative_layout).visibility = View.GONE
            }
        })

        onlineAdapter.setOnItemClickListener { adapter, _, position ->
            val infos = onlineAdapter.getItem(position) as GuardListResponse.Infos?
            ProfileCardDialog.newFriendRoomInstance(roomId, infos?.uid, mRoomResponse?.owner, true)
                .showDialog(supportFragmentManager)
        }
    }


    /**
     * Puts every empty seat view into state 4, the look used while the user's application is
     * pending; occupied seats are left alone.
     */
    private fun setFriendViewsApplying() {
        for (i in 0..onlineMapView.size() - 1) {
            if (onlineMap.get(i) == null) {
                onlineMapView[i].setState(4)
            }
        }
    }

    /**
     * State 3 for every empty seat, used when the current user sits on a seat but is not the host.
     */
    private fun setFriendViewsWait() {
        for (i in 0..onlineMapView.size() - 1) {
            if (onlineMap.get(i) == null) {
                onlineMapView[i].setState(3)
            }
        }
    }

    /**
     * State 2 for every empty seat, used for the host and for viewers with no pending application.
     */
    private fun setFriendViewsEmpty() {
        for (i in 0..onlineMapView.size() - 1) {
            if (onlineMap.get(i) == null) {
                onlineMapView[i].setState(2)
            }
        }
    }

    /**
     * Calls setLeveaSeat(false) on the seat holding the given uid, for event 513. Nothing changes
     * if that user has no seat.
     */
    private fun setFriendViewsLeave(momoId: String) {
        for (i in 0..onlineMapView.size() - 1) {
            if (onlineMap.get(i) != null) {
                if (onlineMap.get(i)?.uid == momoId) {
                    onlineMapView[i].setLeveaSeat(false)
                }
            }
        }
    }

    /**
     * Formats a heat or money value. Below 10000 it is an integer: 9876.5 gives 9876. Below
     * 10000000 it is 万 with one decimal: for 12345, w is 1 and q1000 is 2, giving 1.2万, while
     * 10500 gives 1万 because its thousands digit is 0. Below 100000000 it is whole 万: 12345678
     * gives 1234万. Any other value, negatives included, gives 亿 with two digits: 123456789 gives
     * 1.23亿.
     */
    private fun getFarmatValue(price: Double): String {
        return if (0 <= price && price < 10000) {
            "${price.toInt()}"
        } else if (10000 <= price && price < 10000000) {
            val w = (price / 10000).toInt()
            val q1000 = ((price % 10000) / 1000).toInt()

            if (q1000 == 0) "${w}万" else "${w}.${q1000}万"
        } else if (10000000 <= price && price < 100000000) {
            "${(price / 10000).toInt()}万"
        } else {
            "${(price / 100000000).toInt()}.${((price % 100000000) / 10000000).toInt()}${((price % 10000000) / 1000000).toInt()}亿"
        }
    }

    /**
     * Calls setLeveaSeat(true) on the seat holding the given uid, for event 512.
     */
    private fun setFriendViewsIn(momoId: String) {
        for (i in 0..onlineMapView.size() - 1) {
            if (onlineMap.get(i) != null) {
                if (onlineMap.get(i)?.uid == momoId) {
                    onlineMapView[i].setLeveaSeat(true)
                }
            }
        }
    }

    /**
     * The icon uses the close drawable while the mic is open and the open drawable while it is
     * closed.
     */
    private fun updateMicIcon() {
        findViewById<ImageView>(R.id.iv_open_close_mic)
            .setImageResource(if (isOpenMic) R.drawable.hongniang_ic_close_misc else R.drawable.hongniang_ic_open_misc)
    }


    /**
     * Formats seconds as minutes:seconds with each part padded to two digits: 125 gives 02:05.
     * Minutes are not capped at 59.
     */
    private fun formatTime(time: Long): String {
        val d = 60 //一分钟的秒数
        val min: Long = time / d //分钟
        val second: Long = time % d //秒
        val sb = StringBuilder()
        //初始化用于组装显示时间的对象
        sb.append("")
        if (min < 10) {
            sb.append("0").append(min)
        } else {
            sb.append(min)
        }
        sb.append(":")
        if (second < 10) {
            sb.append("0").append(second)
        } else {
            sb.append(second)
        }
        return sb.toString()
    }


    /**
     * Sends a chat line over PhotonIM and echoes it locally, because onMessageEvent drops msg
     * events whose fromId is the current user. The body is the JSON of the group-message params
     * plus identity, border, icon and client time. Does nothing when no user is logged in.
     */
    private fun sendMessageText(s: String) {
        if (UserInfoManager.getInstance().getCurrentUser() == null) return
        AnalysisUtil.trackStep(StatUtil.roomMsgEvent)
        val message = RoomMessageHelper.createRoomMessage(userId, roomId)

        val body = PhotonIMTextBody()//创建

        val map = RoomMessageHelper.buildGroupMessageParams(
            userId, roomId, "msg", s, 1, "-1", "", "1", false, "", ""
        ) as HashMap<String, Any?>
        if (CollectionUtil.isNotEmpty(mRoomResponse?.ext?.identities))
            map["identities"] = listOf(mRoomResponse?.ext?.identities?.get(0))
        map["fromId"] = userId
        map["iconBorder"] = mRoomResponse?.ext?.iconBorder
        map["iconUrl"] = mRoomResponse?.ext?.iconUrl
        map["clientTime"] = System.currentTimeMillis()
        // The mention is attached only when the text is longer than "@name" plus its trailing
        // space. With name "@Amy", the text needs more than 5 characters, so "@Amy hi" qualifies
        // and a bare "@Amy " does not. atInfo is cleared further down, so this check must come
        // first.
        if (MapUtil.isNotEmpty(atInfo) && s.length > atInfo["name"]!!.length + 1) {
            map["atColor"] = "FFE51C"
            map["atName"] = atInfo["name"]
            map["atUid"] = atInfo["uid"]

        }
        body.content = Gson().toJson(map)
        message.body = body

        //发送消息
        RoomMessageSender.getInstance().sendMessageInternal(true, message) { code, msg, retTime ->
            MDLog.i("match_maker_im", "code->$code:msg->$msg:retTime->$retTime")
            // The send callback can come after the screen is gone, so it stops there. Code 417
            // adds the server text as a notice and toasts it; 50114 and 50131 only toast.
            if (thisActivity().isDestroyed) return@sendMessageInternal
            if (thisActivity().isFinishing) return@sendMessageInternal
            when (code) {
                417 -> {
                    val roomMessageEvent = RoomMessageEvent()
                    roomMessageEvent.setEventType("notice")
                    roomMessageEvent.setTag("1")
                    roomMessageEvent.setText(msg)
                    addMessageList(roomMessageEvent)
                    Toaster.show(msg)
                }
                50114, 50131 -> {
                    Toaster.show(msg)
                }
            }
        }

        // 保存到本地
        val roomMessageEvent = RoomMessageEvent()
        // The local echo is built from the current user's profile without waiting for the send
        // callback, so it shows even if the send later fails.
        roomMessageEvent.setAge("" + UserInfoManager.getInstance().getCurrentUser().userProfile.age)
        roomMessageEvent.setSex(UserInfoManager.getInstance().getCurrentUser().userProfile.sex)
        roomMessageEvent.setUsername(UserInfoManager.getInstance().getCurrentUser().userProfile.userName)
        roomMessageEvent.setFromId(UserInfoManager.getInstance().getCurrentUser().userAccount.uid)
        roomMessageEvent.setAvatar(UserInfoManager.getInstance().getCurrentUserAvatar())

        roomMessageEvent.iconBorder = mRoomResponse?.ext?.iconBorder
        roomMessageEvent.iconUrl = mRoomResponse?.ext?.iconUrl

        roomMessageEvent.setText(s)
        if (CollectionUtil.isNotEmpty(mRoomResponse?.ext?.identities))
            roomMessageEvent.setIdentities(listOf(mRoomResponse?.ext?.identities?.get(0)))
        // Whether or not the mention qualified, atInfo is cleared so it is not attached to the
        // next message.
        if (MapUtil.isNotEmpty(atInfo)) {
            if (s.length > atInfo["name"]!!.length + 1) {
                roomMessageEvent.setAtColor("FFE51C")
                roomMessageEvent.setAtName(atInfo["name"])
                roomMessageEvent.setAtUid(atInfo["uid"])
                roomMessageEvent.setTag("2")
            }
            atInfo.clear()
        }
        roomMessageEvent.setEventType("msg")

        // The echo goes to the report list, the visible chat and the float state's messages, so it
        // is still there after switching to the floating window.
        addToMessageList(roomMessageEvent)
        addMessageList(roomMessageEvent)
        RoomFloatManager.getInstance().getMessages().add(roomMessageEvent)
        AnalysisUtil.track("c_sp016")
    }


    /**
     * Turns a chat event into a report entry with the sender uid, the text and the current time in
     * seconds.
     */
    private fun addToMessageList(event: RoomMessageEvent) {
        val reportRoomChatBean = ReportRoomChatBean()
        reportRoomChatBean.type = "text"
        reportRoomChatBean.uid = event.fromId
        reportRoomChatBean.content = event.text
        reportRoomChatBean.time = System.currentTimeMillis() / 1000
        messageList.add(reportRoomChatBean)
    }


    /**
     * While the gift panel is visible, back only hides it.
     */
    override fun onBackPressed() {

        if (mGiftPanelView.visibility == View.VISIBLE) {
            mGiftPanelView.visibility = View.GONE
            return
        }

    }

    /**
     * Shows the result of a seat application. true shows the applied title and pending
     * placeholders; false restores the free-connect title and empty placeholders. The value is
     * stored in isApplyMic.
     */
    override fun setUpSeat(isOpenMic: Boolean) {
        isApplyMic = isOpenMic
        if (isOpenMic) {
            Toaster.show("申请成功，请等待房主同意")
            findViewById<TextView>(R.id.apply_title).text = "已申请"
            setFriendViewsApplying()
        } else {
            findViewById<TextView>(R.id.apply_title).text = "免费连线"
            setFriendViewsEmpty()
        }
    }

    /**
     * Puts the presenter's video surface into the seat's liveView, replacing what was there. A
     * null view is ignored, and a seat id with no view changes nothing.
     */
    override fun setVideoView(personView: View?, seatId: Int) {
        if (personView == null) {
            return
        }
        onlineMapView[seatId]?.liveView?.visibility = View.VISIBLE

        onlineMapView[seatId]?.liveView?.removeAllViews()
        onlineMapView[seatId]?.liveView?.addView(personView)

    }

    override fun updateSeat(seatId: String, isFriend: Boolean) {
    }

    override fun updateSeatInfo(data: String?, seatId: String) {
    }

    override fun setMoneyApply(price: String) {
    }

    override fun setShareCode(price: String) {
    }

    override fun dismissProgressView() {
    }

    fun hideLoading() {
        LoadingDialog.dismissLoading()
    }

    override fun showProgressView() {
    }

    /**
     * Only the host's applicant count is updated.
     */
    override fun setApplyNum(num: Int) {
        if (isMic)
            findViewById<TextView>(R.id.apply_number).text = "(${num}人)"
    }

    /**
     * Releases the presenter and clears the float state. Then, on the main thread, it empties and
     * hides every seat's video container, finishes, and calls the room listener's onRoomOpened
     * with this room id if a listener is set.
     */
    override fun closeRoom() {
        presenter.release()
        RoomFloatManager.getInstance().clear(null)
        MainThreadExecutor.post {
            for (i in 0..onlineMapView.size() - 1) {
                onlineMapView[i].liveView?.let { it.removeAllViews() }
                onlineMapView[i].liveView?.visibility = View.GONE
            }
            finish()
            RoomActivityManager.getInstance().getRoomListener()?.onRoomOpened(roomId)
        }
    }

    /**
     * Applies a full room snapshot: header, heat, online count, seat map, role flags, controls and
     * seat placeholders. When the user is seated it starts the user's own stream, and it reports
     * the seat state. It is called for the first load, for refreshes and through setSeatInfos.
     * When the presenter reports a return from the floating window, role flags, messages and
     * applicant count come from the float state, and remote videos are set up again.
     */
    override fun setData(response: RoomResponse) {
        // 首充入口
        FirstRechargeHelper.checkFirstRecharge { needShow, giftRechargeItem ->
            if (needShow) {
                AnalysisUtil.track("p_activityenter_recharge")
                this.giftRechargeItem = giftRechargeItem
                ivRecharge1.visibility = View.VISIBLE
                mGiftPanelView.setFirstRechargeVisility(View.VISIBLE)
                mGiftPanelView.setFirstRechargeItem(this.giftRechargeItem)
            }
        }

        vipRoomFlag = mRoomResponse?.ext?.vipRoomFlag
        // clazz is fixed to "6"; it goes to the gift panel and to every seat-state log.
        clazz = "6"
        findViewById<RelativeLayout>(R.id.rl_room_parent_have).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.empty_for_customer).visibility = View.GONE

        // Stored before the seat loops below, which read the seats through mRoomResponse.
        mRoomResponse = response

        var defaultAvat: Int = R.drawable.avatar_default_all_nv
        if ("1" == response.ext?.sex)
            defaultAvat = R.drawable.avatar_default_all_nan
        ImageLoader.loadWithPlaceholder(
            this,
            response.ext?.avatar,
            findViewById<CircleImageView>(R.id.iv_room_title_avatar),
            defaultAvat
        )

        mGiftPanelView.setup(this, response.owner, response.roomId, clazz, true)

        findViewById<BoldTextView>(R.id.tv_hn_name).text = response.ext?.showName

        findViewById<BoldTextView>(R.id.tv_room_name).text = "ID：" + response.roomId

        // 判断是否为首次进入房间
        if (!presenter.isFromFloat()) {
            // 发送系统消息
            val roomMessageEvent = RoomMessageEvent()
            roomMessageEvent.setEventType("notice")
            roomMessageEvent.setTag("1")
            roomMessageEvent.setText(
                NoticeUtil.getNoticePrefix() + ":" + (response.ext?.chatNotice ?: "")
            )

            addMessageList(roomMessageEvent)
        } else {
            // Restores the role flags saved by the revert-to-float click, replays the stored
            // messages and scrolls to the last one.
            isMic = RoomFloatManager.getInstance().isMic()
            isOpenMic = RoomFloatManager.getInstance().isOpenMic()
            isOwner = RoomFloatManager.getInstance().isOwner()
            isApplyMic = RoomFloatManager.getInstance().isApplyMic()

            messageAdapter.replaceMessages(RoomFloatManager.getInstance().getMessages())
            findViewById<RecyclerView>(R.id.rv_im_message).scrollToPosition(messageAdapter.getItemCount() - 1)
            findViewById<TextView>(R.id.apply_number).text =
                "(" + RoomFloatManager.getInstance().getApplyNum() + "人)"
        }
        // The heat label keeps its old text when roomStarValue is null.
        if (response.ext.roomStarValue != null)
            findViewById<TextView>(R.id.tv_heart).text =
                getFarmatValue(response.ext.roomStarValue.toDouble())
        findViewById<TextView>(R.id.tv_online_num_friend).text = response.onlineNum.toString()

        val c = response.roomSeatInfos
        if (response.userRoomInfo != null) {
            //是否是房主
            if (response.userRoomInfo.isOwner == 1) {
                // The owner's mic state is taken from the first seat in the list.
                if (!(c == null || c.isEmpty())) {
                    isOpenMic = response.roomSeatInfos[0].vocieState == "1"
                }
                // Both isMic and isOwner are set here, so the check below always passes for the
                // owner. A first entry, not from the float window, shows the countdown dialog and
                // asks the server to start the live push with flag 0; the result is ignored.
                isMic = true
                isOwner = true

                if (isMic) {
                    if (!presenter.isFromFloat()) {
                        CountDown2Dialog().showDialog(supportFragmentManager)
                        ApiHelper.getApiService().triggerStartLivePush("triggerStartLivePush", roomId, 0)
                            .compose(TheadHelper.applySchedulers())
                            .subscribe(::onTriggerSuccess, ::onTriggerError)
                    }
                }
            }
        }

        // For the seat holding the current user: the host calls startLive(0) after 2.5 s, while a
        // seated guest calls startLive with its seat id at once. Both then apply that seat's voice
        // state to the mic.
        if (!(c == null || c.isEmpty()))
            for (c in response.roomSeatInfos) {
                if (c.uid == UserInfoManager.getInstance().getCurrentUserHiID()) {
                    isOpenMic = c.vocieState == "1"
                    isOwner = true
                    if (isMic) {
                        Observable.timer(2500, TimeUnit.MILLISECONDS)
                            .compose(TheadHelper.applySchedulers())
                            .subscribe(object : BaseObserver<Long?>() {
                                override fun onValue(aLong: Long?, dispos: Disposable) {
                                    // Each timer's disposable is collected when it fires; a screen
                                    // destroyed before then does not start live.
                                    dispList.add(dispos)
                                    if (thisActivity().isDestroyed) return
                                    presenter.startLive(0)
                                    presenter.setMicEnabled(c.vocieState == "1")
                                }
                            })
                    } else {
                        presenter.startLive(c.seatid.toInt())
                        presenter.setMicEnabled(c.vocieState == "1")
                    }
                }
            }
        // Adds or replaces the seats in onlineMap from the response; seat keys absent from this
        // response are not removed.
        if (mRoomResponse?.roomSeatInfos != null && !mRoomResponse?.roomSeatInfos!!.isEmpty())
            for (c in mRoomResponse?.roomSeatInfos!!) {
                onlineMap.put(c.seatid.toInt(), c)
            }
        // After a return from the floating window, the presenter sets up each occupied seat's
        // remote video again.
        if (presenter.isFromFloat()) {
            for (i in 0..6) {
                if (onlineMap[i] != null) {
                    presenter.setupRemoteVideo(onlineMap[i]!!.mid, onlineMap[i]!!.seatid.toInt())
                }
            }
        }
        updateSeatState()
        // Host controls: rename and mic buttons, the applicant count (taken from the response
        // unless restored from float), report hidden, and empty seats shown as free.
        if (isMic) {
            findViewById<TextView>(R.id.tv_room_name_modify2).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_open_close_mic).visibility = View.VISIBLE
            if (!presenter.isFromFloat()) {
                findViewById<TextView>(R.id.apply_number).text =
                    "(" + response.ext?.candidateQueueLength + "人)"
            }

            findViewById<TextView>(R.id.apply_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_room_report).visibility = View.GONE

            setFriendViewsEmpty()
            //设置可以连麦的动画了

            findViewById<TextView>(R.id.apply_title).text = "免费连线"
        } else {
            // Non-host layout: share icon, no applicant list, exit wording. A seated user gets the
            // mic button and wait placeholders; others get applying or empty placeholders
            // depending on isApplyMic.
            findViewById<TextView>(R.id.tv_room_name_modify2).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_room_share).setImageResource(R.drawable.icon_share)
            findViewById<ImageView>(R.id.iv_apply_list).visibility = View.GONE
            findViewById<TextView>(R.id.tv_room_close).text = "退出房间"
            findViewById<TextView>(R.id.apply_number).visibility = View.GONE
            if (isOwner) {
                findViewById<ImageView>(R.id.iv_open_close_mic).visibility = View.VISIBLE
                findViewById<TextView>(R.id.apply_title).text = "结束连线"
                setFriendViewsWait()
                //麦上就是结束连线动画
            } else {
                if (isApplyMic) {
                    findViewById<TextView>(R.id.apply_title).text = "已申请"
                    setFriendViewsApplying()
                }
                else {
                    setFriendViewsEmpty()
                }
                //麦下就是申请连麦动画
            }
        }

        // The order matters: updateMicIcon uses the isOpenMic set by the seat loops,
        // reportRoomSeatState needs onlineMap filled, and setViewRoomId needs mRoomResponse.
        updateMicIcon()

        reportRoomSeatState()

        setViewRoomId()

        presenter.onRoomDataReady()
    }

    /**
     * 座位状态更新
     */
    private fun reportRoomSeatState() {
        // seat becomes the key of the current user's seat, or stays empty when they have no seat;
        // the loop checks keys 0 to size() - 1. Logs action "3" for a seated user and "4"
        // otherwise, with seat 0's uid, and logs nothing when no seat is occupied.
        var seat = ""
        for (i in 0..onlineMap.size() - 1) {
            if (onlineMap[i]?.uid == UserInfoManager.getInstance().getCurrentUserHiID()) {
                seat = i.toString()
                break
            }
        }
        if (isOwner) {
            if (onlineMap.size() > 0) {
                StatUtil.logRoomEvent(
                    "", roomId, onlineMap.get(0)?.uid, "3", clazz,
                    mRoomResponse?.ext?.ownerSignId, mRoomResponse?.ext?.signId,
                    mRoomResponse?.ext?.ownerGuildId, mRoomResponse?.ext?.guildId, seat
                )
            }
        } else {
            if (onlineMap.size() > 0) {
                StatUtil.logRoomEvent(
                    "", roomId, onlineMap.get(0)?.uid, "4", clazz,
                    mRoomResponse?.ext?.ownerSignId, mRoomResponse?.ext?.signId,
                    mRoomResponse?.ext?.ownerGuildId, mRoomResponse?.ext?.guildId, seat
                )
            }
        }
    }

    /**
     * Sends each occupied seat's data to its view; empty seats are left to the setFriendViews*
     * placeholders.
     */
    private fun updateSeatState() {
        for (i in 0..onlineMapView.size() - 1) {
            if (onlineMap.get(i) != null) {
                onlineMapView[i].setSeatData(onlineMap.get(i), mRoomResponse?.ext?.quickSendGiftConfig)
            }
        }
    }

    /**
     * Gives every seat view the room id, this activity and the owner.
     */
    private fun setViewRoomId() {
        for (i in 0..onlineMapView.size() - 1) {
            if (onlineMapView[i] != null) {
                onlineMapView[i].setRoomParams(mRoomResponse?.roomId, this, mRoomResponse?.owner, false)
            }
        }
    }


    /**
     * 关闭房间还是退出房间，要调用后端关闭接口
     */
    private fun showExitDialog() {
        AnalysisUtil.track("c_sp004")
        // An open gift panel is closed first, and the exit dialog is not shown.
        if (mGiftPanelView.visibility == View.VISIBLE) {
            mGiftPanelView.visibility = View.GONE
            return
        }
        var title = "退出房间"
        // The message depends on role: seated, pending application or plain viewer; the host
        // wording below replaces all three.
        var info = if (isOwner) {
            "退出房间后将结束连麦，确认退出房间吗？"
        } else if (isApplyMic) {
            "你已申请连麦，退出房间后将自动取消申请，确认退出房间吗？"
        } else {
            "退出房间将结束语音交友，确认要退出房间吗？"
        }
        var positive = "确认退出"
        if (isMic) {
            title = "关闭房间"
            info = "关闭房间后所有人将退出房间，是否关闭？"
            positive = "确认关闭"
        }
        if (StringUtil.isNotEmpty(info)) {
            // The exit is wired to negativeClick, behind a fast-click guard; positiveClick does
            // nothing.
            AlertUtil.showTwoButtonDialog(this, title, info, "再玩一会儿", positive, object : AlertUtil.OnDialogClickListener {
                override fun positiveClick() {
                }

                override fun negativeClick() {
                    if (ClickUtil.isFastClick()) {
                        return
                    }
                    presenter.exitRoom("0")
                }
            })
        } else {
            if (findViewById<RelativeLayout>(R.id.rl_room_parent_empty).visibility != View.VISIBLE) {
                presenter.exitRoom("0")
            } else {
                closeRoom()
            }
        }
    }

    /**
     * Fades the background out over 300 ms, swaps to the empty-room layout and loads
     * FriendRoomFragment with type 1 into its container.
     */
    private fun showEmptyRoom() {
        var alphaAnimation: AlphaAnimation? = AlphaAnimation(1f, 0f)
        alphaAnimation?.setDuration(300)
        alphaAnimation?.fillAfter = true
        findViewById<ImageView>(R.id.iv_bg).startAnimation(alphaAnimation)
        findViewById<FrameLayout>(R.id.ll_parent_menu).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_room_parent_empty).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_room_parent_have).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.empty_for_customer).visibility = View.GONE
        val emptyRoomFragment = FriendRoomFragment()
        val bundle = Bundle()
        bundle.putInt("type", 1)
        emptyRoomFragment.setArguments(bundle)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container_fragment, emptyRoomFragment).commit()
        alphaAnimation = null
    }

    /**
     * Closes any floating window, creates both adapters and attaches the gift view. It must run
     * before initListener and before any message or gift event is handled.
     */
    private fun initView() {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss(MatchMakerApp.getContext())
        }

        messageAdapter = RoomMessageAdapter(false)
        messageAdapter.replaceMessages(ArrayList())
        findViewById<RecyclerView>(R.id.rv_im_message).adapter = messageAdapter
        mRoomHandler = presenter.getRoomHandler()
        mRoomHandler?.attachGiftView(findViewById<FrameLayout>(R.id.ff_effectArea))
        onlineAdapter = OnlineAdapter(thisActivity(), ArrayList())
        val mGridLayoutManager: LinearLayoutManager? =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        findViewById<RecyclerView>(R.id.rv_online).layoutManager = mGridLayoutManager
        //设置适配器
        findViewById<RecyclerView>(R.id.rv_online).adapter = onlineAdapter
    }

    /**
     * Appends to the visible chat and scrolls to the end. A line containing the refused-invitation
     * text is also toasted.
     */
    private fun addMessageList(event: RoomMessageEvent) {
        if (!event.text.isNullOrEmpty() && event.text.contains("拒绝了你的连线邀请")) {
            Toaster.show(event.text)
        }
        messageAdapter.addMessage(event)
        findViewById<RecyclerView>(R.id.rv_im_message).scrollToPosition(messageAdapter.getItemCount() - 1)
    }

    /**
     * Prepares the guard effect views. The SVGA view is given screen width by width × 16 / 9 and
     * aligned to the bottom: 1080 wide gives 1920 high. The completion listener is set again on
     * every call.
     */
    private fun initVideoEffectView() {
        if (videoEffectView == null) {
            videoEffectView = VideoEffectView(this)
        }
        if (svgaImageView == null) {
            svgaImageView = findViewById(R.id.svga_publish)
            val params = RelativeLayout.LayoutParams(
                UIUtils.getScreenWidth(),
                UIUtils.getScreenWidth() * 16 / 9
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            svgaImageView?.layoutParams = params
        }
        // The effect view is added to the container only once. When the queue drains, after an
        // effect ends or fails, it is removed again, and this re-adds it next time.
        if (findViewById<FrameLayout>(R.id.ff_effectArea).indexOfChild(videoEffectView) < 0) {
            findViewById<FrameLayout>(R.id.ff_effectArea)
                .addView(videoEffectView, FrameLayout.LayoutParams(-1, -1))
        }
        videoEffectView?.setOnVideoCompleteListener(object : VideoEffectView.OnVideoCompleteListener {
            // On error or completion, the finished head is removed and the next effect plays. When
            // the queue is empty, the effect view is removed from the container.
            override fun onError() {
                giftQueue.pollFirst()
                if (giftQueue.size == 0) {
                    findViewById<FrameLayout>(R.id.ff_effectArea).removeView(videoEffectView)
                } else {
                    playGuardGif(giftQueue.first)
                }
                svgaImageView?.visibility = View.GONE
            }

            override fun onVideoEffectComplete() {
                giftQueue.pollFirst()
                if (giftQueue.size == 0) {
                    findViewById<FrameLayout>(R.id.ff_effectArea).removeView(videoEffectView)
                } else {
                    playGuardGif(giftQueue.first)
                }
                svgaImageView?.visibility = View.GONE
            }
        })
    }

    // 守护特效排队播放
    private fun addGuardGift(bean: GuardGIftBean) {
        // Only an empty queue starts playback; otherwise the bean waits until the completion
        // listener plays it.
        if (giftQueue.size > 0) {
            giftQueue.add(bean)
        } else {
            giftQueue.add(bean)
            playGuardGif(bean)
        }
    }

    /**
     * Plays the guard effect. Once the view returns the SVGA url, avatars and names are inserted
     * under keys user1_avatar, user2_avatar and user1_text, user2_text in list order, and then the
     * animation starts.
     */
    private fun playGuardGif(bean: GuardGIftBean) {
        videoEffectView?.showGiftAnim(bean.giftEffect) { svgaUrl ->
            //清除上一个文字
            svgaImageView?.clearInsertData()
            for (i in 0..bean.avatarList.size - 1) {
                svgaImageView?.insertBean(
                    InsertImgBean(
                        "user" + (i + 1) + "_avatar",
                        bean.avatarList[i],
                        true
                    )
                )
            }
            for (i in 0..bean.nameList.size - 1) {
                svgaImageView?.insertBean(
                    InsertTextBean(
                        "user" + (i + 1) + "_text",
                        bean.nameList[i],
                        25f,
                        -1,
                        true,
                        0,
                        0
                    )
                )
            }
            svgaImageView?.startSVGAAnim(svgaUrl, 1)
            svgaImageView?.visibility = View.VISIBLE
        }
    }

    /**
     * Turns each effect of event 514 into a queued guard gift. Element type "1" is an avatar, with
     * a default image when empty, and type "2" is a name; other types are ignored. The Android
     * resource url is copied into resourceUrl before the resource is handed on.
     */
    private fun showGuardEffect(event: RoomMessageEvent) {
        initVideoEffectView()
        val effectList = event.effectList
        if (CollectionUtil.isNotEmpty(effectList)) {
            for (i in 0..effectList.size - 1) {
                val effect = effectList[i]
                val resource = effect.resource
                val avatars = ArrayList<String>()
                val names = ArrayList<String>()
                for (element in effect.elements) {
                    if ("1" == element.type) {
                        if (StringUtil.isNotEmpty(element.value)) {
                            avatars.add(element.value)
                            continue
                        }
                        avatars.add("https://static.example/default_avatar.png")
                        continue
                    }
                    if ("2" == element.type) {
                        names.add(element.value)
                    }
                }
                val bean = GuardGIftBean()
                resource.resourceUrl = resource.androidResourceUrl
                bean.giftEffect = resource
                bean.avatarList = avatars
                bean.nameList = names
                addGuardGift(bean)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("DefaultLocale", "SetTextI18n")
    fun onMessageEvent(b: FirstRecharge?) {
        // A completed first recharge hides both entry icons and the panel's first-recharge item.
        ivRecharge1.visibility = View.GONE
        ivRecharge2.visibility = View.GONE
        mGiftPanelView.setFirstRechargeVisility(View.GONE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(b: RoomMessageEvent) {
        // Handles room socket events in two stages. First, a msg chat line is shown unless it is
        // the user's own, which sendMessageText already echoed. Then any non-empty eventid is
        // dispatched. A chat with a mention is tagged "2" and gets the default yellow when no
        // color was sent.
        MDLog.i("edwin-->", b.toString())
        if (!TextUtils.isEmpty(b.eventType) && b.eventType == "msg") {
            if (UserInfoManager.getInstance().getCurrentUser() != null
                && UserInfoManager.getInstance().getCurrentUser().userAccount != null
                && StringUtil.equals(
                    UserInfoManager.getInstance().getCurrentUser().userAccount.uid,
                    b.fromId
                )
            ) {
                MDLog.i("edwin-->", "我自己的消息")
                return
            }
            if (!TextUtils.isEmpty(b.atName)) {
                b.setTag("2")
                if (TextUtils.isEmpty(b.atColor)) {
                    b.setAtColor("FFE51C")
                }
            }
            addToMessageList(b)
            addMessageList(b)


        }



        // Events without an eventid stop here; the id is parsed as a decimal integer for the
        // branches below.
        if (StringUtil.isEmpty(b.eventid)) return
        when (Integer.parseInt(b.eventid)) {
            // Someone else entered. The entry is shown as a chat line, and it is queued for an
            // angel banner if the user has an angel level plus a border or icon. The online list
            // is refreshed, and their seat, if they have one, gets setLeveaSeat(false).
            1501 -> {
                if (UserInfoManager.getInstance().getCurrentUserHiID() != b.uid) {
                    b.setEventType("msg")
                    b.setText("进入房间")
                    addMessageList(b)

                    if (b.angelLv > 0) {
                        if (!TextUtils.isEmpty(b.iconBorder) || !TextUtils.isEmpty(b.iconUrl)) {
                            addAngelToQueue(b)
                        }
                    }
                    val c: GuardListResponse.Infos = GuardListResponse.Infos()
                    c.avatar = b.avatar
                    c.uid = b.uid
                    c.sex = b.sex
                    presenter.refreshOnlineList()
                    findViewById<TextView>(R.id.tv_online_num_friend).text = b.onlineNum.toString()
                    for (i in 0..onlineMapView.size() - 1) {
                        if (onlineMap.get(i)?.uid == b.uid) {
                            onlineMapView[i].setLeveaSeat(false)
                        }
                    }
                }
            }
            // Applicant count, shown only to the host.
            1507 -> {
                if (isMic)
                    findViewById<TextView>(R.id.apply_number).text = "(${b.num}人)"
            }
            506 -> {//上麦 下麦数量更改
                // Unlike 1507, this is shown to everyone and stored in the float state so it can
                // be restored.
                findViewById<TextView>(R.id.apply_number).text = "(${b.num}人)"
                RoomFloatManager.getInstance().setApplyNum(b.num)
            }
            // Colored notice: analyzeText replaces text when analyzeType is 1, then ColorTextUtil
            // builds the styled text from color_text_list or, when that is empty, from color_text.
            1515, 507 -> {
                b.setEventType("notice")
                var analyzeText = b.text
                if (b.analyzeType == 1) {
                    analyzeText = b.analyzeText
                }

                if (CollectionUtil.isNotEmpty(b.color_text_list)) {
                    b.setTag("2")
                    b.setText(ColorTextUtil.buildByList(b.color_text_list, analyzeText, b.gift_color))
                } else {
                    b.setTag("2")
                    b.setText(ColorTextUtil.build(b.color_text, analyzeText, b.gift_color))
                }

                addMessageList(b)
                try {
                    // For the host, a notice containing the not-convenient phrase toasts the text
                    // before that phrase plus the refused-invitation suffix. For example, "Ann"
                    // followed by the phrase toasts "Ann" with the suffix.
                    if (isMic && b.text != null && b.text.contains("暂时不方便")) {
                        val parts = Regex("暂时不方便").split(b.text, 0).toTypedArray()
                        if (parts.isNotEmpty()) {
                            Toaster.show(parts[0] + "拒绝了你的上麦邀请")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The text is toasted and the room is exited with the event's reason.
            1513 -> {
                Toaster.show(b.text)
                presenter.exitRoom(b.reason)
            }
            1509 -> {
                presenter.leaveSeat(b.reason)
            }
            515 -> {
                releaseVideoViews()
            }
            // Updates a seat's contribution list; a bad or unknown seatid throws and is only
            // logged.
            503 -> {
                try {
                    onlineMapView.get(b.seatid.toInt()).setLovingListChanged(b.contributionList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            10000004 -> {
                presenter.refreshRoom()
            }
            1528 -> {
                // A seated non-host is handled like leave event 502 before the online list is
                // refreshed.
                if (!isMic && isOwner) {
                    onSeatLeft(b)
                }
                presenter.refreshOnlineList()
            }
            1506 -> {
                b.setEventType("notice")
                addMessageList(b)
            }
            1508 -> {
                // Type 1 reaches rejectInvite through the dialog's close icon, for an approved
                // application. Confirming takes the seat as userApply.
                showAlertDialog(
                    1,
                    thisActivity(),
                    "是否连线",
                    "主持人已同意你的视频连线申请",
                    "立即连线",
                    "",
                    object : AlertUtil.OnDialogClickListener {
                        override fun positiveClick() {
                            // 主动上麦请求
                            presenter.upSeat(b.seatid, "userApply")
                        }

                        override fun negativeClick() {
                        }
                    })
            }
            1523 -> {
                // Type 0 marks a host invitation for rejectInvite. Accepting takes the seat as
                // hostInvite, behind a fast-click guard.
                showAlertDialog(
                    0,
                    this,
                    "是否连线",
                    "主持人邀请你视频连线",
                    "接受邀请",
                    "",
                    object : AlertUtil.OnDialogClickListener {
                        override fun positiveClick() {
                            if (ClickUtil.isFastClick()) {
                                return
                            }
                            presenter.upSeat(b.seatid, "hostInvite")
                        }

                        override fun negativeClick() {
                        }
                    })
            }
            1514 -> {
                //房间解散
                if (roomId == b.roomid) {
                    Toaster.show("房间已解散")
                    // Set before exitRoom so that setTimeLongView shows the empty room rather than
                    // closing.
                    isDissolved = true
                    presenter.exitRoom("3")
                }
            }
            501 -> {
                //有人上麦
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .subscribe(object : BaseObserver<Long?>() {
                        // This timer has no scheduler compose, so onValue runs on RxJava's
                        // computation thread; it only tracks an event for a non-host.
                        override fun onValue(aLong: Long?, dispos: Disposable) {
                            dispList.add(dispos)
                            if (!isMic) {
                                if (b.uid == UserInfoManager.getInstance().getCurrentUserHiID()) {
                                    AnalysisUtil.track("c_sp009")
                                }
                            }
                        }
                    })

                // Builds the new seat from the event, with voice state "1" and an empty
                // contribution list.
                val c = RoomSeatInfosBean()
                c.setName(b.name)
                c.setAvatar(b.avatar)
                c.setSeatid(b.seatid)
                c.setAge(Integer.parseInt(b.age))
                c.setHeight(b.height)
                c.setLocation(b.city)
                c.setSex(b.sex)
                c.setUid(b.uid)
                c.setMid(b.mid)
                c.setRegion(b.region)
                c.setVocieState("1")
                c.setMakerLv(b.makerLv)
                c.setContributionList(ArrayList())

                try {
                    // A non-numeric seatid throws before the put and is only logged, so onlineMap
                    // stays unchanged.
                    onlineMap.put(b.seatid.toInt(), c)
                    onlineMapView.get(b.seatid.toInt())
                        .setSeatData(c, mRoomResponse?.ext?.quickSendGiftConfig)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //如果是自己上麦
                if (userId == b.uid) {
                    // The user's own seat: the mic starts open, and a non-host sees the
                    // end-connection title and the countdown. After 1 s a non-host asks the server
                    // to start the live push with flag 1. After 2.5 s the stream starts on this
                    // seat, unless the screen is gone.
                    isOwner = true
                    isOpenMic = true
                    updateMicIcon()  //所有人初始进入房间为开麦
                    if (!isMic) {
                        findViewById<TextView>(R.id.apply_title).text = "结束连线"
                        CountDown2Dialog().showDialog(supportFragmentManager)
                    }

                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(object : BaseObserver<Long?>() {
                            override fun onValue(aLong: Long?, dispos: Disposable) {
                                dispList.add(dispos)
                                if (!isMic) {
                                    ApiHelper.getApiService()
                                        .triggerStartLivePush(
                                            "triggerStartLivePush",
                                            roomId,
                                            1
                                        )
                                        .compose(TheadHelper.applySchedulers())
                                        .subscribe({ }, { })
                                }

                            }
                        })
                    findViewById<ImageView>(R.id.iv_open_close_mic).visibility = View.VISIBLE
                    setFriendViewsWait()
                    Observable.timer(2500, TimeUnit.MILLISECONDS)
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(object : BaseObserver<Long?>() {
                            override fun onValue(aLong: Long?, dispos: Disposable) {
                                dispList.add(dispos)
                                if (thisActivity().isDestroyed) return
                                presenter.startLive(b.seatid.toInt())
                            }
                        })
                    reportRoomSeatState()
                }
            }
            502 -> {
                //有人下麦
                onSeatLeft(b)
            }
            1527 -> {
                showGiftAnim(b)
            }
            // Same colored notice as 1515 and 507, without the refusal toast.
            1516 -> {
                b.setEventType("notice")
                var analyzeText = b.text
                if (b.analyzeType == 1) {
                    analyzeText = b.analyzeText
                }

                if (CollectionUtil.isNotEmpty(b.color_text_list)) {
                    b.setTag("2")
                    b.setText(ColorTextUtil.buildByList(b.color_text_list, analyzeText, b.gift_color))
                } else {
                    b.setTag("2")
                    b.setText(ColorTextUtil.build(b.color_text, analyzeText, b.gift_color))
                }

                addMessageList(b)
            }
            505 -> {
                //判断是否是自己的
                if (b.uid == UserInfoManager.getInstance().getCurrentUserHiID()) {
                    // The user's own mic switch is applied to the engine and the icon. Every seat
                    // view, the user's or not, shows the new mic state, and a bad seatid is
                    // ignored.
                    presenter.setMicEnabled(b.status == 1)
                    isOpenMic = b.status == 1
                    updateMicIcon()
                }
                try {
                    onlineMapView.get(b.seatid.toInt()).setMicSwitch(b.status == 1)
                } catch (e: Exception) {

                }
            }
            10000000 -> {
                // The gift panel is hidden first. 100 ms later the input is filled with "@name "
                // and the cursor placed at the end, and atInfo records the mention for
                // sendMessageText.
                mGiftPanelView.visibility = View.GONE
                Handler().postDelayed({
                    findViewById<EditText>(R.id.ed_room_text).setText("@" + b.name + " ")
                    atInfo["name"] = "@" + b.name
                    atInfo["uid"] = b.uid
                    findViewById<EditText>(R.id.ed_room_text).setSelection(
                        findViewById<EditText>(
                            R.id.ed_room_text
                        ).text.length
                    )
                    showInputManager()
                }, 100)
            }
            10000001 -> {
                // Clears the input and drops the pending mention.
                findViewById<EditText>(R.id.ed_room_text).setText("")
                atInfo.clear()
            }
            50000008 -> {
                // Toasts the reason and closes the screen directly, without exitRoom.
                Toaster.show(b.reason)
                closeRoom()
            }
            10000002 -> {
                // Opens the gift panel for the event's user with flag 0, where the click handlers
                // below pass 1.
                mGiftPanelView.setUserInfo(b.id, b.avatar, b.name, 0)
                mGiftPanelView.visibility = View.VISIBLE
            }
            514 -> {
                showGuardEffect(b)
            }
            512 -> {
                setFriendViewsIn(b.uid!!)
            }
            513 -> {
                setFriendViewsLeave(b.uid!!)
            }
            516 -> {
                // Room rename: both the title and the stored showName, which the rename screen
                // opens with, are updated.
                findViewById<BoldTextView>(R.id.tv_hn_name).text = b.roomName
                mRoomResponse?.ext?.showName = b.roomName
            }
            10000003 -> {
                // The host opens the online-user list; anyone else applies for a seat, as the
                // apply button does.
                if (isMic)
                    OnlineFriendListDialog.newInstance(roomId, mRoomResponse?.owner, false)
                        .showDialog(supportFragmentManager)
                else
                    presenter.applySeat(0)
            }
            ImEvent.RECEIVE_FIRST_RECHARGE_BORDER.eventId -> {
                // The new border and icon are kept in mRoomResponse.ext, which sendMessageText
                // copies into later messages.
                mRoomResponse?.ext?.iconBorder = b.iconBorder
                mRoomResponse?.ext?.iconUrl = b.iconUrl
            }
        }
    }

    /**
     * Clears the seat named by the event. When that seat was the user's own, it resets the mic and
     * application state and reports. Empty seats then get placeholders by role: the host gets
     * empty, a seated guest gets wait, and a viewer gets applying or empty. Last, the seat's video
     * container is emptied.
     */
    private fun onSeatLeft(b: RoomMessageEvent) {
        if (b.seatid != null) {
            onlineMap.remove(b.seatid.toInt())
            onlineMapView.get(b.seatid.toInt())
                .setSeatData(null, mRoomResponse?.ext?.quickSendGiftConfig)
        }
        //如果是自己下麦
        if (userId == b.uid) {
            isOwner = false
            isOpenMic = false
            findViewById<ImageView>(R.id.iv_open_close_mic).visibility = View.GONE
            updateMicIcon()
            setUpSeat(false)
            reportRoomSeatState()
        }

        if (isOwner) {
            if (isMic) {
                setFriendViewsEmpty()
            } else {
                setFriendViewsWait()
            }

        } else {
            if (isApplyMic) {
                setFriendViewsApplying()
            } else {
                setFriendViewsEmpty()
            }

        }
        if (StringUtil.isNotEmpty(b.seatid)) {
            onlineMapView.get(b.seatid.toInt()).liveView.removeAllViews()
        }
    }


    private fun showFloatView() {
        FloatWindowManager.show(MatchMakerApp.getContext(), 2)
    }

    /**
     * Builds a seat dialog from layout_dialog_common. An empty title or content hides that text,
     * and an empty cancel hides the negative row and its divider. Both buttons call the listener,
     * then dismiss. The close icon dismisses and passes type to presenter.rejectInvite. Cancelling
     * the dialog calls neither.
     */
    fun showAlertDialog(
        type: Int,
        aty: Activity?,
        title: String?,
        content: String?,
        confirm: String?,
        cancel: String?,
        listener: AlertUtil.OnDialogClickListener?
    ) {
        val view = LayoutInflater.from(aty).inflate(R.layout.layout_dialog_common, null)//自定义布局文件
        val titleTv = view.findViewById<TextView>(R.id.tv_dialog_title)
        val infoTv = view.findViewById<TextView>(R.id.tv_dialog_info)
        val positiveTv = view.findViewById<TextView>(R.id.tv_btn_positive)
        val close = view.findViewById<View>(com.pelrotia.xintian.R.id.iv_dialog_close)
        val negativeTv = view.findViewById<TextView>(com.pelrotia.xintian.R.id.tv_btn_negtive)
        val negativeLin = view.findViewById<LinearLayout>(R.id.lin_negtive)
        val view_contner = view.findViewById<View>(R.id.view_contner)
        if (StringUtil.isNotEmpty(title)) {
            titleTv.text = title
        } else {
            titleTv.visibility = View.GONE
        }
        if (StringUtil.isNotEmpty(content)) {
            infoTv.text = content
        } else {
            infoTv.visibility = View.GONE
        }
        if (!StringUtil.isEmpty(confirm)) {
            positiveTv.text = confirm
        }
        if (!StringUtil.isEmpty(cancel)) {
            negativeTv.text = cancel
        }
        if (StringUtil.isEmpty(cancel)) {
            negativeLin.visibility = View.GONE
            view_contner.visibility = View.GONE
        }
        //创建弹窗
        val builder = AlertDialog.Builder(aty)
        //自定义布局
        builder.setView(view)
        //点击外部可取消弹窗
        builder.setCancelable(true)
        //创建弹窗
        val dialog: AlertDialog = builder.create()
        //设置透明背景
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        //显示弹窗
        dialog.show()

        //设置弹窗内 确定按钮 的事件
        positiveTv.setOnClickListener { v ->
            onDialogPositive(listener, dialog, v)
        }
        negativeTv.setOnClickListener { v ->
            onDialogNegative(listener, dialog, v)
        }
        close.setOnClickListener { v ->
            onSeatDialogConfirm(dialog, this, type, v)
        }
    }


    /**
     * A new launch intent delivered to this instance also closes the other room screens.
     */
    override fun onNewIntent(i: Intent?) {
        super.onNewIntent(i)
        RoomActivityManager.getInstance().closeOtherRooms()
    }


    /**
     * 礼物消息：更新热度并播放礼物特效
     */
    private fun showGiftAnim(b: RoomMessageEvent) {
        // Updates heat, builds the gift info with a default avatar when the sender's or receiver's
        // is missing, and plays it through mRoomHandler. Then the first seat whose uid equals the
        // receiver's gets the new starValue; a missing receiver uid returns early.
        if (b.roomStarValue != null) {
            findViewById<TextView>(R.id.tv_heart).text = getFarmatValue(b.roomStarValue.toDouble())
        }
        val s = SendGiftInfoBean()
        s.setVideoGiftInfo(b.vgift_info)
        s.setGift_color(b.gift_color)
        s.setGiftNum(b.num)
        s.setId(b.id)
        val receiver = GiftReceiver()
        if (StringUtil.isNotEmpty(b.receiver.avatar)) {
            receiver.setAvatar(b.receiver.avatar)
        } else {
            receiver.setAvatar("https://static.example/default_avatar.png")
        }

        receiver.setId(b.receiver.uid)
        receiver.setName(b.receiver.name)
        s.setReceiver(receiver)
        s.setPagInfo(b.luckyGiftEffect)
        val sa = GiftSenderBean()
        if (StringUtil.isNotEmpty(b.sender.avatar)) {
            sa.setAvatar(b.sender.avatar)
        } else {
            sa.setAvatar("https://static.example/default_avatar.png")
        }
        sa.setMomoid(b.sender.uid)
        sa.setName(b.sender.name)
        s.setSender(sa)
        s.setEffectNum(b.vgift_info.effectNum)
        mRoomHandler!!.showGiftAnimation(s)

        if (b.receiver?.uid == null) return
        for (i in 0..onlineMapView.size() - 1) {
            if (onlineMap[i]?.uid == b.receiver?.uid) {
                onlineMapView[i].setStartValue(b.starValue)
                break
            }
        }
    }

    override fun onDestroy() {
        // The keyboard is hidden before super.onDestroy. isInRoom is cleared only together with
        // the presenter release below, so it stays true while a floating window keeps the room.
        if (isKeyboardShown) {
            KeyboardUtil.hide(thisActivity())
        }
        super.onDestroy()
        presenter.onStop()
        EventBus.getDefault().unregister(this)
        if (RoomFloatManager.getInstance().getFloatView() == null) {
            //没有小窗的时候才销毁 presenter
            UserInfoManager.getInstance().isInRoom = false
            presenter.release()
            RoomSocketManager().release()
        }

        onlineMapView.clear()
        onlineMap.clear()

        // Disposes the timers that already fired; a timer still pending is not in the list yet,
        // so the seat timers check isDestroyed before they start live.
        for (dispo in dispList) {
            if (dispo != null)
                if (!dispo.isDisposed) dispo.dispose()
        }
    }

    override protected fun onResume() {
        super.onResume()
        // Keeps the screen on while the room is in the foreground.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterRoomEvent(event: EnterRoomEvent) {
        // Another room is opening. The same room id only notifies the room listener and keeps this
        // screen; a different room makes this one exit with reason "0".
        var isLocalRoom = event.mRoomId != null && event.mRoomId == roomId
        if (isLocalRoom) {
            if (RoomActivityManager.getInstance().getRoomListener() != null) {
                RoomActivityManager.getInstance().getRoomListener().onRoomOpened(roomId)
            }
            return
        }
        presenter.exitRoom("0")
    }


    /**
     * Dispatches by comparing the clicked view with each control in turn, so the first match wins.
     */
    override fun onClick(view: View?) {
        if (view == findViewById<ImageView>(R.id.iv_apply_list) || view == findViewById<TextView>(R.id.tv_online_num_friend)) {
            OnlineFriendListDialog.newInstance(roomId, mRoomResponse?.owner, false)
                .showDialog(supportFragmentManager)
        } else if (view == findViewById<View>(R.id.tv_room_text2)) {
            showInputManager()
        } else if (view == findViewById<View>(R.id.tv_num_week_tip)) {
            AlertUtil.showTwoButtonDialog(
                thisActivity(),
                "说明",
                "本周房间流水累计，包含视频相亲房流水和多人交友房的流水",
                "我知道了",
                "",
                null
            )
        } else if (view == findViewById<View>(R.id.iv_room_title_avatar)) {
            ProfileCardDialog.newFriendRoomInstance(roomId, mRoomResponse?.owner, mRoomResponse?.owner, true)
                .showDialog(supportFragmentManager)
        } else if (view == findViewById<View>(R.id.iv_open_close_mic)) {
            if (isOpenMic) {
                presenter.closeMic(UserInfoManager.getInstance().getCurrentUserHiID())
            } else {
                presenter.openMic(UserInfoManager.getInstance().getCurrentUserHiID())
            }
        } else if (view == findViewById<View>(R.id.tv_room_revert)) {
            // Shrinks to the floating window. Avatar and sex are stored first. The role flags,
            // response, type 2 and room id are stored only once overlay permission is held; then
            // the gift view is reset and the screen finishes. Without permission the room stays
            // open.
            AnalysisUtil.track("c_sp003")
            findViewById<FrameLayout>(R.id.ll_parent_menu).visibility = View.GONE
            RoomFloatManager.getInstance().setAvatar(mRoomResponse?.ext?.avatar)
            RoomFloatManager.getInstance().setSex(mRoomResponse?.ext?.sex)
            if (checkPermission()) {
                RoomFloatManager.getInstance().setMic(isMic)
                RoomFloatManager.getInstance().setOpenMic(isOpenMic)
                RoomFloatManager.getInstance().setOwner(isOwner)
                RoomFloatManager.getInstance().setApplyMic(isApplyMic)
                RoomFloatManager.getInstance().setRoomResponse(mRoomResponse)
                RoomFloatManager.getInstance().setRoomType(2)
                RoomFloatManager.getInstance().setRoomId(roomId)
                mRoomHandler?.resetGiftView()
                finish()
            }
        } else if (view == findViewById<View>(R.id.tv_room_close)) {
            findViewById<FrameLayout>(R.id.ll_parent_menu).visibility = View.GONE
            showExitDialog()
        } else if (view === ivRecharge1) {//召唤首充
            // Does nothing until setData's first-recharge check has supplied an offer.
            giftRechargeItem?.let {
                FristPayRewardDialogFragment
                    .newProductInstance(it.product_id, it.price, it.coin)
                    .showDialog(supportFragmentManager)
            }
        } else if (view === ivRecharge2) {//打开首充
            // Opens the gift panel aimed at the first seat in the response; roomSeatInfos must not
            // be null here.
            mRoomResponse?.apply {
                if (roomSeatInfos!!.size > 0) {
                    mGiftPanelView.visibility = View.VISIBLE
                    mGiftPanelView.setUserInfo(
                        roomSeatInfos?.get(0)?.uid,
                        roomSeatInfos?.get(0)?.avatar,
                        roomSeatInfos?.get(0)?.name, 1
                    )
                }
            }
        } else if (view == findViewById<ImageView>(R.id.iv_close) || view == findViewById<View>(R.id.tv_complete)) {
            closeRoom()
        } else if (view == findViewById<ImageView>(R.id.iv_close_room)) {
            findViewById<FrameLayout>(R.id.ll_parent_menu).visibility = View.VISIBLE
        } else if (view === findViewById<FrameLayout>(R.id.ll_parent_menu)) {
            findViewById<FrameLayout>(R.id.ll_parent_menu).visibility = View.GONE
        } else if (view === findViewById<TextView>(R.id.tv_room_report)) {
            // The report carries the owner, the room id and the recent chat as JSON.
            AnalysisUtil.track("c_sp002")
            val fragment = ReportDialogFragment.createRoomFriendReport(
                mRoomResponse?.owner,
                roomId,
                Gson().toJson(messageList), false
            )

            fragment?.showDialog(supportFragmentManager)

            findViewById<FrameLayout>(R.id.ll_parent_menu).visibility = View.GONE

        } else if (view == findViewById<TextView>(R.id.tv_room_name_modify2)) {
            ModifyNameActivity.start(
                thisActivity(),

                roomId,

                mRoomResponse?.ext?.showName

            )
            findViewById<FrameLayout>(R.id.ll_parent_menu).visibility = View.GONE

        } else if (view == findViewById<ImageView>(R.id.iv_rank)) {
            //排行榜
            val urlvaule = SwitchConfig.getString(SwitchEnum.RankOnlineUrlValue)
            // Opens the ranking page only when the switch supplies a url.
            if (!TextUtils.isEmpty(urlvaule)) {
                AnalysisUtil.track("click_house_billboard_2")
                MomoMKWebActivity.start(thisActivity(), urlvaule)
            }

        } else if (view == findViewById<ImageView>(R.id.btn_sendMessage)) {
            AnalysisUtil.track("c_sp014")
            val value = findViewById<EditText>(R.id.ed_room_text).text.toString()
            // Text made only of spaces or control characters is ignored. Otherwise the input is
            // cleared, the keyboard hidden, and the original untrimmed text sent.
            if (!StringUtil.isEmpty(value.trim() { it <= ' ' })) {
                findViewById<EditText>(R.id.ed_room_text).setText("")
                KeyboardUtil.hide(thisActivity())
                sendMessageText(value)
            }

        } else if (view == findViewById<View>(R.id.btn_applyupseat)) {
            // The host opens the applicant list. A seated guest confirms leaving through
            // negativeClick. A viewer applies, or, when already applied, confirms cancelling
            // through positiveClick.
            if (isMic) {
                ApplyDialogFragment.newInstance(roomId, mRoomResponse?.owner, true)
                    .showDialog(supportFragmentManager)
            } else {
                if (isOwner) {
                    AlertUtil.showTwoButtonDialog(
                        this,
                        "下麦",
                        "下麦将无法继续聊天和收礼物,确认要下麦吗？",
                        "再玩一会儿",
                        "下麦",
                        object : AlertUtil.OnDialogClickListener {
                            override fun negativeClick() {
                                presenter.leaveSeat("0")
                            }

                            override fun positiveClick() {
                            }
                        })
                } else {
                    if (!isApplyMic) {
                        AnalysisUtil.track("c_sp005")
                        presenter.applySeat(0)
                    } else {
                        AlertUtil.showConfirmDialog(
                            this,
                            "取消连线",
                            "当前已申请视频连线，确认要取消吗",
                            object : AlertUtil.OnDialogClickListener {
                                override fun positiveClick() {
                                    presenter.cancelApply()
                                }

                                override fun negativeClick() {

                                }

                            })
                    }
                }
            }
        } else if (view == findViewById<ImageView>(R.id.iv_room_share)) {
            if (mRoomResponse != null) {
                // With the angel function, the more dialog is told whether more than one seat is
                // occupied; otherwise the share dialog opens. ext must be non-null here.
                if (mRoomResponse!!.ext!!.isHasAngelFunction) {
                    MoreDialog.newInstance(
                        mRoomResponse,
                        onlineMap.size() > 1
                    )
                        .showDialog(supportFragmentManager)
                } else {
                    ShareDialog.newInstance(mRoomResponse, true).showDialog(supportFragmentManager)
                }
            }
        } else if (view === findViewById<ImageView>(R.id.iv_room_box)) {

            // The gift panel targets the owner, labelled with seat 0's name.
            if (mRoomResponse != null) {
                AnalysisUtil.track("c_sp010")
                mGiftPanelView.visibility = View.VISIBLE
                mGiftPanelView.setUserInfo(
                    mRoomResponse?.owner,
                    mRoomResponse?.ext?.avatar,
                    onlineMap[0]?.name, 1
                )
            }
        }
    }

    /**
     * Shows the input bar, focuses the field and opens the keyboard; the keyboard listener clears
     * the flag set here.
     */
    private fun showInputManager() {
        findViewById<View>(R.id.ed_relative_layout).visibility = View.VISIBLE
        findViewById<EditText>(R.id.ed_room_text).isFocusable = true
        findViewById<EditText>(R.id.ed_room_text).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.ed_room_text).requestFocus()
        KeyboardUtil.show(this, findViewById<EditText>(R.id.ed_room_text))
        isKeyboardShown = true
    }

    // 添加入池
    private fun addAngelToQueue(event: RoomMessageEvent) {
        // Nicknames longer than three characters are cut to three plus "...": "Alexander" becomes
        // "Ale...".
        var name = event.username
        if (StringUtil.isNotEmpty(name) && name.length > 3) {
            name = name.substring(0, 3) + "..."
        }
        val bean = AngelBean()
        bean.name = name
        bean.avatar = event.avatar
        bean.iconBorder = event.iconBorder
        bean.iconUrl = event.iconUrl
        bean.angelLv = event.angelLv
        // Only an empty queue starts the banner. startAnimation runs onAnimationStart on a later
        // frame, after the add below, so the new head is read there.
        if (angelQueue.size > 0) {
            angelQueue.add(bean)
        } else {
            showAngelCommingView()
            angelQueue.add(bean)
        }
    }

    // 进场天使动画
    private fun showAngelCommingView() {
        // Each banner plays room_lover_anim. When it starts, the head's border icon, avatar and
        // name go into the SVGA; 2 s after it ends, finishAngel moves the queue on.
        val enterAnim: Animation = AnimationUtils.loadAnimation(this, R.anim.room_lover_anim)
        enterAnim.fillAfter = true
        enterAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                findViewById<FrameLayout>(R.id.ll_angel_comming_parent).visibility = View.VISIBLE
                if (!angelQueue.isEmpty()) {
                    val bean: AngelBean = angelQueue.first
                    findViewById<MomoSVGAImageView>(R.id.svga_angel_come).clearInsertData()
                    var groudName = AngelLevelUtil.getIconUrl(null, bean.iconBorder)
                    findViewById<MomoSVGAImageView>(R.id.svga_angel_come).insertBean(
                        InsertImgBean(
                            "user_avatar_1",
                            groudName,
                            true
                        )
                    )
                        .insertBean(InsertImgBean("user_avatar_2", bean.avatar, true))
                        .insertBean(
                            InsertTextBean(
                                "user_text_1",
                                bean.name,
                                25f,
                                -1,
                                true,
                                0,
                                0
                            )
                        )
                        .startSVGAAnim(
                            AngelLevelUtil.getCommingSvgaName(bean.angelLv),
                            -1
                        )
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (!angelQueue.isEmpty()) {
                    findViewById<FrameLayout>(R.id.ll_angel_comming_parent).postDelayed(
                        { finishAngel() },
                        2000
                    )
                }
            }
        })
        findViewById<FrameLayout>(R.id.ll_angel_comming_parent).startAnimation(enterAnim)
    }

    /**
     * Removes the banner shown, hides the container and plays the next one if any.
     */
    private fun finishAngel() {
        angelQueue.pop()
        findViewById<MomoSVGAImageView>(R.id.svga_angel_come).clearInsertData()
        findViewById<FrameLayout>(R.id.ll_angel_comming_parent).clearAnimation()
        findViewById<FrameLayout>(R.id.ll_angel_comming_parent).visibility = View.GONE
        if (!angelQueue.isEmpty()) {
            showAngelCommingView()
        }
    }

    /**
     * initData runs only when both audio and camera are granted; a refusal toasts and closes the
     * room.
     */
    private fun requestPermission() {
        val activity = this
        RxPermissions(activity).request(
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.CAMERA
        )
            .subscribe { granted ->
                if (granted) {
                    // 已获取权限
                    initData()
                } else {
                    Toaster.show("请打开录音,相机权限")
                    closeRoom()
                }
            }
    }

    /**
     * Resolves the room and user, then initialises the presenter: a fresh entry starts it, and a
     * return from the floating window only refreshes. initView must run before initListener,
     * because the listeners use the adapters it creates.
     */
    private fun initData() {
        roomId = intent.getStringExtra("room_id")
        if (StringUtil.isEmpty(roomId)) {
            roomId = RoomFloatManager.getInstance().getRoomId()
        } else {
            RoomFloatManager.getInstance().setRoomId(roomId)
        }
        userId = UserInfoManager.getInstance().getCurrentUser()?.userAccount?.uid ?: ""

        // A missing room or user ends entry with a toast and closeRoom.
        if (StringUtil.isEmpty(roomId) || StringUtil.isEmpty(userId)) {
            Toaster.show("进房失败")
            closeRoom()
            return
        }

        presenter.init(roomId!!, slot, mSource)

        if(!presenter.isFromFloat()){
            presenter.start()
        }else{
            presenter.refreshRoom()
        }

        initView()
        initListener()
    }

    private fun onDialogNegative(
        listener: AlertUtil.OnDialogClickListener?,
        dialog: AlertDialog,
        v: View
    ) {
        listener?.negativeClick()
        dialog.dismiss()
    }

    private fun onDialogPositive(
        listener: AlertUtil.OnDialogClickListener?,
        dialog: AlertDialog,
        v: View
    ) {
        listener?.positiveClick()
        dialog.dismiss()
    }

    /**
     * Closing the seat dialog dismisses it and rejects the invitation with the dialog's type.
     */
    private fun onSeatDialogConfirm(
        dialog: AlertDialog,
        activity: FriendVideoRoomActivity,
        type: Int,
        v: View
    ) {
        dialog.dismiss()
        presenter.rejectInvite(type)
    }

    private fun onTriggerSuccess(value: String) {

    }

    private fun onTriggerError(throwable: Throwable) {

    }

    companion object {
        /**
         * Launches the room with the room_id, from_source and slot extras that onCreate and
         * initData read; a null activity starts nothing.
         */
        fun start(activity: Activity?, roomId: String, source: String? = "", slot: String? = "") {
            val intent = Intent(activity, FriendVideoRoomActivity::class.java)
            intent.putExtra("room_id", roomId)
            intent.putExtra("from_source", source)
            intent.putExtra("slot", slot)
            activity?.startActivity(intent)
        }
    }
}
