/*
 * A draggable floating bubble stays on screen during a voice call and watches over the call while
 * the call screen is closed. A self-rescheduling handler tick runs once a second. It keeps the
 * SVGA animation playing, and once a minute it asks the server whether a call-time gift is due. A
 * 10-second heartbeat polls the room info and ends the call on certain error codes. EventBus
 * events for hang-up, room mode and room messages also lead to endCall. endCall exits the room and
 * then runs hangUp, which leaves the room, stops the heartbeat, posts a duration message and
 * dismisses the bubble. All call data is read from the shared VoiceCallState.instance. init starts
 * the timers and the EventBus registration, and onDetachedFromWindow undoes them.
 */
package com.pelrotia.matchmaker.hongniang.view.floating

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.baseroom.utils.NumberParser
import com.talvetra.mmutil.toast.ToastUtil
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.HangUpBean
import com.pelrotia.matchmaker.bean.eventbean.CheckRoomMode
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceCallState
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.socket.room.ImConnectionManager
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.MatchLogger
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.TimeUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Random
import java.util.concurrent.TimeUnit

class VoiceCallFloatView(context: Context) : FloatingDragView(context, R.layout.layout_voicecall_suspend) {

    /**
     * getOrPut caches each view by id. When findViewById returns null, the non-local return skips
     * the cache, so a missing id is looked up again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()
        fun clearViewCache() {
            viewCache.clear()
        }

        fun findCachedViewById(id: Int): View? {
            return viewCache.getOrPut(id) { findViewById(id) ?: return null }
        }

    /**
     * Holds the heartbeat subscription, captured in onSubscribe, so that disposeTimer can stop the
     * polling.
     */
    private var disposable: Disposable? = null
    private var svgaImageView: MomoSVGAImageView? = null
    /**
     * Message what 1 is the per-second tick. Each tick posts the next one, so the loop runs until
     * removeMessages(1) in onDetachedFromWindow. Returning true marks every message as handled.
     */
    private val uiHandler = Handler { msg ->
        if (msg.what == 1) {
            // If svgaImageView is null, the comparison null == false is false, so the animation is
            // restarted only when a view exists and has stopped. The -1 argument is passed to
            // startSVGAAnim as given.
            if (svgaImageView?.isAnimating == false) {
                svgaImageView?.startSVGAAnim("voice_call_float.svga", -1)
            }
            // Whole elapsed seconds mod 60 must equal 55. For example, 115000 ms gives 115 s, and
            // 115 % 60 = 55, so the gift check runs. At 116 s it does not.
            if ((System.currentTimeMillis() - VoiceCallState.instance.startTime) / 1000 % 60 == 55L) {
                checkCallGift()
            }
            scheduleTick()
        }
        true
    }
    /**
     * EventBus must be registered before any HangUpBean, CheckRoomMode or RoomMessageEvent can
     * reach this view. The first tick fires one second after construction.
     */
    init {
        EventBus.getDefault().register(this)
        setStickyEdge(false)
        startHeartbeat()
        svgaImageView = findViewById<MomoSVGAImageView>(R.id.svg_voicecall)
        scheduleTick()
    }


