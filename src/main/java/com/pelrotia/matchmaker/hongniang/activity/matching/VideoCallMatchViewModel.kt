/*
 * Runs the waiting screen of a video quick match and the call handshake that follows it. From
 * construction, a 500 ms ticker refreshes a drifting count of matching users and a stage tip, and
 * after 60 seconds it cancels and opens the failure page. Progress arrives as RoomMessageEvent,
 * ConfirmCallEvent and PhoneStop on EventBus: a match result leads a female user to sendCall, a
 * received call leads to confirmCall, and a room entry opens VideoCallActivity, while refusals and
 * timeouts loop through refresh. Each step tells the peer through sendMsg, and the call id shared
 * by reject, sendMsg and sendRealGift lives in MatchmakerConstants.callTraceId, which a successful
 * sendCall sets.
 */
package com.pelrotia.matchmaker.hongniang.activity.matching

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.google.gson.Gson
import com.talvetra.baseroom.utils.NumberParser
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.ConfirmCallEvent
import com.pelrotia.matchmaker.bean.GiftSendResponse
import com.pelrotia.matchmaker.bean.SendCallV2Bean
import com.pelrotia.matchmaker.bean.eventbean.PhoneStop
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.HiGameKit
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity
import com.pelrotia.matchmaker.hongniang.activity.matchvoice.MatchVoiceFailActivity
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonAuthDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.HashMap
import java.util.Random
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class VideoCallMatchViewModel : BaseViewModel() {
    /**
     * Room fields are filled by the enter-room event just before the video page opens; roomId is
     * also overwritten by the gift event and then read with !! in sendRealGift.
     */
    private var roomId: String? = null
    private var roomMode: String? = null
    private var roomServiceType: String? = null
    private var roomSeatId: String? = null
    private var giftId: String? = null
    /**
     * Per-minute love cost taken from the server's count field; onSendGiftSuccess compares the
     * remaining balance against it.
     */
    private var loveCount = 0
    /**
     * Set from the call responses and handed to VideoCallActivity; when it is above zero, a
     * successful gift also logs a paid-gift stat.
     */
    var freeCount = 0
    /**
     * Counts successful startEnterRoom retries; refresh gives up and shows the failure page once
     * it reaches 4.
     */
    private var nowCount = 0
    private var myDisposable: Disposable? = null
    /**
     * Number of 500 ms ticks, so countLoop / 2 is the elapsed whole seconds used for the stage tip
     * and the 60 second limit.
     */
    private var countLoop = 0
    private var giftNum = 0
    private var minIncome = 0.0
    private val random = Random()
    /**
     * Starting count shown to the user, from 11000 to 16999, since nextInt(6000) yields 0 to 5999.
     */
    private var matchingCount = random.nextInt(6000) + 11000
    /**
     * manId and womanId are filled from matching events; reject and jumpVideoCallPage choose
     * between them by gender.
     */
    private var manId = ""
    private var womanId = ""
    /**
     * Sender returned by the call responses and echoed as senderID in every IM event.
     */
    private var senderId = ""
    /**
     * Peer uid used by sendCall, confirmCall, sendRealGift and as the target of every sendMsg; it
     * stays empty until a matching event sets it.
     */
    private var remoteUid = ""
    private var newbieText = ""

    var avatar: MutableLiveData<String> = MutableLiveData()

    /**
     * Emitted only by cancel(true), so the view can close itself without any server-side cancel.
     */
    var backData: MutableLiveData<Unit> = MutableLiveData()

    var tip: MutableLiveData<String>

    /**
     * 是否打开播放器
     */
    var isPlayerOpen: MutableLiveData<Boolean> = MutableLiveData(true)

    private var categoryId = "0"

    /**
     * Filled from the sendCall response; it goes to the failure page as text, to VideoCallActivity
     * as a float, and into every IM event.
     */
    var price = 0.0

    /**
     * Creation time; every c_quickmatch_video_over duration stat measures from this moment.
     */
    var time: Long = System.currentTimeMillis()

    var content: MutableLiveData<String>

    var timeTip: MutableLiveData<String>

    // The layout binding reads the texts and clicks under these names: the title is the male
    // income tip, the count the matching-count text; the avatar toggles the ringtone.
    fun getTitle(): MutableLiveData<String> = tip
    fun getSubtitle(): MutableLiveData<String> = timeTip
    fun getCount(): MutableLiveData<String> = content
    fun onCloseClick() = back()
    fun onActionClick() = switchPlayer()

    /**
     * The tip is fixed at creation, so a gender change afterwards would not update it.
     */
    init {
        // Female users get an empty income tip; only male users see the income line.
        tip = MutableLiveData(if (HiGameKit.isFemale()) "" else "完成速配将获得收益")
        this.content = MutableLiveData<String>().apply { value = "$matchingCount 名异性正在视频速配" }
        this.timeTip = MutableLiveData<String>().apply { value = "预计10秒内匹配到视频对象" }
        EventBus.getDefault().register(this)
        // The ticker sets LiveData through .value, which Android allows only on the main thread,
        // so the schedulers applied here must deliver onNext there.
        val observable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(TheadHelper.applySchedulers())
        observable.subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                // Kept so the ticker can be added to the view model's disposables right after
                // subscribe returns.
                myDisposable = d
            }

            override fun onNext(aLong: Long) {
                // Drifts by -15 to 14 per tick (nextInt(30) - 15), so the count wanders instead of
                // staying fixed.
                matchingCount += random.nextInt(30) - 15
                content.value = "$matchingCount 名异性正在视频速配"
                countLoop++

                val count = countLoop / 2
                // Stages: 0-10 s counts down to 0, 11-29 s shows the priority channel, 30-59 s
                // shows a widening range, and from 60 s the match gives up.
                if (count <= 10) {
                    timeTip.value = "预计${10 - count}秒内匹配到视频对象"
                } else if (count in 11..29) {
                    timeTip.value = "您已进入优先匹配通道"
                } else if (count in 30..59) {
                    timeTip.value = "正在扩大匹配范围"
                } else if (count >= 60) {
                    ToastUtil.show("很遗憾没有匹配到结果，请稍后再试")
                    StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "1")
                    ApiHelper.getApiService().cancleMatching(2)
                            .compose(TheadHelper.applySchedulers())
                            .compose(ResponseTransformer.handleNoToast())
                            .subscribe({}, {})
                    // reject returns silently if no peer id or callTraceId exists yet, which is
                    // the usual case when no match ever arrived.
                    reject("1", HiGameKit.getInstance().isMale, 1)
                    sendMsg(ImEvent.VOICCE_MATCHING_SEND_CANCEL_CALL.eventId)
                    jumpMatchEndPage()
                }
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
        addDisposable(myDisposable)
    }

    /**
     * Second confirmation, triggered by the receive-call IM event or a ConfirmCallEvent; with no
     * womanId yet there is nothing to confirm, so it stops.
     */
    private fun twiceConfirmCall() {
        if (womanId.isEmpty()) {
            return
        }
        // Same call type 3 as confirmCall and sendCallV2, so all steps of one call describe it
        // alike.
        val callType = 3
        addDisposable(ApiHelper.getApiService()
                .twiceConfirmCallV2(womanId, callType, MatchmakerConstants.callTraceId)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(Consumer { bean -> onTwiceConfirmSuccess(bean) }, Consumer { throwable -> onTwiceConfirmFail(throwable) }))
    }

    /**
     * Parses the raw confirmCallV2 reply by hand; a JSONException thrown here inside the Rx
     * Consumer is routed to onConfirmCallFail instead of crashing.
     */
    @Throws(Exception::class)
    private fun onConfirmCallResponse(s: String) {
        MDLog.i("---------->", "confirmcall success")
        val jsonObject = JSONObject(s)
        val ec = jsonObject.optInt("ec")
        val data = jsonObject.optJSONObject("data")
        val em = jsonObject.optString("em")
        when (ec) {
            // Success stores the sender and the prices, then tells the peer that the video call
            // was received.
            0 -> {
                senderId = data.optString("sender")
                loveCount = data.optInt("count")
                freeCount = data.optInt("freeCount")
                sendMsg(ImEvent.VIDEO_MATCHING_RECIVE_CAL_VIDEO.eventId)
            }

            50150 -> {
                StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
                reject("1", false, 0)
                ToastUtil.show(em)
            }

            // This ec shows a recharge dialog with the per-minute cost from count, yet rejects the
            // call at once without waiting for the user's choice.
            50146 -> {
                StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
                loveCount = data.optInt("count")
                val title = "你的爱心余额不足"
                val message = "发起视频聊天需支付${loveCount}爱心/分钟，马上充值或免费赚爱心,和对方进入1对1私密聊天吧!"
                CommonDialogs2.showCommonDialog(HiGameKit.getTopActivity(),
                        title,
                        message,
                        "立即充值", "",
                        object : CommonDialogs2.DialogActionListener {
                            override fun positiveClick() {
                                // The top activity is cast to AppCompatActivity to reach its
                                // fragment manager; another activity type would make the cast
                                // throw.
                                val fragmentManager = (HiGameKit.getTopActivity() as AppCompatActivity).supportFragmentManager
                                RechargeDialogFragment.showRechargeDialog(
                                        RechargeDialogFragment.PayCallback { response -> onPayResponse(response) },
                                        "",
                                        "from_videochat_calling",
                                        HiGameKit.getTopActivity() as AppCompatActivity,
                                        11032)
                            }

                            override fun negativeClick() {}
                        })

                // Reject with defaults, so the refusal targets manId with source 0.
                reject("1", false, 0)
            }

            else -> {
                StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
                reject("1", false, 0)
                ToastUtil.show(em)
            }
        }
    }

    private fun onPayResponse(response: WxChatEvent.PayResponse) {
        val status = response.status
    }

    private fun onTwiceConfirmSuccess(bean: Any?) {
        MDLog.i("---------->", "twiceConfirmCall success")

    }

    private fun onConfirmCallFail(throwable: Throwable?) {
        throwable?.printStackTrace()
        MDLog.i("---------->", "confirmcall faild $throwable")
    }

    /**
     * A failed second confirmation ends the call: it logs source "3" and refuses toward the peer
     * chosen by the user's gender.
     */
    private fun onTwiceConfirmFail(throwable: Throwable?) {
        StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
        MDLog.i("---------->", "twiceConfirmCall faild $throwable")
        throwable?.printStackTrace()
        reject("1", HiGameKit.getInstance().isMale, 0)
    }

    /**
     * Opens MatchVoiceFailActivity with matchType 2 and price as text, for example "0.0" when no
     * call was priced, then closes this screen.
     */
    private fun jumpMatchEndPage() {
        val bundle = Bundle()
        bundle.putInt("matchType", 2)
        bundle.putString("price", price.toString() + "")
        startActivity(MatchVoiceFailActivity::class.java, bundle)
        finish()
    }

    /**
     * Confirms toward remoteUid, which the send-call event has just set; the reply is a raw
     * string, parsed by onConfirmCallResponse rather than a response transformer.
     */
    private fun confirmCall() {
        val traceId = MatchmakerConstants.callTraceId
        val callType = 3
        MDLog.i("---------->", "confirm traceId $traceId")

        // Added to the view model's disposables, so a reply arriving after the screen is cleared
        // is dropped.
        addDisposable(ApiHelper.getApiService()
                .confirmCallV2(remoteUid, callType, traceId)
                .compose(TheadHelper.applySchedulers())
                .subscribe(Consumer {
                    onConfirmCallResponse(it)
                }, Consumer {
                    onConfirmCallFail(it)
                }))
    }

    /**
     * Retry step after a refusal or timeout: while fewer than four retries have succeeded, it asks
     * the server to enter a room again and delivers the reply 2 seconds later.
     */
    private fun refresh() {
        // nowCount only grows by one, so the equality check is reached exactly after the fourth
        // successful retry.
        if (nowCount == 4) {
            StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
            jumpMatchEndPage()
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        map["type"] = 2
        // delay postpones the result 2 seconds, so retries never run back to back.
        addDisposable(ApiHelper.getApiService()
                .startEnterRoom(map)
                .delay(2, TimeUnit.SECONDS)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleNoToast())
                .subscribe(Consumer { o -> onEnterRoomSuccess() }, Consumer { throwable -> onEnterRoomFail() }))
    }

    private fun onEnterRoomSuccess() {
        nowCount++
    }

    /**
     * A failed retry is not counted, so it does not move refresh toward its limit.
     */
    private fun onEnterRoomFail() {
        LoadingDialog.dismissLoading()
    }

    /**
     * Sends refuseCall for the current callTraceId. isMan true targets womanId, false targets
     * manId; with no target or no call id it does nothing. Example: cancel() for a male user
     * passes true, so womanId is refused.
     */
    private fun reject(reason: String, isMan: Boolean = false, source: Int = 0) {
        val remoteUid = if (isMan) {
            womanId
        } else {
            manId
        }
        if (remoteUid.isEmpty()) {
            return
        }
        val callTraceId = MatchmakerConstants.callTraceId
        if (callTraceId.isNullOrEmpty()) {
            return
        }
        val params: MutableMap<String, String> = HashMap()
        params["action"] = "refuseCall"
        params["callTraceId"] = callTraceId
        params["remoteUid"] = remoteUid
        // callType and source are sent as strings, since params is a string map.
        params["callType"] = "1"
        params["source"] = source.toString() + ""
        params["reason"] = reason
        addDisposable(ApiHelper.getApiService().refuseCall(params)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(Consumer { o -> onRefuseSuccess() }, Consumer { throwable -> onRefuseFail(throwable) }))
    }

    /**
     * After the server accepts the refusal, the peer is told and another room entry is tried.
     */
    private fun onRefuseSuccess() {
        sendMsg(ImEvent.VOICCE_MATCHING_RECIVER_REFUSE_CALL.eventId)
        refresh()
    }

    private fun onRefuseFail(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Parses the raw sendCallV2 reply. Only ec 0 stores callTraceId, which reject, sendMsg,
     * confirmCall and sendRealGift read afterwards.
     */
    @Throws(Exception::class)
    private fun onSendCallResponse(s: String) {
        MDLog.i("---------->", "sendcall success")
        val jsonObject = JSONObject(s)
        val ec = jsonObject.optInt("ec")
        val data = jsonObject.optJSONObject("data")
        val em = jsonObject.optString("em")
        when (ec) {
            0 -> {
                // Written to MatchmakerConstants, so it outlives this view model and is also what
                // VideoCallActivity-side code can read.
                MatchmakerConstants.callTraceId = data.optString("callTraceId")
                senderId = data.optString("sender")
                loveCount = data.optInt("count")
                price = data.optDouble("price")
                freeCount = data.optInt("freeCount")
                newbieText = data.optString("newbieText")
                sendMsg(ImEvent.VIDEO_MATCHING_SEND_CALL_VIDEO.eventId)
            }
            // Every failure branch logs c_msg_videochat_fail with its own source value, so the ec
            // that ended the call can be told apart in stats.
            50211, 50150 -> {
                StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
                StatUtil.logClickWithSource("c_msg_videochat_fail", "0")
                ToastUtil.show(em)
                cancel()
            }
            50146 -> {
                StatUtil.logClickWithSource("c_msg_videochat_fail", "5")
                StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
                ToastUtil.show(em)
                cancel()
            }
            50156, 50157 -> {
                ToastUtil.show(em)
                cancel()
                StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
                StatUtil.logClickWithSource("c_msg_videochat_fail", "1")
            }
            50164 -> {
                ToastUtil.show(em)
                cancel()
                StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
                StatUtil.logClickWithSource("c_msg_videochat_fail", "2")
            }
            // This branch opens the real-person auth dialog and does not call cancel(), so the
            // matching screen and ticker keep running.
            50207 -> {
                StatUtil.logClickWithSource("c_msg_videochat_fail", "3")
                StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
                RealPersonAuthDialog.newInstance(6).showDialog((HiGameKit.getTopActivity() as AppCompatActivity).supportFragmentManager)
            }
            else -> {
                StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "3")
                StatUtil.logClickWithSource("c_msg_videochat_fail", "0")
                ToastUtil.show(em)
                cancel()
            }
        }
    }

    /**
     * Any transport failure of sendCall ends the whole match through the non-self cancel path.
     */
    private fun onSendCallFail(throwable: Throwable) {
        MDLog.i("---------->", "sendcall faild")
        val exception = throwable
        exception.printStackTrace()
        cancel()
    }

    private fun logSendResult(code: Int, msg: String, retTime: Long) {
        MDLog.i("match_maker_im", "code->$code:msg->$msg:retTime->$retTime")
    }

    /**
     * Sends the gift the peer asked for in the call's scene; the ext map carries the call id,
     * scene and channel data.
     */
    @SuppressLint("CheckResult")
    private fun sendRealGift(category: String, productId: String, count: Int) {
        MDLog.i("---------->", "sendRealGift start")
        val gift: MutableMap<String, Any> = HashMap()
        val extra: MutableMap<String, Any> = HashMap()
        val callTraceId = MatchmakerConstants.callTraceId
        extra["callTraceId"] = callTraceId
        extra["sceneType"] = 2
        extra["innerSource"] = "from_video"
        // Random id from 0 to 999,999,999 attached to each gift request.
        extra["generate_id"] = Random().nextInt(1000000000)
        extra["channelKey"] = ApiHelper.channel_key
        // The strategy is added only when abConfig exists and its ab_strategy entry is a non-empty
        // string.
        if (AutoPollingManager.getInstance().abConfig != null) {
            val strategy = AutoPollingManager.getInstance().abConfig["ab_strategy"]
            if (strategy != null && strategy is String && StringUtils.isNotEmpty(strategy)) {
                extra["_ab_strategy_"] = strategy
            }
        }
        extra["pickUpType"] = "0"
        extra["to_role"] = false
        extra["class1"] = "12"
        gift["is_package"] = "0"
        // Throws if no room id has been set; the gift event sets it from its own JSON just before
        // this call.
        gift["scene_id"] = roomId!! // 字符串格式的场景 ID
        gift["remote_id"] = remoteUid
        gift["category"] = category // 礼物类别
        gift["gift_id"] = productId // 字符串格式的礼物品类 ID
        gift["num"] = count // 整型格式的礼物数量
        // ext is sent as a JSON string nested inside the gift map, not as an object.
        val jsonExt = Gson().toJson(extra)
        gift["ext"] = jsonExt
        ApiHelper.getGiftService().sendGift(gift)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(Consumer {
                    onSendGiftSuccess(it)
                }, Consumer { throwable -> onSendGiftFail(throwable) })
    }

    private fun onSendGiftSuccess(response: GiftSendResponse) {
        MDLog.i("---------->", "sendRealGift success")
        if (freeCount > 0) {
            StatUtil.logButtonClick("c_quickmatch_video_paygift")
        }
        // Example: a balance of 30 with a loveCount of 50 tells the peer that this user is out of
        // money.
        if (NumberParser.parseLongOrZero(response.balance) < loveCount) {
            sendMsg(ImEvent.VIDEO_RECIVER_RECIVE_NO_MONEY.eventId)
        }
    }

    private fun onSendGiftFail(throwable: Throwable) {
        MDLog.i("---------->", "sendRealGift failed")
        val e = throwable as ApiException
        // Code 508 is treated like a low balance and sent to the peer; any other error is shown as
        // a toast.
        if (e.code == 508) {
            sendMsg(ImEvent.VIDEO_RECIVER_RECIVE_NO_MONEY.eventId)
        } else {
            ToastUtil.show(e.message)
            e.printStackTrace()
        }
    }

    /**
     * The close button only asks the view to go back; no cancel request or refusal is sent.
     */
    fun back() {
        StatUtil.logButtonClick("c_quickmatch_cancel02")
        cancel(true)
    }


    /**
     * isSelf true only signals backData; false cancels matching on the server, refuses toward the
     * peer, tells the peer the call was cancelled and finishes.
     */
    fun cancel(isSelf: Boolean = false) {
        if (isSelf) {
            backData.value = Unit
        } else {
            addDisposable(ApiHelper.getApiService().cancleMatching(2)
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleNoToast())
                    .subscribe({}, {}))
            reject("1", HiGameKit.getInstance().isMale, 1)
            sendMsg(ImEvent.VOICCE_MATCHING_SEND_CANCEL_CALL.eventId)
            finish()
        }
    }

    fun switchPlayer() {
        // isPlayerOpen starts as true and is only toggled here, so its value is never null.
        isPlayerOpen.value = !isPlayerOpen.value!!
    }

    @SuppressLint("CheckResult")
    fun jumpVideoCallPage() {
        StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "2")
        val remote = if (HiGameKit.isFemale()) {
            womanId
        } else {
            manId
        }
        VideoCallActivity.startMatchCall(HiGameKit.getTopActivity(), remote, roomId, roomMode, price.toFloat(), freeCount)
        finish()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RoomMessageEvent) {
        // eventid is converted to Int before it is compared with the ImEvent ids; unknown ids are
        // ignored.
        when (event.eventid.toInt()) {
            ImEvent.MATCHING_SUCCEED.eventId -> {
                manId = event.frUid
                womanId = event.toUid
                // Only the female side starts the call, with toUid as the remote; the other side
                // waits for the send-call event.
                if (HiGameKit.isFemale()) {
                    remoteUid = womanId
                    sendCall()
                }
            }
            ImEvent.MATCHING_TIME_OUT.eventId -> {
                StatUtil.logDurationWithSource("c_quickmatch_video_over", time, "1")
                jumpMatchEndPage()
            }
            ImEvent.VIDEO_MATCHING_SEND_CALL_VIDEO.eventId -> {
                // The caller's id becomes manId and the current user becomes womanId before the
                // empty check, so an empty fr still overwrites both.
                manId = event.fr
                womanId = HiGameKit.getInstance().currentUserHiID
                if (event.fr.isEmpty()) {
                    return
                }
                remoteUid = event.fr
                confirmCall()
            }
            ImEvent.VOICCE_MATCHING_RECIVER_RECIVE_CAL.eventId -> {
                twiceConfirmCall()
            }
            // Stores the room and gift settings from the event payload, then leaves for the video
            // page; a malformed dataString throws from the JSONObject constructor.
            ImEvent.VOICCE_VOICE_ENTER_ROOM.eventId -> {
                MDLog.i("---------->", "receive enterRoom event")
                roomId = event.roomid
                roomMode = event.mode
                roomServiceType = event.serviceType
                roomSeatId = event.seatId
                HiGameKit.gpsEnabled = true
                val jsonObject = JSONObject(event.dataString)
                this.giftId = jsonObject.optString("giftID")
                this.giftNum = jsonObject.optInt("giftNum")
                this.categoryId = jsonObject.optString("categoryID")
                this.minIncome = jsonObject.optDouble("minIncome", 0.0)

                // 跳转视频页面
                jumpVideoCallPage()
            }
            ImEvent.VIDEO_SEND_GIFT.eventId -> {
                MDLog.i("---------->", "receive sendgift event")
                // The room id here comes from the payload and replaces any room id stored by the
                // enter-room event.
                val jsonObject = JSONObject(event.dataString)
                roomId = jsonObject.optString("roomid")
                MDLog.i("---------->", "sendgift json parse end")

                val category = jsonObject.optString("category")
                val productId = jsonObject.optString("productId")
                val giftNum = jsonObject.optInt("count")
                sendRealGift(category, productId, giftNum)

            }
            // A timeout and a refusal by the peer both lead to the same retry step.
            ImEvent.VOICCE_VOICE_TIME_OUT.eventId -> {
                refresh()
            }
            ImEvent.VOICCE_MATCHING_RECIVER_REFUSE_CALL.eventId -> {
                refresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("DefaultLocale", "SetTextI18n")
    fun onPhoneStop(phoneStop: PhoneStop) {
        if (phoneStop.isBackground) {
            cancel()
        }
    }

    /**
     * 发送发消息
     */
    fun sendMsg(eventId: Int) {
        val myUid = HiGameKit.getInstance().user.userAccount.uid
        val message = ChatMessageFactory.createSingleMessage(myUid, remoteUid)
        val textBody = PhotonIMTextBody()
        // The cast needs buildMessageParams to return a HashMap; params is then extended with the
        // event fields.
        val params = ChatMessageFactory.buildMessageParams(myUid, remoteUid, "", 1, "", "", "2", false, "", "") as HashMap<String, Any>
        params["_"] = "event"
        params["eventid"] = eventId
        params["callTraceId"] = MatchmakerConstants.callTraceId
        params["avatar"] = HiGameKit.getInstance().passAvatarUrl
        params["sex"] = HiGameKit.getInstance().user.userProfile.sex
        params["name"] = HiGameKit.getInstance().user.userProfile.userName
        params["age"] = HiGameKit.getInstance().user.userProfile.age
        // The client time is sent as a string, in milliseconds.
        params["clientTime"] = "" + System.currentTimeMillis()
        params["price"] = price
        params["senderID"] = senderId
        params["newbieText"] = newbieText
        val json = Gson().toJson(params)
        textBody.content = json
        message.body = textBody
        MDLog.i("---------->", "send IM success")
        // The send result only reaches the log; a failed send is not retried.
        PhotonIMSender.getInstance().sendMessage(message) { i, s, l -> logSendResult(i, s, l) }
    }

    /**
     * Starts the video call toward remoteUid at price 0; the reply is parsed raw by
     * onSendCallResponse.
     */
    fun sendCall() {
        val callType = "callVideo"
        val price = 0
        ApiHelper.getApiService().sendCallV2(remoteUid, callType, 3, price, "")
                .compose(TheadHelper.applySchedulers())
                .subscribe(Consumer { s ->
                    onSendCallResponse(s)
                }, Consumer { throwable -> onSendCallFail(throwable) })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(roomEvent: ConfirmCallEvent) {
        MDLog.i("---------->", "receive ConfirmCall event")
        twiceConfirmCall()
    }
}
