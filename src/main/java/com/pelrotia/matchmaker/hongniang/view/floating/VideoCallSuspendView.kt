/*
 * Keeps a minimized video or voice call running as a draggable floating panel. It holds the
 * container for the video surface, runs a one-second Handler tick and a ten-second RxJava polling
 * interval, and listens on EventBus for hang-up, room-mode, gift, balance and camera events. Every
 * exit goes through exitRoom, which asks the room view to leave and then calls reportCallStats to
 * mute the room, stop polling, post a call-duration chat message and dismiss the float. Gifts come
 * from the tick (a server check near each minute mark) or from room messages into sendGift5, whose
 * balance reply may open a recharge dialog. The init block registers with EventBus and starts both
 * timers, and onDetachedFromWindow stops all three; call data is read from the RoomSession and
 * MatchmakerConstants singletons.
 */
package com.pelrotia.matchmaker.hongniang.view.floating

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.baseroom.utils.NumberParser
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.CameraControlBean
import com.pelrotia.matchmaker.bean.CheckCallGiftBean
import com.pelrotia.matchmaker.bean.GiftSendResponse
import com.pelrotia.matchmaker.bean.HangUpBean
import com.pelrotia.matchmaker.bean.SenderNoMoney
import com.pelrotia.matchmaker.bean.SenderSendGift
import com.pelrotia.matchmaker.bean.eventbean.CheckRoomMode
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.dialogfragment.NeedRechargeDialog
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.response.BaseResponse
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.StringUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Description:视频/语音
 */
class VideoCallSuspendView(context: Context) : FloatingDragView(context, R.layout.layout_videocall_suspend) {

    // 声明 View 变量
    var surfaceView: RelativeLayout? = null
    var layoutCloseCamera: LinearLayout? = null
    var ivBack: ImageView? = null
    /**
     * Holds the subscription of the polling interval, captured in startPolling's onSubscribe;
     * cancelTimer disposes it.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Counts ApiException failures while polling, and a poll that returns a Map resets it to zero.
     * The check happens before the increment, so with error 103 on every poll the third failure
     * (retryCount already 2) exits the room, about 30 seconds in.
     */
    private var retryCount = 0
    /**
     * The Handler is built without an explicit Looper, so it binds to the looper of the thread
     * that constructs this view; handleTick consumes every message.
     */
    private val timerHandler: Handler = Handler(Handler.Callback { msg -> handleTick(msg) })
    /**
     * Number of consecutive CheckRoomMode events whose mode is not "callVideo"; see onModeChanged.
     */
    var count = 0

    init {
        EventBus.getDefault().register(this)
        // 初始化所有View
        surfaceView = findViewById(R.id.float_surface_view)
        layoutCloseCamera = findViewById(R.id.layout_close_camera)
        ivBack = findViewById(com.pelrotia.xintian.R.id.iv_back)


        visibility = View.VISIBLE
        // Starts the self-rescheduling one-second tick that drives checkCallTimeGift.
        scheduleTick()
        setStickyEdge(false)
        setCanMultiClicked(true)
        // The first poll fires only after the first 10-second interval has passed.
        startPolling()
    }



    /**
     * Local teardown, reached from every branch of exitRoom. Media is muted and the preview
     * stopped before the chat message is sent, and dismissing the float comes last. The duration
     * text is computed at this moment.
     */
    private fun reportCallStats() {
        resetRoomControls()
        cancelTimer()

        // For callType 1 the swapped message variant with its own label is used; every other type
        // uses the plain video-call message. In both, the caller's uid is passed first, whichever
        // side this user is on.
        if (RoomSession.getInstance().videoRoom?.callType == 1) {
            if (RoomSession.getInstance().videoRoom?.isCaller == true) {
                ChatMessageSender.sendSwappedVideoCallMessage(AppSessionManager.getInstance().uid, RoomSession.getInstance().videoRoom?.remoteId, "视频速配：" + formatCallDuration())
            } else {
                ChatMessageSender.sendSwappedVideoCallMessage(RoomSession.getInstance().videoRoom?.remoteId, AppSessionManager.getInstance().uid, "视频速配：" + formatCallDuration())
            }
        } else {
            if (RoomSession.getInstance().videoRoom?.isCaller == true) {
                ChatMessageSender.sendVideoCallMessage(AppSessionManager.getInstance().uid, RoomSession.getInstance().videoRoom?.remoteId, "视频通话: " + formatCallDuration())

            } else {
                ChatMessageSender.sendVideoCallMessage(RoomSession.getInstance().videoRoom?.remoteId, AppSessionManager.getInstance().uid, "视频通话: " + formatCallDuration())
            }
        }

        VideoCallFloatManager.dismiss(context, true)

    }