    @SuppressLint("CheckResult")
    private fun sendVoiceGift(category: String, productId: String, num: Int) {
        val params = hashMapOf<String, Any>()
        val jsonMap = hashMapOf<String, Any>()
        jsonMap["callTraceId"] = MatchmakerConstants.callTraceId
        jsonMap["sceneType"] = 1
        jsonMap["innerSource"] = "from_voicce"
        // Gives each send a random id in the range 0 to 999999999.
        jsonMap["generate_id"] = Random().nextInt(1000000000)
        jsonMap["channelKey"] = ApiHelper.channel_key


        // _ab_strategy_ is added only when abConfig exists and its ab_strategy value is a
        // non-empty String.
        AutoPollingManager.getInstance().abConfig?.let { config ->
            config["ab_strategy"]?.takeIf { it is String && StringUtils.isNotEmpty(it) }
                ?.let {
                    jsonMap["_ab_strategy_"] = it as String
                }
        }


        params["scene_id"] = VoiceCallState.instance.nickname!!
        params["remote_id"] = VoiceCallState.instance.matchType!!
        params["category"] = category
        params["gift_id"] = productId
        params["num"] = num
        params["ext"] = Gson().toJson(jsonMap)

        val startTime = TimeUtils.currentTimestamp()
        ApiHelper.getGiftService().sendGift(params)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleNoToast())
            .subscribe(
                { response ->
                    MatchLogger.logImCost(
                        "---------->", "${"sendVoiceGift success start: "}${"$startTime"}${" end: "}${
                            TimeUtils.currentTimestamp()
                        }","imCost", true
                    )
                    // A warning is shown when the returned balance is below heartCount. For
                    // example, a balance of "30" with a heartCount of 50 shows the low-balance
                    // toast.
                    val balance = response.balance
                    if (NumberParser.parseLongOrZero(balance) < VoiceCallState.instance.heartCount) {
                        ToastUtil.show("余额不足，请及时充值")
                    }
                }, { throwable ->
                    MDLog.i("---------->", "sendRealGift failed")
                    ToastUtil.show(throwable.message)
                    throwable.printStackTrace()
                })
    }

    /**
     * Does nothing when the heartbeat never subscribed or was already disposed, so hangUp, onTap
     * and the heartbeat can each call it repeatedly.
     */
    private fun disposeTimer() {
        if (disposable == null || disposable!!.isDisposed) {
            return
        }
        disposable!!.dispose()
    }

    /**
     * Counts consecutive CheckRoomMode events whose mode is not "callVoice". A "callVoice" event
     * resets it to 0.
     */
    private var modeChangeCount = 0

    private fun checkCallGift() {
        // The request is skipped when matchType is empty. When the local sex equals userSex, it is
        // skipped while isMatched is true. Otherwise it is skipped when the local sex is "2". For
        // example, a local sex of "1" with a userSex of "2" goes on to the request.
        if (StringUtils.isEmpty(VoiceCallState.instance.matchType)) {
            return
        }
        if (AppSessionManager.getInstance().sex == VoiceCallState.instance.userSex) {
            if (VoiceCallState.instance.isMatched) return
        } else if (AppSessionManager.getInstance().sex == "2") {
            return
        }


        ApiHelper.getApiService()
            .checkCallTimeGift(VoiceCallState.instance.matchType, MatchmakerConstants.callTraceId, 0)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(
                { bean ->
                    if (bean.sendStatus == 1) {
                        this.sendVoiceGift(bean.category, bean.productId, bean.count)
                    }
                }) { throwable -> throwable.printStackTrace() }
    }
    /**
     * Posts the next tick 1000 ms after the current message is handled, and returns the Handler's
     * posting result.
     */
    private fun scheduleTick(): Boolean = uiHandler.sendEmptyMessageDelayed(1, 1000)

    // Formats a duration in seconds as mm:ss
    private fun timerStringWithSecond(seconds: Long): String {
        // Minutes are not capped at 59. For example, 65 gives "01:05" and 3725 gives "62:05".
        val minutes = seconds / 60
        val secs = seconds % 60
        val builder = StringBuilder()
        if (minutes < 10) {
            builder.append("0")
        }
        builder.append(minutes)
        builder.append(":")
        if (secs < 10) {
            builder.append("0")
        }
        builder.append(secs)
        return builder.toString()
    }

    private fun hangUp() {
        // leaveRoom runs first, so local audio is muted and the IM room is left before the toast
        // and the duration message.
        leaveRoom()
        disposeTimer()
        ToastUtil.show("对方已挂断,通话结束")
        // When isMatched is true, matchType comes first and the local uid second. Otherwise the
        // two arguments are swapped.
        if (VoiceCallState.instance.isMatched) {
            ChatMessageSender.sendMessage(
                VoiceCallState.instance.matchType,
                AppSessionManager.getInstance().uid,
                "语音通话："+timerStringWithSecond(VoiceCallState.instance.elapsedSeconds)
            )
        } else {
            ChatMessageSender.sendMessage(
                AppSessionManager.getInstance().uid,
                VoiceCallState.instance.matchType,
                "语音通话："+timerStringWithSecond(VoiceCallState.instance.elapsedSeconds)
            )
        }
        BubbleFloatManager.dismiss(context, true)
    }

    override fun onTap() {
        super.onTap()
        // Taps do nothing unless the top activity is an AppCompatActivity. The bubble is dismissed
        // with false here, unlike the true used in hangUp.
        val activity = AppSessionManager.getTopActivity()
        if (activity == null || activity !is AppCompatActivity) return
        BubbleFloatManager.dismiss(activity, false)
        // matchType is asserted non-null, so a null value throws before the call screen opens. The
        // remaining call state is passed to the activity unchanged.
        VoiceChatActivity.startVoiceChatWithParams(
            activity,
            VoiceCallState.instance.isMatched,
            VoiceCallState.instance.matchType!!,
            VoiceCallState.instance.roomId,
            VoiceCallState.instance.inviteText,
            VoiceCallState.instance.userSex,
            VoiceCallState.instance.tipText,
            VoiceCallState.instance.heartCount,
            VoiceCallState.instance.balance,
            "",
            true
        )
        disposeTimer()
    }

    override fun onDetachedFromWindow() {
        // Mirrors init: it stops the tick loop, the heartbeat and the EventBus delivery, so a
        // detached view stops acting on the call.
        super.onDetachedFromWindow()
        uiHandler.removeMessages(1)
        disposeTimer()
        EventBus.getDefault().unregister(this)
    }
    // 接收EventBus的事件

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HangUpBean) {
        // A HangUpBean event ends the call with reason "4".
        endCall("4")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeChanged(event: CheckRoomMode) {
        if (!StringUtils.isEqual(event.roomMode, "callVoice")){
            modeChangeCount++
            if (modeChangeCount>5){
                endCall("4")
            }
        }else {
            modeChangeCount = 0
        }
    }
    fun endCall(reason: String) {
        val map = hashMapOf<String, String>()
        // Reason "-1" is sent as "4", and any other reason is passed through as is.
        map["reason"] = if (reason == "-1") "4" else reason
        map["callTraceId"] = MatchmakerConstants.callTraceId
        map["roomId"] = VoiceCallState.instance.nickname!!
        // Both callback paths run hangUp, whatever the result code. When roomController is null,
        // exitRoom is not called and hangUp never runs. The nickname is asserted non-null just
        // above.
        VoiceCallState.instance.roomController?.exitRoom(map, object : RoomCallback {
            override fun callback(code: Int, msg: String?, map: Map<String?, Any?>?) {
                hangUp()
            }

            override fun callbackOb(code: Int, msg: String?, obMsg: String?) {
                hangUp()
            }
        })

    }

    /**
     * Counts ApiException failures of the heartbeat request. Any Map response resets it to 0, and
     * errors that are not ApiException leave it unchanged.
     */
    private var ERROR_COUNT = 0
    @SuppressLint("CheckResult")
    fun startHeartbeat() {
        // The first poll fires 10 seconds after subscribing, then every 10 seconds until
        // disposeTimer runs.
        Observable.interval(10000, TimeUnit.MILLISECONDS)
            .compose(TheadHelper.applySchedulers())
            .subscribe(object : HnObserver<Any>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    this@VoiceCallFloatView.disposable = disposable
                }

                override fun onHnNext(o: Any) {
                    // An empty nickname stops the polling but does not end the call.
                    if (TextUtils.isEmpty(VoiceCallState.instance.nickname)) {
                        disposeTimer()
                        return
                    }
                    val map = hashMapOf<String, Any>()
                    map["roomId"] = VoiceCallState.instance.nickname!!
                    ApiHelper.getApiService().userRoomInfo(map)
                        .compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribe(
                            { o1 ->
                                if (o1 is Map<*, *>) {
                                    this@VoiceCallFloatView.ERROR_COUNT = 0
                                }
                            }
                        ) { throwable ->
                            run {
                                if (throwable is ApiException) {
                                    // Codes 404 and 408 end the call at once. Code 103 ends it
                                    // only when ERROR_COUNT is already 2 or more before the
                                    // increment. For example, if two ApiExceptions have occurred
                                    // since the last success, the next 103 ends the call.
                                    if (throwable.code == 404 || throwable.code == 408) {
                                        disposeTimer()
                                        endCall("2")
                                    } else if (throwable.code == 103 && ERROR_COUNT >= 2) {
                                        disposeTimer()
                                        endCall("2")
                                    }
                                    ERROR_COUNT++
                                }
                            }
                        }
                }
            })
    }

    fun leaveRoom() {
        // The controller calls are skipped when roomController is null, but the IM room is always
        // left.
        VoiceCallState.instance.roomController?.setLocalAudioMute(true)
        VoiceCallState.instance.roomController?.setVolume(0)
        VoiceCallState.instance.roomController?.stopLocalPreview()
        ImConnectionManager.getInstance().leaveRoom()

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RoomMessageEvent) {
        // Integer.parseInt throws when eventid is not numeric. In the gift branch, the JSONObject
        // constructor throws on malformed dataString.
        val eventId = Integer.parseInt(event.eventid)
        if (eventId == ImEvent.VIDEO_SEND_GIFT.eventId
            || eventId == ImEvent.VOICCE_VOICE_SEND_GIFT.eventId
        ) {
            MDLog.i("---------->", "receive sendgift event")
            val jsontmp = JSONObject(event.dataString)
            // Under org.json, a missing category or productId becomes an empty string, and a
            // missing count becomes 0.
            sendVoiceGift(
                jsontmp.optString("category"),
                jsontmp.optString("productId"),
                jsontmp.optInt("count")
            )
        }else if (eventId == 1514){
            MDLog.i("---------->", "receive exitroom event")
            endCall("2")
        }else if (eventId == 50000008){
            endCall("2")
        }
    }



}
