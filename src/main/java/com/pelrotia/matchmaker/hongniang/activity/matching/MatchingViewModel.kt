/*
 * Drives the voice quick-match waiting screen. It animates a waiting count and a countdown, then
 * reacts to IM room events to set up a call between the matched pair. Events arrive through
 * EventBus in onMessageEvent, which records the pair ids, calls the call APIs and answers the peer
 * through sendImEvent, so each step on one side triggers the next step on the other. The shared
 * call trace id is kept in MatchmakerConstants.callTraceId and must be set by the call step before
 * confirm, refuse and gift requests can use it. The screen ends by opening the voice chat, by
 * showing the fail screen after a timeout or exhausted retries, or by cancel.
 */
package com.pelrotia.matchmaker.hongniang.activity.matching

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.GiftSendResponse
import com.pelrotia.matchmaker.bean.eventbean.PhoneStop
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.matchvoice.MatchVoiceChatActivity
import com.pelrotia.matchmaker.hongniang.activity.matchvoice.MatchVoiceFailActivity
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.FastClickChecker
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialogUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.Random
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Registered with EventBus from init until onCleared, so it receives room events for the whole
 * time the view model is alive.
 */
class MatchingViewModel : BaseViewModel() {
    var avatar: MutableLiveData<String> = MutableLiveData()
    /**
     * Set to Unit only by a self-initiated cancel; the observer handles leaving the screen, and no
     * server call is made on this path.
     */
    var backData: MutableLiveData<Unit> = MutableLiveData<Unit>()
    /**
     * Empty for female users; male users see the per-minute income text.
     */
    var tip: MutableLiveData<String> = MutableLiveData()
    var content: MutableLiveData<String> = MutableLiveData()
    var timeTip: MutableLiveData<String> = MutableLiveData()
    /**
     * Counts 500 ms ticks of the interval, so tickCount / 2 is roughly the number of whole seconds
     * spent waiting.
     */
    private var tickCount = 0
    /**
     * Start of waiting, used as the base for every c_quickmatch_voice_over duration log.
     */
    private var startTime: Long = 0
    private var myDisposable: Disposable? = null
    private val random = Random()
    /**
     * Starts in 11000..16999 because nextInt(6000) yields 0..5999.
     */
    private var waitingCount = random.nextInt(6000) + 11000
    var roomId: String? = null
    private var roomMode: String? = null
    private var roomServiceType: String? = null
    private var roomSeatId: String? = null
    /**
     * giftNum, giftId, categoryId and minIncome are filled from room or gift events and then read
     * by sendRealGift and startVoiceChat.
     */
    private var giftNum = 0
    private var giftId: String? = null
    private var categoryId = "0"
    private var freeCount = 0
    private var minIncome = 0.0
    /**
     * Ids of the female and male user in the current pairing. Each side picks the other one as its
     * peer by its own gender, and an empty id makes sendImEvent, sendTwiceConfirmCall and
     * sendRefuseCall return without doing anything.
     */
    var femenId = ""
    var manId = ""

    init {
        this.timeTip.value = "预计10秒内匹配到缘分"
        tip.setValue(if (UserManager.isFemale()) "" else "完成速配将获得1.20元/分钟的收益")
        content.setValue(waitingCount.toString() + " 名异性正在等待缘分匹配")
        startTime = System.currentTimeMillis()
        // Must stay paired with the unregister call in onCleared, or the instance keeps receiving
        // events after it is cleared.
        EventBus.getDefault().register(this)

        Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(TheadHelper.applySchedulers())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // onSubscribe runs synchronously inside subscribe, so myDisposable is
                        // already set when add(myDisposable) runs below.
                        myDisposable = d;
                    }

