/*
 * Floating, draggable view that stays on screen while a voice call runs in the background, keeping
 * the call alive and ending it when signals say it is over. Construction registers with EventBus
 * and starts two loops: a 10-second room-info poll and a 1-second Handler tick. The tick drives
 * the SVGA animation and about once a minute asks the server whether a timed gift should be sent.
 * Hang-up events, room-mode mismatches, exit-room socket events and some poll errors all lead to
 * endCall, whose exit callback passes the server JSON to handleRemoteHangUp for teardown. Tapping
 * reopens the full call screen from VoiceCallState, and detaching stops the tick, the poll and the
 * EventBus subscription.
 */
package com.pelrotia.matchmaker.hongniang.view.floating

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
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
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.activity.matchvoice.MatchVoiceChatActivity
import com.pelrotia.matchmaker.hongniang.activity.matchvoice.MatchVoiceChatRoomHandler
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceCallState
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
import com.pelrotia.matchmaker.util.TextFormatter
import com.pelrotia.matchmaker.util.TimeUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.HashMap
import java.util.Random
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("ViewConstructor")
class VoiceCallSuspendView(context: Context) : FloatingDragView(context, R.layout.layout_voicecall_suspend) {

    /**
     * Looked up in init, and the handler reaches it only through safe calls, so a missing view
     * just skips the animation.
     */
    private var svgaView: MomoSVGAImageView? = null
    /**
     * Counts CheckRoomMode events in a row whose mode is not "callVoice"; a match resets it, and
     * the sixth mismatch in a row ends the call.
     */
    private var modeMismatchCount = 0
    /**
     * Counts ApiException failures from the room poll and is reset by any Map result; with error
     * code 103 it decides when polling gives up.
     */
    private var failCount = 0
    /**
     * Set only in onSubscribe, so cancelPolling can stop the interval.
     */
    private var pollDisposable: Disposable? = null
    /**
     * Message 1 is the one-second tick; each run posts the next one, so the loop continues until
     * onDetachedFromWindow removes the pending message.
     */
    private val uiHandler = Handler { msg ->
        if (msg.what == 1) {
            // Starts the animation only when it is not already playing, so the per-second tick
            // does not restart it.
            if (svgaView?.isAnimating != true) {
                svgaView?.startSVGAAnim("voice_call_float.svga", -1)
            }

            // Fires on ticks where the elapsed whole seconds mod 60 is 55, so about once per
            // minute.
            if (((System.currentTimeMillis() - VoiceCallState.startTime) / 1000) % 60 == 55L) {
                requestCallGift()
            }
            scheduleTick()
        }
        true
    }

    init {
        EventBus.getDefault().register(this)
        setStickyEdge(false)
        // The poll starts at construction, before the view is attached; its first emission comes
        // 10 s later.
        startRoomPolling()
        svgaView = findViewById(R.id.svg_voicecall)
        scheduleTick()
    }

    /**
     * Called from init and from the handler itself, which together keep the tick going.
     */
    private fun scheduleTick() {
        uiHandler.sendEmptyMessageDelayed(1, 1000)
    }


    /**
     * Reached only from endCall's exit-room callback; callTime falls back to 0 when the JSON lacks
     * it.
     */
    private fun handleRemoteHangUp(jsonObject: JSONObject) {
        var callTime = jsonObject.optInt("callTime", 0)

        releaseCallResources()
        cancelPolling()

        ToastUtil.show("对方已挂断,通话结束")

        // The argument order flips by gender: non-male users pass their own uid first, male users
        // pass VoiceCallState.matchType first.
        if (!AppSessionManager.getInstance().isMale) {
            ChatMessageSender.sendIncomingMessage(
                AppSessionManager.getInstance().uid, VoiceCallState.matchType, "语音速配：" + TextFormatter.formatHmsInt(callTime))
        } else {
            ChatMessageSender.sendIncomingMessage(
                VoiceCallState.matchType, AppSessionManager.getInstance().uid, "语音速配：" + TextFormatter.formatHmsInt(callTime))
        }

        // Cleared only after the summary is sent, because endCall and the gift requests also read
        // this token.
        MatchmakerConstants.cachedLoginToken = ""
        SmallFloatManager.dismiss(context, true)
    }

