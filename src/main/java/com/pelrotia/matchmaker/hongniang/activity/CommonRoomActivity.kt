/*
 * Shows a live room screen whose body is one room fragment chosen by a mode string, and passes
 * keyboard, close, float-window and container requests to whichever fragment is current. onCreate
 * sets up the window and registers with EventBus. Once DynamicSoLoader reports ready, initModel
 * picks the fragment and builds a BaseRoomPresenter that binds it and either joins or rejoins the
 * room. EventBus messages drive a countdown light banner, a level-up prompt with a spinning
 * background, broadcast taps and a mode-mismatch counter, all reading activity fields such as
 * roomId, mMode and currentFragment. onDestroy releases the room only when RoomSession holds no
 * roomView.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.galravan.mdlog.MDLog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.BroadViewClickBean
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.QueryLightBean
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.bean.eventbean.CheckRoomMode
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bean.eventbean.RoomReciver
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.activity.sweetroom.SweetRoomActivity
import com.pelrotia.matchmaker.hongniang.fragment.BaseRoomFragment
import com.pelrotia.matchmaker.hongniang.fragment.SuperBuyFragment
import com.pelrotia.matchmaker.hongniang.fragment.SuperLovePlanetFragment
import com.pelrotia.matchmaker.hongniang.fragment.SuperVideoFragment
import com.pelrotia.matchmaker.hongniang.fragment.SuperVoiceFragment
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.mvp.presenter.impl.BaseRoomPresenter
import com.pelrotia.matchmaker.hongniang.permission.FloatWindowPermissionChecker
import com.pelrotia.matchmaker.hongniang.socket.room.ImConnectionManager
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.hongniang.utils.CallbackManager
import com.pelrotia.matchmaker.hongniang.utils.DynamicSoLoader
import com.pelrotia.matchmaker.hongniang.view.ReceiveCallRoomView
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.RoomBroadcastView
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager
import com.talvetra.baseroom.AppContext
import com.talvetra.mmutil.toast.ToastUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_room_common.*

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class CommonRoomActivity : AppCompatActivity(), SoftNewKeyBoardListener.OnSoftKeyBoardChangeListener {

    private val tag = "CommonRoomActivity"
    /**
     * Replaced by the incoming messageList in changeLovePlanet and changeVoice when isChange is
     * true; otherwise it keeps what it already held.
     */
    var list = arrayListOf<RoomMessageEvent>()
    /**
     * Refilled from the "room_id" extra by every change method. changeCpdd and changeVideo fall
     * back to RoomSession's roomId when it is empty and a roomView exists. onDestroy hands it to
     * the CallbackManager listener.
     */
    var roomId: String? = ""
    /**
     * Read from the "slot" extra and passed on in the fragment arguments.
     */
    private var slot: String? = null
    /**
     * Read from the "from_source" extra but stored in the fragment arguments under "mSource", and
     * also given to bindRoom.
     */
    private var mSource: String? = null
    /**
     * Set only by the change methods. Until then, every method that delegates to it throws
     * UninitializedPropertyAccessException; onBackPressed and onDestroy check isInitialized first.
     */
    private lateinit var currentFragment: BaseRoomFragment
    private lateinit var mCallRoomView:ReceiveCallRoomView
    /**
     * Views of the level-up prompt, looked up in onCreate and used by showRedManUpLevel.
     */
    private var mUpLevelLayout: LinearLayout? = null
    private var mIvClose: ImageView? = null
    private var mIvSunBg: ImageView? = null
    private var mIvRankBg: ImageView? = null
    private var mTvDetail: TextView? = null

    /**
     * Shows world messages from ROOM_RECEIVER_WORLD_MSG events and is released in onDestroy.
     */
    private var mRoomBroadcast: RoomBroadcastView? = null
    /**
     * Replaced each time a mode loads. goSuperBuy uses it to quit on permission denial, and
     * finishes the activity instead when it is still null.
     */
    private var roomPresenter: BaseRoomPresenter? = null
    /**
     * Counts CheckRoomMode events in a row whose mode differs from mMode. A matching event resets
     * it to 0.
     */
    var count = 0
    /**
     * nowLight is the bean being counted down. nextLight holds a lucky light (type 0) that arrived
     * while a diamond light (type 1) was running, and it is shown when that countdown ends.
     */
    var nowLight: QueryLightBean? = null
    var nextLight: QueryLightBean? = null
    /**
     * The one-second ticker of the light countdown; disposLight stops it.
     */
    private var disposable: Disposable? = null
    /**
     * Rotates the sun background of the level-up prompt; cancelled on close, on a new prompt and
     * in onDestroy.
     */
    private var mSunAnimator: ValueAnimator? = null

    companion object {
        /**
         * The extra keys written here are the ones the change methods and initWhenGranted read
         * back: room_id, from_source, slot and mode.
         */
        fun start(
            activity: Activity?,
            mode: String?,
            roomId: String,
            mSource: String? = "",
            slot: String? = ""
        ) {
            val intent = Intent(activity, CommonRoomActivity::class.java)
            intent.putExtra("room_id", roomId)
            intent.putExtra("from_source", mSource)
            intent.putExtra("slot", slot)
            intent.putExtra("mode", mode)
            activity?.startActivity(intent)
        }

        /**
         * Points to the most recently created instance, assigned in onCreate. Reading it before
         * any onCreate has run throws.
         */
        lateinit var activity: CommonRoomActivity //Activity实例
    }

    /**
     * Receives the widget entry layout in onCreate.
     */
    private val widgetManager = PermissionWidgetManager(this)

    /**
     * Set by initModel before any change method runs, because they pass it to bindRoom and
     * joinRoom. onModeChaged compares incoming modes against it.
     */
    var mMode: String? = ""

    /**
     * Loads SuperBuyFragment for the superAuction mode, with "superVideo" as its mode argument. It
     * is reached only through goSuperBuy, after the audio and camera permissions are granted.
     */
    private fun changeCpdd(isChange: Boolean = false, messageList:ArrayList<RoomMessageEvent> = arrayListOf()) {
        currentFragment = SuperBuyFragment()
        roomId = intent.getStringExtra("room_id")
        slot = intent.getStringExtra("slot")
        mSource = intent.getStringExtra("from_source")
        if (roomId.isNullOrEmpty() && RoomSession.getInstance().roomView != null) {
            roomId = RoomSession.getInstance().roomId
        }
        val bundle = Bundle()
        bundle.putString("room_id", roomId)//房间号
        bundle.putString("slot", slot)
        bundle.putString("mSource", mSource)
        bundle.putBoolean("isChange", isChange)//是否切换
        bundle.putString("mode", "superVideo")
        currentFragment.arguments = bundle
        // commitAllowingStateLoss does not throw if the activity state was already saved. This
        // matters here because the call can run from the permission or network callbacks in
        // goSuperBuy.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container_fragment, currentFragment)
            .commitAllowingStateLoss()

        // roomId!! throws when no extra and no session fallback gave a room id, and mMode!! throws
        // when initModel got a null mode.
        roomPresenter = BaseRoomPresenter().apply {
            this.bindRoom(currentFragment, mMode, roomId!!, mSource)
            // A first entry with no reconnect in progress calls joinRoom(mMode). A mode switch
            // (isChange true) or a reconnecting RoomSession calls rejoinRoom instead.
            if (!isChange && !RoomSession.getInstance()
                    .reconnecting){
                this.joinRoom(mMode!!)//进入房间
            }else{
                this.rejoinRoom()
            }
        }

    }

    /**
     * Loads SuperLovePlanetFragment for "superLove" but passes "superVoice" as the fragment's mode
     * argument. Unlike changeVideo, it has no RoomSession fallback for an empty roomId.
     */
    private fun changeLovePlanet(isChange: Boolean = false, messageList:ArrayList<RoomMessageEvent> = arrayListOf()) {
        if(isChange){
            list = messageList
        }
        currentFragment = SuperLovePlanetFragment()
        roomId = intent.getStringExtra("room_id")
        slot = intent.getStringExtra("slot")
        mSource = intent.getStringExtra("from_source")
        val bundle = Bundle()
        bundle.putString("room_id", roomId)//房间号
        bundle.putString("slot", slot)
        bundle.putString("mSource", mSource)
        bundle.putBoolean("isChange", isChange)//是否切换
        bundle.putString("mode", "superVoice")
        currentFragment.arguments = bundle
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container_fragment, currentFragment)
            .commitAllowingStateLoss()
        roomPresenter = BaseRoomPresenter().apply {
            this.bindRoom(currentFragment, mMode, roomId!!, mSource)
            if (!isChange && !RoomSession.getInstance()
                    .reconnecting) this.joinRoom(mMode!!) else this.rejoinRoom()//进入房间

        }
    }

    /**
     * Loads SuperVideoFragment for "superVideo"; apart from the fragment class, it builds the same
     * arguments and presenter as changeCpdd.
     */
    private fun changeVideo(isChange: Boolean = false, messageList:ArrayList<RoomMessageEvent> = arrayListOf()) {
        currentFragment = SuperVideoFragment()
        roomId = intent.getStringExtra("room_id")
        slot = intent.getStringExtra("slot")
        mSource = intent.getStringExtra("from_source")
        if (roomId.isNullOrEmpty() && RoomSession.getInstance().roomView != null) {
            roomId = RoomSession.getInstance().roomId
        }
        val bundle = Bundle()
        bundle.putString("room_id", roomId)//房间号
        bundle.putString("slot", slot)
        bundle.putString("mSource", mSource)
        bundle.putBoolean("isChange", isChange)//是否切换
        bundle.putString("mode", "superVideo")
        currentFragment.arguments = bundle
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container_fragment, currentFragment)
            .commitAllowingStateLoss()


        roomPresenter = BaseRoomPresenter().apply {
            this.bindRoom(currentFragment, mMode, roomId!!, mSource)
            if (!isChange && !RoomSession.getInstance()
                    .reconnecting) this.joinRoom(mMode!!) else this.rejoinRoom()//进入房间

        }
    }

    /**
     * Loads SuperVoiceFragment for "superVoice". When switching, the previous messages are kept in
     * list.
     */
    private fun changeVoice(isChange: Boolean = false, messageList:ArrayList<RoomMessageEvent> = arrayListOf()) {
        if(isChange){
            list = messageList
        }

        currentFragment = SuperVoiceFragment()
        roomId = intent.getStringExtra("room_id")
        slot = intent.getStringExtra("slot")
        mSource = intent.getStringExtra("from_source")
        val bundle = Bundle()
        bundle.putString("room_id", roomId)//房间号
        bundle.putString("slot", slot)
        bundle.putString("mSource", mSource)
        bundle.putBoolean("isChange", isChange)//是否切换
        bundle.putString("mode", "superVoice")
        currentFragment.arguments = bundle

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container_fragment, currentFragment)
            .commitAllowingStateLoss()
        roomPresenter = BaseRoomPresenter().apply {
            this.bindRoom(currentFragment, mMode, roomId!!, mSource)
            if (!isChange && !RoomSession.getInstance()
                    .reconnecting) this.joinRoom(mMode!!) else this.rejoinRoom()//进入房间
        }
    }

    /**
     * Does nothing when there is no ticker or it is already disposed, so it can be called before
     * each new countdown and in onDestroy.
     */
    private fun disposLight(){
        disposable?.run {
            if (!isDisposed) dispose()
        }
    }

    /**
     * A null light does nothing at all. Type 0 counts as lucky with "wheel=1"; any other type
     * counts as diamond and swaps in "wheel=2" in the formatted MatchmakerConstants.LIGHT page URL
     * opened on tap.
     */
    fun showLight(light: QueryLightBean?, showVideo: Boolean) {
        light?.run {
            var wheel = "wheel=1"
            if (type == 0) {
                EventLogger.logSimpleClick("p_lights_lucky")
            } else {
                EventLogger.logSimpleClick("p_lights_diamond")
                wheel = "wheel=2"
            }
            rl_light.setOnClickListener {
                MomoMKWebActivity.start(this@CommonRoomActivity, String.format(MatchmakerConstants.LIGHT,roomId,mMode).replace("wheel=1",wheel))
                if (type == 0) {
                    EventLogger.logSimpleClick("c_lights_lucky")
                } else {
                    EventLogger.logSimpleClick("c_lights_diamond")
                }
            }

            // Stops any earlier ticker first. Without this, two tickers would each decrement
            // endLightBurstTime, so the banner would count down twice per second.
            disposLight()
            if (endLightBurstTime > 0) {
                rl_light.visibility = View.VISIBLE
                tv_light_rate.text = "${rate}倍"
                tv_light_time.text = "${endLightBurstTime}s"
                iv_light.setImageResource(if (type == 0) R.drawable.bg_light_common else R.drawable.bg_light_super)
                ImageLoader.loadUrl(this@CommonRoomActivity,prizeIcon,iv_light_gift)
                ImageLoader.loadUrl(this@CommonRoomActivity,prizeIcon,iv_light_big)

                // Example with endLightBurstTime 3: the label starts at "3s". The ticks
                // post-decrement, showing 3, 2, 1 and then 0, and the fourth tick hides the
                // banner, so it stays up about four seconds.
                disposable = Observable.interval(
                    1,
                    TimeUnit.SECONDS
                ).compose(TheadHelper.applySchedulers())
                    .subscribe({
                        var duration = endLightBurstTime--
                        MDLog.e(tag,"$duration------------")
                        tv_light_time.text = "${duration}s"

                        // A queued light ages at the same rate, so it resumes with its true
                        // remaining time. If that time has run out by then, showLight just hides
                        // the banner.
                        nextLight?.apply {
                            this.endLightBurstTime--
                        }

                        // The end clears nowLight and shows any queued light with the fly-in
                        // animation, then empties the queue.
                        if (duration <= 0) {
                            rl_light.visibility = View.GONE
                            disposLight()

                            nowLight = null
                            nextLight?.let {
                                showLight(it,true)
                                nextLight = null
                            }
                        }
                    }, {})
            } else {
                rl_light.visibility = View.GONE
            }

            if(showVideo){
                fl_light.visibility = View.VISIBLE

                // Shrinks from 2x to 0.5x around the view's centre while moving 1.5 of its width
                // right and 1.4 of its height down, both over 1500 ms.
                val scaleAnimation = ScaleAnimation(
                    2.0f,
                    0.5f,
                    2.0f,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )

                val translateAnimation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF,1.5f,
                    Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,1.4f
                )

                val animationSet = AnimationSet(true)
                animationSet.addAnimation(scaleAnimation)
                animationSet.addAnimation(translateAnimation)
                animationSet.duration = 1500
                animationSet.setAnimationListener(object : Animation.AnimationListener{
                    override fun onAnimationRepeat(animation: Animation?) {}

                    // Hides the overlay after the fly-in and clears the animation, so the big icon
                    // does not stay in its end state.
                    override fun onAnimationEnd(animation: Animation?) {
                        fl_light.visibility = View.GONE
                        iv_light_big.clearAnimation()
                    }
                    override fun onAnimationStart(animation: Animation?) {}

                })
                iv_light_big.startAnimation(animationSet)
            }

        }
    }

    fun closeRoom() {
        currentFragment.closeRoom()
    }

    /**
     * Looks the container up by an id from com.pelrotia.xintian.R, not from this module's R.
     */
    fun getGfitContainer(): FrameLayout {
        return findViewById(com.pelrotia.xintian.R.id.fragment_gift_container)
    }

    fun getMap(): SparseArray<RoomResponse.RoomSeatInfosBean> {
        return currentFragment.getMap()
    }

    fun getMessageList(): String? {
        return currentFragment.getMessageList()
    }

    /** A room was picked from the in-room list: the current fragment's loading ends here. */
    fun refreshRoom() {
        // Hides the loading state of whichever fragment is current.
        currentFragment.hideLoading()
    }

    fun getVideoContainer(): FrameLayout {
        return findViewById(R.id.fragment_video_container)
    }

    /**
     * Before a fragment exists, back works as usual. After that, the fragment's closeRoomForMenu
     * decides what happens.
     */
    override fun onBackPressed() {
        if (::currentFragment.isInitialized) closeRoomForMenu() else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 21 and later, content is laid out behind a transparent status bar; older versions
        // use the translucent status flag instead.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView: View = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(Color.TRANSPARENT)

        } else {
            val window: Window = window
            val attributes = window.attributes
            val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes.flags = attributes.flags or flagTranslucentStatus
            window.attributes = attributes
        }
        // Registers before setContentView, so a handler called during onCreate can reach views
        // that are not yet inflated.
        EventBus.getDefault().register(this) //注册EventBus
        activity = this
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_common)
        UserManager.getInstance().isFeedLoaded = true
        AppContext.getInstance().init(getApplication())
        widgetManager.setViewEnter(findViewById<RelativeLayout>(com.pelrotia.xintian.R.id.rl_widget_entry))
        // When ensureResource returns true, initialization runs right away. Otherwise it is left
        // to the callback handed to the loader.
        if (DynamicSoLoader.ensureResource(this, null) { initWhenGranted() })
            initWhenGranted()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mCallRoomView = findViewById(R.id.call_room_view)
        // A call accepted in the call view is passed to the current fragment, which joins the
        // caller's room.
        mCallRoomView.setJoinRoomCallback(object:ReceiveCallRoomView.JoinRoomByCallback{
            override fun joinRoomBy(reciver: RoomReciver) {
                currentFragment.joinRoomByCall(reciver)
            }

        })

        mUpLevelLayout = findViewById(R.id.ll_up_level)
        mIvClose = findViewById(R.id.iv_update_close)
        mIvSunBg = findViewById(R.id.iv_sun_turn)
        mIvRankBg = findViewById(R.id.iv_update_detail_bg)
        mTvDetail = findViewById(R.id.tv_look_detail)
        mRoomBroadcast = findViewById(R.id.fl_broadcast_content)
        mRoomBroadcast?.initWorld(85f)
    }

    /**
     * Only when RoomSession holds no roomView is the fragment's room released, the IM room left
     * and isFeedLoaded reset. When a roomView exists, those are kept.
     */
    override fun onDestroy() {
        if(RoomSession.getInstance().roomView == null){
            if (::currentFragment.isInitialized) {
                currentFragment.releaseRoom()
            }
        }
        super.onDestroy()
        mRoomBroadcast?.release()
        if (RoomSession.getInstance().roomView == null) {
            UserManager.getInstance().isFeedLoaded = false
            ImConnectionManager.getInstance().leaveRoom()
        }

        SoftNewKeyBoardListener.detach(this)

        EventBus.getDefault().unregister(this)

        // A sweet room requested through setFinishGoSweetRoomActivity opens on the top activity
        // after this one goes, and the request is then cleared.
        if (sweetRoomId.isNotEmpty()) {
            SweetRoomActivity.launch(UserManager.getTopActivity(), sweetRoomId)
            sweetRoomId = ""
        }

        disposLight()
        mSunAnimator?.cancel()
        // The listener is told which room this activity showed.
        if(CallbackManager.getInstance().getListener() != null){
            CallbackManager.getInstance().getListener().onText(roomId)
        }

    }

    /**
     * An empty string means no sweet room should open when this activity is destroyed.
     */
    var sweetRoomId = ""

    fun setFinishGoSweetRoomActivity(id: String) {
        sweetRoomId = id
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RoomMessageEvent) {
        // An empty eventid is ignored. A non-numeric one makes toInt throw NumberFormatException.
        if (StringUtils.isEmpty(event.eventid)) return
        when (event.eventid.toInt()) {
            // Copies the light fields into a new QueryLightBean and passes it on with the fly-in
            // animation. setLightData reads currentFragment, so this throws if it arrives before a
            // mode has loaded.
            524 -> {
                val bean = QueryLightBean().apply {
                    this.type = event.type
                    this.rate = event.rate
                    this.prizeIcon = event.prizeIcon
                    this.prizeId = event.prizeId
                    this.endLightBurstTime = event.endLightBurstTime
                }
                setLightData(bean, true)
            }

            ImEvent.RED_MAN_LEVEL_UPGRADE.eventId -> {
                // optString returns an empty string for missing keys, so a missing icon skips the
                // image load. A dataString that is not valid JSON makes the JSONObject constructor
                // throw here.
                val obj = JSONObject(event.dataString)
                val lvIcon = obj.optString("leveUpNoticeIcon")
                val gotoUrl = obj.optString("gotoUrl")
                showRedManUpLevel(gotoUrl, lvIcon)
            }
            ImEvent.ROOM_RECEIVER_WORLD_MSG.eventId -> {
                // Exceptions from the broadcast view are printed and dropped, so one bad message
                // does not stop later events.
                try {
                    mRoomBroadcast?.setRepeatForMsg(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /** A tap on the room's broadcast goes where the broadcast links to. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBroadcastClick(bean: BroadViewClickBean) {
        NotifyActionRouter.handleUri(this, bean.gotoUrl)
    }

    /**
     * Example: with mMode "superVoice", six mismatching events in a row push count to 6 and close
     * the room. Each further mismatch closes it again until a matching mode resets count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeChaged(mode: CheckRoomMode) {
        MDLog.e("onModeChaged",mode.roomMode)
        if(!StringUtils.equals(mode.roomMode,mMode)){
            count++
            if(count > 5){
                currentFragment.closeRoom()
                MDLog.e("onModeChaged111111111",mode.roomMode)
            }
        }else{
            count = 0
        }

    }



    /**
     * Any mode other than the four known ones, including null, finishes the activity. The
     * superAuction fragment loads later, after the permission callback and possibly a network
     * call, so code right after initModel still sees the previous fragment in that mode.
     */
    fun initModel(mode: String?, messageList:ArrayList<RoomMessageEvent> = arrayListOf(),isChange: Boolean = false,) {
        mMode = mode
        if ("superVoice" == mode) {
            changeVoice(isChange, messageList)
        } else if ("superVideo" == mode) {
            changeVideo(isChange, messageList)
        } else if ("superAuction" == mode) {
            //刷新列表状态
            if(isChange){
                RoomSession.getInstance().memberCount = 0
                RoomSession.getInstance().roomResponse?.ext?.candidateQueueLength = 0
            }
            var mRoomStatus = RoomSession.getInstance().muted
            // When the session is muted, the pending seat application is cancelled first. The buy
            // mode loads whether or not that request succeeds.
            if(mRoomStatus){
                // On a first entry no change method has run yet, so roomId may still be empty and
                // is read from the intent. If the extra is missing too, roomId!! throws.
                if (roomId.isNullOrEmpty()) {
                    roomId = intent.getStringExtra("room_id")
                }
                val params = HashMap<String,String>()
                params["roomId"] = roomId!!
                params["action"] = "cancelApplyUpSeat"
                ApiHelper.getApiService().cancelApplyUpSeat(params).compose(TheadHelper.applySchedulers())
                    .subscribe({
                        goSuperBuy(messageList,isChange)
                    },{
                        goSuperBuy(messageList,isChange)
                    })
            }else{
                goSuperBuy(messageList,isChange)
            }

        } else if ("superLove" == mode) {
            changeLovePlanet(isChange, messageList)
        } else {
            finish()
        }

        // After a switch, a web page left on top, such as the light page opened from the banner,
        // is closed so the new room is visible.
        if(isChange && UserManager.getTopActivity() is MomoMKWebActivity){
            (UserManager.getTopActivity() as MomoMKWebActivity).finish()

        }
    }

    override fun keyBoardShow(rootViewVisibleHeight: Int, keyboardHeight: Int) {
        // Both keyboard callbacks go straight to currentFragment and throw if no mode has loaded
        // yet.
        currentFragment.keyBoardShow(rootViewVisibleHeight, keyboardHeight)
    }

    override fun keyBoardHide(rootViewVisibleHeight: Int, keyboardHeight: Int) {
        currentFragment.keyBoardHide(rootViewVisibleHeight, keyboardHeight)
    }

    private fun initLister() {
        // Attached only once initialization runs, and detached in onDestroy.
        SoftNewKeyBoardListener.attach(this, this)
    }

    private fun initWhenGranted() {
        // First entry: the mode comes from the intent, with an empty message list and isChange
        // false, so the presenter joins rather than rejoins.
        initModel(intent.getStringExtra("mode"))
        initLister()
    }

    private fun goSuperBuy(messageList:ArrayList<RoomMessageEvent> = arrayListOf(),isChange: Boolean = false) {
        // The explanation is posted only when either permission is missing. It is hidden again by
        // ShowPermissionDesc(false) once the request answers.
        if (!RxPermissions(this)
                .isGranted(Manifest.permission.RECORD_AUDIO) || !RxPermissions(this)
                .isGranted(Manifest.permission.CAMERA)
        ) {
            EventBus.getDefault()
                .post(PermissionDescBean(PermissionType.PERMISSION_DESC_AUDIO_CAMERA))
        }

        // RxPermissions emits true only when both permissions are granted. Then the session is
        // unmuted and the buy fragment loads; otherwise a toast is shown and the room is quit with
        // "0".
        RxPermissions(this)
            .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            .subscribe { aBoolean ->
                EventBus.getDefault().post(ShowPermissionDesc(false))
                if(aBoolean){
                    RoomSession.getInstance().muted = false
                    changeCpdd(isChange, messageList)
                }else{
                    ToastUtil.show("请打开录音,相机权限")
                    //todo 自己关麦
                    roomPresenter?.quitRoom("0") ?: finish()
                }

            }
    }

    /**
     * Nothing happens when the fragment refuses lights. A lucky light arriving while a diamond one
     * runs replaces whatever was queued. Any other pair replaces the current light at once,
     * restarting the ticker. A null light clears nowLight, and showLight then does nothing.
     */
    fun setLightData(light: QueryLightBean?, showVideo: Boolean){
        if(currentFragment.canShowLight()){
            nowLight?.run {
                if(type == 1 && light?.type == 0){
                    nextLight = light
                    return
                }
            }
            nowLight = light
            showLight(light, showVideo)
        }
    }

    fun requestPermission(){
        FloatWindowPermissionChecker.applyPermission(this, null)
    }

    /**
     * Returns true only when the overlay permission is already held and the float view is shown.
     * Otherwise it offers a dialog whose positive button asks for the permission, and returns
     * false.
     */
    fun revertRoom(tag:String? = null): Boolean {
        if (FloatWindowPermissionChecker.checkPermission(this)) {
            showFloatView()
            return true
        }else{
            AlertDialog.Builder(this).setMessage("使用浮窗功能，需要您授权悬浮窗权限。")
                .setPositiveButton("去开启") { dialog, which -> requestPermission()}
                .setNegativeButton("取消", { dialog, which -> }).show()
        }
        return false
    }

    fun closeRoomForMenu() {
        currentFragment.closeRoomForMenu()
    }

    fun showFloatView() {
        currentFragment.showFloatView()
    }

    /**
     * 用户升级提示
     */
    private fun showRedManUpLevel(gotoUrl: String, bgUrl: String) {
        // A tap on the backdrop closes the prompt. The empty listener on the content absorbs taps,
        // so a tap inside the card does not reach the backdrop.
        mUpLevelLayout?.setOnClickListener {
            mUpLevelLayout?.visibility = View.GONE
            mSunAnimator?.cancel()
        }
        findViewById<View>(R.id.ll_up_level_content).setOnClickListener { }
        mTvDetail?.setOnClickListener {
            NotifyActionRouter.handleUri(this, gotoUrl)
            mUpLevelLayout?.visibility = View.GONE
            mIvSunBg?.clearAnimation()
            mSunAnimator?.cancel()
        }
        mIvClose?.setOnClickListener {
            mUpLevelLayout?.visibility = View.GONE
            mIvSunBg?.clearAnimation()
            mSunAnimator?.cancel()
        }
        mUpLevelLayout?.visibility = View.VISIBLE
        // A loaded rank image reveals the spinning sun. A failed load hides the whole prompt. With
        // an empty bgUrl, the prompt shows with no image requested.
        if (StringUtils.isNotEmpty(bgUrl)) {
            ImageLoader.loadWithListener(this, bgUrl, mIvRankBg, null, 0, object :
                ImageLoader.ImageLoadListener {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ) {
                    mIvSunBg?.visibility = View.VISIBLE
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
                ) {
                    mUpLevelLayout?.visibility = View.GONE
                }

            })
        }
        // One full turn every 10 s, repeating forever with linear timing because the interpolator
        // is null. It is cancelled when the prompt is closed, when a new prompt starts, or at destroy.
        mSunAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 360f)
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 10000
        animator.interpolator = null
        animator.addUpdateListener { valueAnimator ->
            val rotation: Float = valueAnimator.animatedValue as Float
            mIvSunBg?.rotation = rotation
        }
        mSunAnimator = animator
        animator.start()
    }
}