                    override fun onNext(aLong: Long) {
                        // Drifts the count by nextInt(30) - 15, which is -15..14 per tick, so the
                        // number looks alive without trending far.
                        waitingCount += random.nextInt(30) - 15
                        content.setValue(
                                waitingCount.toString() + " 名异性正在等待缘分匹配")

                        tickCount++
                        val ct = tickCount / 2
                        MDLog.e("ssssssssss", ct.toString() + "")
                        // The ranges do not overlap, so the branch order does not matter. For
                        // example, tickCount 7 gives ct 3 and shows a 7-second countdown; ct 15
                        // shows the priority-channel text; ct 45 shows the widening-range text.
                        if (ct in 11..29) {
                            this@MatchingViewModel.timeTip.setValue("您已进入优先匹配通道")
                        } else if (ct in 30..59) {
                            this@MatchingViewModel.timeTip.setValue(
                                    "正在扩大匹配范围")
                        } else if (ct <= 10) {
                            this@MatchingViewModel.timeTip.setValue(
                                    "预计" + (10 - ct).toString() + "秒内匹配到缘分")
                        } else if (ct >= 60) {
                            // At 60 seconds the wait is abandoned: the match is cancelled on the
                            // server, any pending call is refused with source 1, the peer is told,
                            // and the fail screen replaces this one.
                            ToastUtil.show("很遗憾没有匹配到结果，请稍后再试")
                            ApiHelper.getApiService().cancleMatching(1)
                                    .compose(TheadHelper.applySchedulers())
                                    .compose(ResponseTransformer.handleNoToast<Any>())
                                    .subscribe({ }) { }
                            sendRefuseCall("1", UserManager.getInstance().isMale, 1)
                            sendImEvent(ImEvent.VOICCE_MATCHING_SEND_CANCEL_CALL.eventId)
                            startActivity(MatchVoiceFailActivity::class.java, null)
                            finish()
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        add(myDisposable)
    }

    private fun sendTwiceConfirmCall() {
        // Only the female side reaches this method, after the male side has confirmed, so manId
        // must already hold the peer id.
        if (manId.isEmpty()) return
        StatUtil.logClickWithSource("remoteKongtwice1", "xxx+$manId")
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["action"] = "twiceConfirmCall"
        requestMap["callTraceId"] = MatchmakerConstants.callTraceId
        requestMap["remoteUid"] = manId
        requestMap["callType"] = "1"
        // Sends twiceConfirmStatus "0" for the pending trace id; a failed request falls back to
        // refusing the call.
        requestMap["twiceConfirmStatus"] = "0"
        add(
            ApiHelper.getApiService().twiceConfirmCall(requestMap).compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult<Any>())
                .subscribe({ }) { t: Throwable ->
                    MDLog.i("Matching", t.message)
                    sendRefuseCall("1", UserManager.getInstance().isMale)
                }
        )
    }