    @SuppressLint("CheckResult")
    private fun sendGift5(category: String, productId: String, count: Int) {
        val params = HashMap<String, Any>()
        val extMap = HashMap<String, Any>()
        extMap["callTraceId"] = MatchmakerConstants.callTraceId!!
        extMap["sceneType"] = 1
        extMap["innerSource"] = "from_voicce"
        // generate_id is a fresh random value in [0, 1000000000) for each send.
        extMap["generate_id"] = Random().nextInt(1000000000)
        extMap.put("channelKey", ApiHelper.channel_key)
        // The A/B strategy is copied into ext only when it is a non-empty String; any other value
        // is ignored.
        val abConfig: Map<*, *>? = AutoPollingManager.getInstance().abConfig
        if (abConfig != null) {
            val `object` = abConfig.get("ab_strategy")
            if (`object` != null && `object` is String && StringUtils.isNotEmpty(`object`)) {
                extMap["_ab_strategy_"] = `object`
            }
        }
        extMap["pickUpType"] = "0"
        extMap["to_role"] = false
        extMap["class1"] = "12"
        params["is_package"] = "0"
        params["scene_id"] = RoomSession.getInstance().videoRoom?.roomId!!
        params["remote_id"] = RoomSession.getInstance().videoRoom?.remoteId!!
        params["category"] = category
        params["gift_id"] = productId
        params["num"] = count
        // All ext fields are serialized by Gson into one JSON string stored under the single "ext"
        // parameter.
        val json = Gson().toJson(extMap)
        params["ext"] = json

        // handleNoToast leaves user feedback to handleGiftError, which shows the error message as
        // a toast.
        ApiHelper.getGiftService().sendGift(params).compose(TheadHelper.applySchedulers<BaseResponse<GiftSendResponse>>()).compose<GiftSendResponse>(ResponseTransformer.handleNoToast<GiftSendResponse>()).subscribe({ response ->
            handleGiftSuccess(category, response)
        }) { error ->
            handleGiftError(error)
        }

    }

    private fun handleGiftSuccess(str: String, response: GiftSendResponse) {
        MDLog.i("---------->", "sendRealGift success")
        // The returned balance is parsed as a long, with 0 on bad input, and the recharge dialog
        // opens only when it is below the call's lovePrice. The context must be an
        // AppCompatActivity for the cast. The duration argument is the seconds within the current
        // minute, so 125 s elapsed passes 5.
        val balance = NumberParser.parseLongOrZero(response.balance).toDouble()
        if (balance < RoomSession.getInstance().videoRoom?.lovePrice!!) {
            NeedRechargeDialog.show(
                context as AppCompatActivity,
                RoomSession.getInstance().videoRoom?.remoteId!!,
                ((System.currentTimeMillis() - RoomSession.getInstance().videoRoom?.timeStamp!!) / 1000 % 60).toInt(),
                NumberParser.parseIntOrZero(str),
                if (RoomSession.getInstance().videoRoom?.callType == 1) "c_quickmatch_follow02"
                else "from_videochat_calling")
        }
    }

    private fun handleGiftError(error: Throwable) {
        MDLog.i("---------->", "sendRealGift failed")
        ToastUtil.showToast(error.message)
        error.printStackTrace()
    }

    /**
     * Disposes the polling subscription if it exists and is still live, so repeated calls do
     * nothing more.
     */
    private fun cancelTimer() {
        if (timerDisposable != null) {
            if (!timerDisposable!!.isDisposed) {
                timerDisposable!!.dispose()
            }
        }
    }

    //检查通话定时赠送
    private fun checkCallTimeGift() {
        // Without a room or remote id there is nothing to check, so no request is made.
        if (RoomSession.getInstance().videoRoom == null || StringUtils.isEmpty(RoomSession.getInstance().videoRoom?.remoteId)) {
            return
        }
        // The scene code passed is 3 for callType 1 and 2 otherwise.
        ApiHelper.getApiService().checkCallTimeGift(RoomSession.getInstance().videoRoom?.remoteId, MatchmakerConstants.callTraceId, if (RoomSession.getInstance().videoRoom?.callType == 1) 3 else 2).compose(TheadHelper.applySchedulers<BaseResponse<CheckCallGiftBean>>()).compose<CheckCallGiftBean>(ResponseTransformer.handleResult<CheckCallGiftBean>()).subscribe({ bean -> this.onGiftCheckResult(bean) }) { throwable -> this.onGiftCheckError(throwable) }

    }