    /**
     * Bundle keys pair with VoiceCallState fields as written, e.g. peerId under "roomMessageEvent"
     * and ready stored as 1 or 0 under "freeCount".
     */
    override fun onTap() {
        super.onTap()
        // The top activity is used as the context for startActivity; without one, the float is
        // only dismissed.
        var topActivity = AppSessionManager.getTopActivity()
        if (topActivity != null) {
            SmallFloatManager.dismiss(topActivity, false)
            val intent = Intent(topActivity, MatchVoiceChatActivity::class.java)
            val bundle = Bundle()
            bundle.putString("roomMessageEvent", VoiceCallState.peerId)
            bundle.putString("remoteUid", VoiceCallState.matchType)
            bundle.putInt("giftNum", VoiceCallState.callRate)
            bundle.putString("categoryId", VoiceCallState.callId)
            bundle.putString("giftId", VoiceCallState.sessionKey)
            bundle.putDouble("minIncome", VoiceCallState.balance)
            bundle.putInt("freeCount", if (VoiceCallState.ready) 1 else 0)
            intent.putExtra(BaseMVVMActivity.BUNDLE_KEY, bundle)
            topActivity.startActivity(intent)
        } else {
            SmallFloatManager.dismiss(context, false)
        }
        // Polling stops on both paths, while the tick runs on until the view detaches.
        cancelPolling()
    }