    /**
     * With isMale true the remote uid is manId, otherwise femenId. The source value goes to the
     * server as a string: 1 from the timeout and cancel paths, 0 by default.
     */
    private fun sendRefuseCall(reason: String, isMale: Boolean = false, source: Int = 0) {
        val remoteUid = if (isMale) manId else femenId
        // There is nothing to refuse until both a peer id and a call trace id exist.
        if (TextUtils.isEmpty(remoteUid) || TextUtils.isEmpty(
                MatchmakerConstants.callTraceId
            )
        ) {
            return
        }
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["action"] = "refuseCall"
        requestMap["callTraceId"] = MatchmakerConstants.callTraceId
        requestMap["remoteUid"] = remoteUid
        requestMap["callType"] = "1"
        requestMap["source"] = source.toString()
        requestMap["reason"] = reason
        add(
            ApiHelper.getApiService().refuseCall(requestMap).compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult<Any>())
                .subscribe({
                    // After a successful refuse the peer is told, and this side goes back to
                    // asking for a room.
                    sendImEvent(
                        ImEvent.VOICCE_MATCHING_RECIVER_REFUSE_CALL.eventId
                    )
                    requestEnterRoom()
                }) { }
        )
    }

    var retryCount = 0
    private fun requestEnterRoom() {
        // Gives up on the fourth attempt. retryCount only grows when a request succeeds, so failed
        // requests do not use up the limit.
        if (retryCount == 4) {
            startActivity(MatchVoiceFailActivity::class.java, null)
            finish()
            return
        }
        val maps: MutableMap<String, Any> = HashMap()
        maps["type"] = 1
        // The two-second delay holds back the result, which spaces out the repeated requests made
        // from the timeout and refuse events.
        add(ApiHelper.getApiService().startEnterRoom(maps).delay(2, TimeUnit.SECONDS).compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleNoToast<Any>())
                .subscribe({ aBoolean ->
                    retryCount = retryCount + 1
                    MDLog.e("Matching", aBoolean.toString())
                }) { throwable -> LoadingDialogUtil.dismissLoading() })
    }


    private fun sendRealGift() {
        MDLog.i("---------->", "sendRealGift start")
        // Returns at once whenever FastClickChecker.tryPass() returns true.
        if (FastClickChecker.tryPass()) return
        val giftMap: MutableMap<String, Any> = HashMap()
        val extMap: MutableMap<String, Any> = HashMap()
        extMap["callTraceId"] = MatchmakerConstants.callTraceId
        extMap["sceneType"] = 2
        extMap["innerSource"] = "from_voicce"
        // Random tag in 0..999,999,999 sent along with the gift ext data.
        extMap["generate_id"] = Random().nextInt(1000000000)
        extMap["channelKey"] = ApiHelper.channel_key
        val config = AutoPollingManager.getInstance().abConfig
        if (config != null) {
            val strategy = config["ab_strategy"]
            // The A/B strategy is added only when it is a non-empty String; other types or empty
            // values are skipped.
            if (strategy != null && strategy is String && StringUtils.isNotEmpty(strategy)) {
                extMap["_ab_strategy_"] = strategy
            }
        }
        // Both roomId and giftId must have been set by the VIDEO_SEND_GIFT branch first, because
        // the !! throws on null.
        giftMap["scene_id"] = roomId!!
        giftMap["remote_id"] = if (UserManager.isFemale()) manId else femenId
        giftMap["category"] = categoryId
        giftMap["gift_id"] = giftId!!
        giftMap["num"] = giftNum
        // ext is sent as a JSON string nested inside the gift request map, not as a nested map.
        val extJsonString = Gson().toJson(extMap)
        giftMap["ext"] = extJsonString
        ApiHelper.getGiftService().sendGift(giftMap).compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleNoToast<GiftSendResponse>())
            .subscribe({ giftSendResponse: GiftSendResponse ->
                val balance = giftSendResponse.balance
                // When the returned balance is below giftNum, the peer is told that the money has
                // run out. For example, a balance of 3 with giftNum 5 sends
                // VIDEO_RECIVER_RECIVE_NO_MONEY.
                if (balance.toLong() < giftNum) {
                    sendImEvent(ImEvent.VIDEO_RECIVER_RECIVE_NO_MONEY.eventId)
                }
            }) { throwable: Throwable ->
                MDLog.i("---------->", "sendRealGift failed")
                // An ApiException with code 508 sends the same no-money event as the low-balance
                // case; any other error is shown as a toast.
                if ((throwable as ApiException).code == 508) {
                    sendImEvent(ImEvent.VIDEO_RECIVER_RECIVE_NO_MONEY.eventId)
                } else {
                    ToastUtil.show(throwable.message)
                    throwable.printStackTrace()
                }
            }
    }

    fun sendImEvent(eventId: Int) {
        val myUid = UserManager.getInstance().user.userAccount
            .uid
        // A female user sends to manId and a male user to femenId, so the message always goes to
        // the other member of the pair.
        val mefrUid = if (UserManager.isFemale()) manId else femenId
        if (mefrUid.isEmpty()) return
        val pcacheMessage: PhotonIMMessage = ChatMessageFactory.createSingleMessage(
            myUid, mefrUid
        )
        val textBody = PhotonIMTextBody()
        // Starts from the shared message params and then marks the map as an event with eventid,
        // trace id and sender profile, so the receiver can route it through RoomMessageEvent.
        val dataMap = ChatMessageFactory.buildMessageParams(
            myUid, mefrUid, "", 1, "", "",
            "2", false, "", ""
        ) as HashMap<String, Any>
        dataMap["_"] = "event"
        dataMap["eventid"] = eventId
        dataMap["callTraceId"] = MatchmakerConstants.callTraceId
        dataMap["avatar"] = UserManager.getInstance().getPassAvatarUrl()
        dataMap["sex"] = UserManager.getInstance().getUser().userProfile
            .sex
        dataMap["name"] = UserManager.getInstance().getUser().userProfile
            .userName
        dataMap["age"] = UserManager.getInstance().getUser().userProfile
            .age
        dataMap["clientTime"] = System.currentTimeMillis().toString()
        // The whole map travels as Gson JSON in the text body content.
        textBody.content = Gson().toJson(dataMap)
        pcacheMessage.body = textBody
        // The send callback only logs, so a failed send is not retried.
        PhotonIMSender.getInstance().sendMessage(
            pcacheMessage
        ) { i, s, s1 -> MDLog.i("match_maker_im", "code->" + i + ":msg->" + s + ":retTime->" + s1) }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. eventid must be numeric text, because toInt is applied before
     * dispatch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(roomMessageEvent: RoomMessageEvent) {
        MDLog.i("sam-->2222---", roomMessageEvent.toString())
        val eventid = roomMessageEvent.eventid.toInt()
        if (eventid == ImEvent.MATCHING_SUCCEED.eventId) {
            // On a match the sender uid is stored as the female id and the receiver uid as the
            // male id; only the female side then starts the call.
            femenId = roomMessageEvent.frUid
            manId = roomMessageEvent.toUid
            if (UserManager.isFemale()) {
                ApiHelper.getApiService().sendCall("sendCall", manId, "callVoice", 1)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({ data ->
                        val callResponse = JSONObject(data)
                        val code = callResponse.optInt("ec")
                        val dataJson = callResponse.optJSONObject("data")
                        val callMsg = callResponse.optString("em")
                        // The response is read by hand: "ec" 0 means success, "data" holds the
                        // payload and "em" holds the message. Success without a callTraceId is
                        // treated like a failure and cancels.
                        if (code == 0) {
                            val callTraceId = dataJson.optString("callTraceId")
                            val versionText = dataJson.optString("versionText")
                            if (StringUtils.isNotEmpty(versionText)) {
                                ToastUtil.show(versionText)
                            }
                            if (!TextUtils.isEmpty(callTraceId)) {
                                freeCount = dataJson.optInt("freeCount")
                                // Storing the trace id in the shared constants is what later
                                // refuse, confirm, twice-confirm and gift requests read.
                                MatchmakerConstants.callTraceId = dataJson.optString("callTraceId")
                                sendImEvent(ImEvent.VOICCE_MATCHING_SEND_CALL.eventId)
                            } else {
                                ToastUtil.show(callMsg)
                                cancel()
                            }
                        } else {
                            ToastUtil.show(callMsg)
                            cancel()
                        }
                    }) { throwable -> cancel() }
            }
        } else if (eventid == ImEvent.MATCHING_TIME_OUT.eventId) {
            // Source 1 in the duration log marks a match timeout.
            StatUtil.logButtonDurationWithSource("c_quickmatch_voice_over", 1, startTime)
            startActivity(MatchVoiceFailActivity::class.java, null)
            finish()
        }
//      女方向男方发送呼叫指令
        else if (eventid == ImEvent.VOICCE_MATCHING_SEND_CALL.eventId) {
            // On the male side the caller in fr is the female, and the male id is this user's own
            // id.
            femenId = roomMessageEvent.fr
            manId = UserManager.getInstance().currentUserHiID
            if (roomMessageEvent.fr.isEmpty()) return
            StatUtil.logClickWithSource("remoteKong2", "xxx+" + roomMessageEvent.fr)
            val requestMap: MutableMap<String, Any> = HashMap()
            requestMap["action"] = "confirmCall"
            requestMap["callTraceId"] = MatchmakerConstants.callTraceId
            requestMap["remoteUid"] = roomMessageEvent.fr
            requestMap["callType"] = "1"
            add(
                ApiHelper.getApiService().confirmCall(requestMap).compose(TheadHelper.applySchedulers())
                    .subscribe({ data ->
                        val callResponse = JSONObject(data)
                        val code = callResponse.optInt("ec")
                        val dataJson = callResponse.optJSONObject("data")
                        if (code == 0) {
                            // freeCount is kept and passed to the voice chat screen by
                            // startVoiceChat.
                            freeCount = dataJson.optInt("freeCount")
                            val versionText = dataJson.optString("versionText")
                            if (StringUtils.isNotEmpty(versionText)) {
                                ToastUtil.show(versionText)
                            }
                            // Confirming tells the female side, which answers with
                            // sendTwiceConfirmCall when this event reaches it.
                            sendImEvent(ImEvent.VOICCE_MATCHING_RECIVER_RECIVE_CAL.eventId)
                        } else {
                            // Both a non-zero "ec" and a request error refuse the call with reason
                            // "1", which in turn asks for a room again.
                            sendRefuseCall("1")
                        }
                    }) { throwable: Throwable? -> sendRefuseCall("1") }
            )
        } else if (eventid == ImEvent.VOICCE_MATCHING_RECIVER_RECIVE_CAL.eventId) {
            // Reached on the female side after the male side has confirmed the call.
            sendTwiceConfirmCall()
        } else if (eventid == ImEvent.VOICCE_VOICE_ENTER_ROOM.eventId) {
            // Source 2 in the duration log marks entering the room.
            StatUtil.logButtonDurationWithSource("c_quickmatch_voice_over", 2, startTime)
            roomId = roomMessageEvent.roomid
            roomMode = roomMessageEvent.mode
            roomServiceType = roomMessageEvent.serviceType
            roomSeatId = roomMessageEvent.seatId
            // Gift settings come from the event's JSON data; minIncome defaults to 0.0 when it is
            // absent.
            val messageData = JSONObject(roomMessageEvent.dataString)
            giftId = messageData.optString("giftID")
            giftNum = messageData.optInt("giftNum")
            categoryId = messageData.optString("categoryID")
            minIncome = messageData.optDouble("minIncome", 0.0)
            // Called last, because it reads the gift fields set just above.
            startVoiceChat(roomMessageEvent)
        } else if (eventid == ImEvent.VOICCE_VOICE_TIME_OUT.eventId) {
            //重试发起请求，入库房
            requestEnterRoom()
        } else if (eventid == ImEvent.VOICCE_MATCHING_RECIVER_REFUSE_CALL.eventId) {
            //返回再次抢单
            requestEnterRoom()
        } else if (eventid == ImEvent.VIDEO_SEND_GIFT.eventId) {
            // Overwrites roomId and the gift fields from the event data before sendRealGift reads
            // them.
            val messageData = JSONObject(roomMessageEvent.dataString)
            roomId = messageData.optString("roomid")
            categoryId = messageData.optString("category")
            giftId = messageData.optString("productId")
            giftNum = messageData.optInt("count")
            sendRealGift()
        }
    }

    @SuppressLint("CheckResult")
    fun startVoiceChat(roomMessageEvent: RoomMessageEvent) {
        // The remote uid handed to the chat screen is the other member of the pair.
        val fonkuid =
                if (UserManager.isFemale()) manId else femenId
        val bundle = Bundle()
        bundle.putString("roomMessageEvent", roomMessageEvent.dataString)
        bundle.putString("remoteUid", fonkuid)
        bundle.putInt("giftNum", giftNum)
        bundle.putString("categoryId", categoryId)
        bundle.putString("giftId", giftId)
        bundle.putDouble("minIncome", minIncome)
        bundle.putInt("freeCount", freeCount)
        startActivity(MatchVoiceChatActivity::class.java, bundle)
        // The matching screen closes once the chat screen has been started.
        finish()
    }

    /**
     * isSelf true only logs the duration with source 0 and emits backData. Otherwise the server
     * match is cancelled, the call is refused, the peer is told and the screen finishes.
     */
    fun cancel(isSelf: Boolean = false) {
        if (isSelf) {
            StatUtil.logButtonDurationWithSource(
                "c_quickmatch_voice_over",
                0,
                startTime
            )
            backData.value = Unit
        } else {
            ApiHelper.getApiService().cancleMatching(1).compose(
                TheadHelper.applySchedulers()
            ).compose(
                ResponseTransformer.handleNoToast<Any>()
            ).subscribe({ success -> }) { throwable -> }
            sendRefuseCall("1", UserManager.getInstance().isMale, 1)
            sendImEvent(ImEvent.VOICCE_MATCHING_SEND_CANCEL_CALL.eventId)
            finish()
            StatUtil.logClick("c_quickmatch_cancel01")
        }
    }

    /**
     * Back navigation counts as a self cancel, so nothing is sent to the server or the peer.
     */
    fun back() {
        cancel(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("DefaultLocale", "SetTextI18n")
    fun onPhoneStop(phoneStop: PhoneStop) {
        // Going to the background ends matching through the full non-self cancel path.
        if (phoneStop.isBackground) {
            cancel()
        }
    }
}