    private fun onGiftCheckResult(bean: CheckCallGiftBean) {
        // Only sendStatus 1 triggers an actual gift send; any other value is ignored.
        if (bean.sendStatus == 1) {
            sendGift5(bean.category.toString(), bean.productId, bean.count)
        }
    }

    private fun onGiftCheckError(throwable: Throwable) {
        throwable.printStackTrace()
    }


    /**
     * Formats the whole seconds since timeStamp as mm:ss with zero padding. For example, 754 s
     * gives "12:34" and 65 s gives "01:05". Minutes are not folded into hours, so 3700 s gives
     * "61:40".
     */
    private fun formatCallDuration(): String {
        if (RoomSession.getInstance().videoRoom == null) {
            return "00:00"
        }
        if (RoomSession.getInstance().videoRoom?.timeStamp == null) return "00:00"
        val builder = StringBuilder()
        val now = System.currentTimeMillis()
        val duration = (now - RoomSession.getInstance().videoRoom?.timeStamp!!) / 1000
        val minutes = duration / 60
        if (minutes >= 10) {
            builder.append(minutes).append(":")
        } else {
            builder.append("0").append(minutes).append(":")
        }
        val seconds = duration % 60
        if (seconds >= 10) {
            builder.append(seconds)
        } else {
            builder.append("0").append(seconds)
        }
        return builder.toString()
    }

    private fun scheduleTick() {
        // Each tick posts the next one, so the chain runs until onDetachedFromWindow removes what
        // == 1.
        timerHandler.sendEmptyMessageDelayed(1, 1000)
    }

    /**
     * Requires a non-null room and timeStamp, because the !! throws otherwise. Returning true for
     * every message keeps the Handler's own handleMessage from running.
     */
    private fun handleTick(msg: Message): Boolean {
        if (msg.what == 1) {
            val now = System.currentTimeMillis()
            // The elapsed time is converted to whole seconds, so the check fires when the call
            // reaches second 55 of each minute.
            if ((now - RoomSession.getInstance().videoRoom?.timeStamp!!) / 1000 % 60 == 55L) {
                checkCallTimeGift()
            }
            scheduleTick()
        }
        return true
    }

    /**
     * Mutes local audio and video, sets volume to 0 and stops the local preview on the shared room
     * view.
     */
    fun resetRoomControls() {
        RoomSession.getInstance().roomView?.setLocalAudioMute(true)
        RoomSession.getInstance().roomView?.setLocalVideoMute(true)
        RoomSession.getInstance().roomView?.setVolume(0)
        RoomSession.getInstance().roomView?.stopLocalPreview()
    }

    fun clearSurface() {
        surfaceView?.removeAllViews()
    }

    /**
     * Places the caller-supplied video view inside the float's surface container; clearSurface
     * empties it.
     */
    fun addSurfaceChild(view: View) {
        surfaceView?.addView(view)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops the per-second tick chain, the polling interval and the event subscriptions
        // once the view leaves the window.
        timerHandler?.removeMessages(1)
        cancelTimer()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(material: HangUpBean) {
        // Any hang-up event ends the call with reason "4".
        exitRoom("4")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeChanged(checkRoomMode: CheckRoomMode) {
        // A "callVideo" mode resets the streak. Five other modes in a row are tolerated, and the
        // sixth exits the room with reason "4".
        if (StringUtils.isEqual(checkRoomMode.roomMode, "callVideo")) {
            count = 0
        } else {
            count++
            if (count > 5) {
                exitRoom("4")
            }
        }
    }

    //退出房间
    fun exitRoom(reason: String) {
        // With no room or room id there is nothing to leave remotely, so only the local teardown
        // runs.
        if (RoomSession.getInstance().videoRoom == null || TextUtils.isEmpty(RoomSession.getInstance().videoRoom?.roomId)) {
            reportCallStats()
            return
        }

        val params: MutableMap<String, String> = HashMap()
        params["reason"] = reason
        params["callTraceId"] = MatchmakerConstants.callTraceId!!
        params["roomId"] = RoomSession.getInstance().videoRoom?.roomId!!

        // Both callbacks run reportCallStats, so local teardown happens whichever one the room
        // view invokes.
        RoomSession.getInstance().roomView?.exitRoom(params!!, object : RoomCallback {
            override fun callbackOb(status: Int, reply: String?, extra: String?) {
                MDLog.i("---------->", "exitroom success")
                reportCallStats()
            }

            override fun callback(status: Int, msg: String?, extension: Map<String, Any>?) {
                reportCallStats()
            }
        })
    }

    @SuppressLint("CheckResult")
    fun startPolling() {
        // Emits every 10 seconds on the schedulers from applySchedulers; each emission queries
        // userRoomInfo for the current room.
        Observable.interval(10 * 1000, TimeUnit.MILLISECONDS).compose(TheadHelper.applySchedulers<Long>()).subscribe(object : HnObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                timerDisposable = d
            }

            override fun onHnNext(o: Any) {
                // Polling stops by itself once the room or its id is gone.
                if (RoomSession.getInstance().videoRoom == null || TextUtils.isEmpty(RoomSession.getInstance().videoRoom?.roomId)) {
                    cancelTimer()
                    return
                }
                val params = HashMap<String, Any>()
                params["roomId"] = RoomSession.getInstance().videoRoom?.roomId!!
                var observable = ApiHelper.getApiService().userRoomInfo(params).compose(TheadHelper.applySchedulers<BaseResponse<Any>>()).compose(ResponseTransformer.handleResult<Any>())
                // Only a Map response resets the retry counter; other successful values leave it
                // unchanged.
                observable.subscribe(Consumer { `object` ->
                    if (`object` is Map<*, *>) {
                        retryCount = 0
                    }
                }, Consumer<Throwable> { error ->
                    if (error is ApiException) {
                        // Codes 404 and 408 end polling and leave the room immediately; code 103
                        // does so only after repeated failures.
                        if (error.code == 404 || error.code == 408) {
                            cancelTimer()
                            exitRoom("2")
                        } else if (error.code == 103) {
                            if (retryCount >= 2) {
                                cancelTimer()
                                exitRoom("2")
                            }
                        }
                        // Incremented for every ApiException, including ones that just triggered
                        // an exit; other throwables are not counted.
                        retryCount++
                    }
                })
            }

        })
    }