    /**
     * Stops every background source this view started, so none of them fires after removal.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        uiHandler.removeMessages(1)
        cancelPolling()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any HangUpBean ends the call with reason "4".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HangUpBean) {
        endCall("4")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeChanged(event: CheckRoomMode) {
        if (StringUtils.isEqual(event.roomMode, "callVoice")) {
            modeMismatchCount = 0
        } else {
            if (++modeMismatchCount > 5) {
                endCall("4")
            }
        }
    }

    /**
     * Teardown happens only when callbackOb delivers a non-null string; if VoiceCallState.handler
     * is null, nothing happens at all.
     */
    fun endCall(reason: String) {
        var params: HashMap<String, Any> = HashMap()
        params["reason"] = reason
        params["callTraceId"] = MatchmakerConstants.cachedLoginToken
        // The !! throws NullPointerException when nickname is null, so a room id must exist before
        // this is called.
        params["roomId"] = VoiceCallState.nickname!!

        VoiceCallState.handler?.exitRoom(MatchVoiceChatRoomHandler.DisConnectReason.TYPE_2, object : RoomCallback {
            override fun callback(code: Int, message: String?, extra: Map<String, Any>?) {
            }

            override fun callbackOb(code: Int, message: String?, ob: String?) {
                if (ob != null) {
                    // The JSONObject constructor throws JSONException when the callback string is
                    // not valid JSON.
                    val jsonObject = JSONObject(ob)
                    handleRemoteHangUp(jsonObject)
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun startRoomPolling() {
        io.reactivex.Observable.interval(10000, TimeUnit.MILLISECONDS)
            .compose(TheadHelper.applySchedulers())
            .subscribe(object : HnObserver<Any>() {
                override fun onHnNext(t: Any) {
                    // An empty nickname means there is no room to check, so the poll stops itself.
                    if (TextUtils.isEmpty(VoiceCallState.nickname)) {
                        cancelPolling()
                        return
                    }

                    var params: HashMap<String, Any> = HashMap()
                    params["roomId"] = VoiceCallState.nickname!!
                    ApiHelper.getApiService().userRoomInfo(params)
                        .compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribe(Consumer {
                            // Any Map result counts as success and clears the failure count.
                            if (it is Map<*, *>) {
                                failCount = 0
                            }
                        }, Consumer {
                            if (it is ApiException) {
                                // Codes 404 and 408 end the call at once, 103 ends it only after
                                // earlier failures, and other codes are only counted; e.g. errors
                                // 500, 103, 103 see failCount 0, 1 and 2, so the third one ends
                                // the call.
                                if (it.code == 404 || it.code == 408) {
                                    cancelPolling()
                                    endCall("2")
                                } else if (it.code == 103 && failCount >= 2) {
                                    cancelPolling()
                                    endCall("2")
                                }
                                // Incremented even after the call ends; errors that are not
                                // ApiException are never counted.
                                failCount++
                            }
                        })
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    pollDisposable = d
                }
            })
    }

    private fun requestCallGift() {
        // No peer means there is nothing to gift, so the check returns early.
        if (StringUtils.isEmpty(VoiceCallState.matchType)) return

        // When own sex equals VoiceCallState.userSex, the check goes on only if not matched;
        // otherwise it stops for sex "2" and goes on for any other value.
        if (AppSessionManager.getInstance().sex == VoiceCallState.userSex) {
            if (VoiceCallState.matched) return
        } else  if (AppSessionManager.getInstance().sex == "2") {
            return
        }

        ApiHelper.getApiService()
            .checkCallTimeGift(VoiceCallState.matchType, MatchmakerConstants.cachedLoginToken, 1)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(Consumer {
                // Only a sendStatus of 1 sends the returned gift; errors are just printed.
                if (it.sendStatus == 1) {
                    sendVoiceGift(it.category, it.productId, it.count)
                }
            }, Consumer {
                it.printStackTrace()
            })
    }

    /**
     * Each room call is skipped when roomController is null, but leaveRoom always runs.
     */
    fun releaseCallResources() {
        val roomHandler = VoiceCallState.roomController
        roomHandler?.setLocalAudioMute(true)
        roomHandler?.setVolume(0)
        roomHandler?.stopLocalPreview()
        ImConnectionManager.getInstance().leaveRoom()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun onMessageEvent(event: RoomMessageEvent) {
        // parseInt throws NumberFormatException when eventid is not numeric.
        val what = Integer.parseInt(event.eventid)

        // Both gift event ids forward the payload to sendVoiceGift; a missing field becomes an
        // empty string, or 0 for count, through the opt methods.
        if (what == ImEvent.VIDEO_SEND_GIFT.eventId || what == ImEvent.VOICCE_VOICE_SEND_GIFT.eventId) {
            MDLog.i("---------->", "receive sendgift event")
            val jsonObject = JSONObject(event.dataString)
            val category = jsonObject.optString("category")
            val productId = jsonObject.optString("productId")
            val count = jsonObject.optInt("count")
            sendVoiceGift(category, productId, count)
        } else if (what == 1514) {
            MDLog.i("---------->", "receive exitroom event")
            endCall("2")
        } else if (what == 50000008) {
            endCall("2")
        }
    }

    @SuppressLint("CheckResult")
    private fun sendVoiceGift(category: String?, productId: String?, count: Int) {
        // The gift fields go in params, and the extra data in map is sent as one JSON string under
        // "ext".
        val params = HashMap<String, Any?>()
        val map = HashMap<String, Any>()
        map["callTraceId"] = MatchmakerConstants.cachedLoginToken
        map["sceneType"] = 1
        map["innerSource"] = "from_voicce"
        // A fresh random id from 0 to 999999999 is drawn for each request.
        map["generate_id"] = Random().nextInt(1000000000)
        map["channelKey"] = ApiHelper.channel_key

        // The A/B strategy is added only when the config holds a non-empty String under
        // "ab_strategy".
        if (AutoPollingManager.getInstance().abConfig != null) {
            val abConfig = AutoPollingManager.getInstance().abConfig["ab_strategy"]
            if (abConfig is String && abConfig != null) {
                if (StringUtils.isNotEmpty(abConfig)) {
                    map["_ab_strategy_"] = abConfig
                }
            }
        }

        // Both !! throw when the field is null; requestCallGift checks matchType but the socket
        // gift path does not.
        params["scene_id"] = VoiceCallState.nickname!!
        params["remote_id"] = VoiceCallState.matchType!!
        params["category"] = category
        params["gift_id"] = productId
        params["num"] = count
        params["ext"] = Gson().toJson(map)

        var tsStart = TimeUtils.currentTimestamp()
        ApiHelper.getGiftService().sendGift(params as MutableMap<String, Any>?)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleNoToast())
            .subscribe(Consumer {
                MatchLogger.logImCost("---------->", "sendVoiceGift success start: $tsStart end: ${TimeUtils.currentTimestamp()}", "imCost", true)
                // The balance is parsed to a long, becoming 0 on failure, and a value below
                // heartCount shows the low-balance toast.
                val balance = NumberParser.parseLongOrZero(it.balance)
                if (balance < VoiceCallState.heartCount) {
                    ToastUtil.show("余额不足，请及时充值")
                }
            }, Consumer {
                MDLog.i("---------->", "sendRealGift failed")
                ToastUtil.show(it.message)
                it.printStackTrace()
            })
    }

    /**
     * Can be called repeatedly; it does nothing if the poll was never subscribed or is already
     * disposed.
     */
    private fun cancelPolling() {
        if (pollDisposable != null && !pollDisposable!!.isDisposed) {
            pollDisposable!!.dispose()
        }
    }
}