    fun setBackClickListener(listener: OnClickListener) {
        ivBack?.setOnClickListener(listener)
    }

    fun setCloseLayoutVisible(isVisiable: Boolean) {
        // true hides the close-camera layout and false shows it. The camera event passes whether
        // the remote camera is open, so the layout appears while that camera is off.
        if (isVisiable) {
            layoutCloseCamera?.visibility = GONE
        } else {
            layoutCloseCamera?.visibility = VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(sendGift: SenderSendGift) {
        // Adds each gift's price to the room's payerPrice; the room and payerPrice must be
        // non-null for the !!.
        RoomSession.getInstance().videoRoom?.payerPrice = RoomSession.getInstance().videoRoom?.payerPrice!! + sendGift.price
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(senderNoMoney: SenderNoMoney) {
        // Shows a one-button notice on the current top activity; the listener takes no action on
        // either button.
        CommonDialogs2.showOneButtonDialog(
            AppSessionManager.getTopActivity(),
            "对方余额不足，可能导致通话结束，可以提醒一下对方充值哦~",
            "我知道了",
            CallSuspendDialogListener()
        )
    }

    @Throws(JSONException::class)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(roomMessageEvent: RoomMessageEvent) {
        val eventid = roomMessageEvent.eventid
        // parseInt throws NumberFormatException if eventid is not numeric.
        val type = Integer.parseInt(eventid)
        // Both gift event ids trigger a real gift send. optString yields "" and optInt yields 0
        // for missing fields.
        if (type == ImEvent.VIDEO_SEND_GIFT.eventId || type == ImEvent.VOICCE_VOICE_SEND_GIFT.eventId) {
            MDLog.i("---------->", "receive sendgift event")
            val json = JSONObject(roomMessageEvent.dataString)
            val category = json.optString("category")
            val productId = json.optString("productId")
            val count = json.optInt("count")
            sendGift5(category, productId, count)
        } else if (type == 1514) {
            MDLog.i("---------->", "receive exitroom event")
            exitRoom("2")
        } else if (type == 50000008) {
            exitRoom("2")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(cameraEvent: CameraControlBean) {
        MDLog.i("---------->", "receive cameraEvent " + cameraEvent.isOpen())
        setCloseLayoutVisible(cameraEvent.isOpen())
        // Stores the remote camera state on the room so other code reading RoomSession can see it.
        RoomSession.getInstance().videoRoom?.isOtherCameraOpen = cameraEvent.isOpen()
    }

    /**
     * No-op listener for the low-balance notice; neither button does anything beyond what
     * CommonDialogs2 itself does.
     */
    class CallSuspendDialogListener : CommonDialogs2.DialogActionListener {
        override fun positiveClick() {}
        override fun negativeClick() {}
    }

}
