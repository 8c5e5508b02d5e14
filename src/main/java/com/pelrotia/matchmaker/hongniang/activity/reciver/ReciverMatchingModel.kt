/*
 * Runs the incoming-call screen of a voice match. It counts down the answer window, shows a
 * greeting or an income line, and answers or ignores the call through API requests. EventBus room
 * events drive the rest: an enter-room event stores room and gift fields and opens
 * MatchVoiceChatActivity, timeout and refusal events route to reject, and a gift event sends a
 * gift request. Answering as a female user also calls sendCall and, on success, notifies the
 * remote user over IM with sendMsg. initViewModel must set remoteUid before answer, reject,
 * sendMsg or the gift path run, and the EventBus registration made in init is undone in onCleared.
 */
package com.pelrotia.matchmaker.hongniang.activity.reciver

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.eventbean.PhoneStop
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.matchvoice.MatchVoiceChatActivity
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.FastClickChecker
import com.pelrotia.matchmaker.util.MatchLogger
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.TimeUtils
import io.reactivex.Observable
import java.util.HashMap
import java.util.Random
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ReciverMatchingModel : BaseViewModel() {

    /**
     * Filled from the enter-room event's roomid or from the gift payload's roomid, and must be
     * non-null by the time sendRealGift force-unwraps it.
     */
    var roomId: String? = null
    private var roomMode: String? = null
    private var roomServiceType: String? = null
    private var roomSeatId: String? = null
    /**
     * Overwritten by the sendCall response and by the enter-room payload, then passed on to the
     * chat activity.
     */
    private var freeCount: Int = 0
    /**
     * Reading this before initViewModel assigns it throws UninitializedPropertyAccessException, so
     * every request path depends on that call.
     */
    private lateinit var remoteUid: String
    /**
     * Stays "0" until an enter-room or gift event replaces it.
     */
    var categoryId: String = "0" //礼物分类
    private var giftNum = 0
    private var giftId: String? = null

    var ageAddress = MutableLiveData<String>()
    var content = MutableLiveData<String>()
    var dialogData = MutableLiveData<Int>()
    var timeData = MutableLiveData<Int>()
    /**
     * real fires once the countdown reaches zero, and realPerson fires when sendCall returns ec
     * 50146; the view observes both.
     */
    var real = MutableLiveData<Unit>()
    var realPerson = MutableLiveData<Unit>()
    var title = MutableLiveData<String>()
    /**
     * Starts at 8s to match the default of time, so the label is correct before the first tick.
     */
    val leftTitle = MutableLiveData<String>().apply { this.value = "立即接听8s" }
    val random = Random()


    /**
     * Seconds left to answer; it defaults to 8, is replaced by answerTime in initViewModel, and is
     * decremented by the ticker in init.
     */
    private var time = 8

    /**
     * Every assignment rewrites content, so the enter-room event replaces the greeting or price
     * set in init; for example, 0.5 gives "接听收益：0.5元/分钟".
     */
    var minIncome: Double = 0.0
        set(value) {
            field = value
            content.value = "接听收益：${value}元/分钟"
        }

    init {
        // Registration lets onMessageEvent and onPhoneStop receive events; onCleared unregisters.
        EventBus.getDefault().register(this)
        // Ticks once a second from construction, so the countdown can start from the default 8
        // before initViewModel replaces it. Each tick decrements time; with time = 3 the label
        // reads 2s, 1s, 0s, and real fires on the 0s tick and again on every later tick,
        // because time keeps going negative.
        val disposable = Observable.interval(1, TimeUnit.SECONDS)
                .compose(TheadHelper.applySchedulers())
                .subscribe {
                    time--
                    if (time >= 0) {
                        leftTitle.value = "立即接听${time}s"
                    }
                    if (time <= 0) {
                        real.value = Unit
                    }
                }


        // Female users see one of three greetings; nextInt(3) yields 0 to 2, so the index always
        // stays inside strs.
        if (UserManager.isFemale()) {
            val strs = arrayOf("单身女性向你打来", "缘分来电等你接通", "附近的美女打来")
            content.value = strs[random.nextInt(3)]

        } else {
            val dataConfig = UserManager.getInstance().dataConfig
            val sb = StringBuilder()
            val dataConfigConf = dataConfig?.conf
            // Male users see the per-minute price from config voiceMatchPriceFemale, and "0.36元"
            // when the config or its conf is missing; a price of 0.5 becomes "接听收益：0.5元/分钟".
            val conf = if (dataConfig == null || dataConfigConf == null) {
                "0.36元"
            } else {
                sb.append(dataConfigConf.voiceMatchPriceFemale)
                sb.append("元")
                sb.toString()
            }


            content.value = "接听收益：$conf/分钟"
        }
        // Hands the ticker to addDisposable so it is tracked with the model's other subscriptions.
        addDisposable(disposable)

    }

    /**
     * 初始化数据
     */
    fun initViewModel(uid: String, answerTime: Int) {
        remoteUid = uid
        time = answerTime
    }


    /**
     * 开始接通
     */
    fun answer() {
        // Sends answerCall with type 1. On success only female users go on to sendCall; on any
        // failure the screen finishes, and for male users error codes 11072 or 11073 are first
        // reported as c_intive01_on with value 1.
        ToastUtil.show("正在接通中，请稍后~")
        val map = HashMap<String, String>()
        map["remoteUid"] = remoteUid
        map["type"] = "1"
        val disposable = ApiHelper.getApiService().answerCall(map)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    if (UserManager.isFemale()) {
                        ApiHelper.getApiService().sendCall("sendCall", remoteUid, "callVoice", 1)
                                .compose(TheadHelper.applySchedulers())
                                .subscribe({
                                    // The sendCall response is a raw JSON string read by hand: ec
                                    // chooses the branch and em is the message shown to the user.
                                    val jsonObject = JSONObject(it)
                                    val ec = jsonObject.optInt("ec")
                                    val data = jsonObject.optJSONObject("data")
                                    val em = jsonObject.optString("em")
                                    when (ec) {
                                        0 -> {
                                            val callTraceId = data?.optString("callTraceId")
                                            if (StringUtils.isNotEmpty(callTraceId)) {
                                                // The stored callTraceId is read back later as
                                                // callTraceId by twiceConfirmCall, sendMsg and
                                                // sendRealGift.
                                                MatchmakerConstants.cachedLoginToken = callTraceId
                                            }
                                            val versionText = data?.optString("versionText")
                                            if (StringUtils.isNotEmpty(versionText)) {
                                                ToastUtil.show(versionText)
                                            }
                                            // If data is missing, RxJava routes this throw to the
                                            // error consumer below, which only prints the stack
                                            // trace, so no IM event is sent.
                                            freeCount = data?.optInt("freeCount") ?: throw NullPointerException()
                                            // Tells the remote side over IM that the call went
                                            // out.
                                            sendMsg(ImEvent.VOICCE_MATCHING_SEND_CALL.eventId)
                                        }

                                        11062, -> {
                                            ToastUtil.show(em)
                                            StatUtil.logEvent("c_voicematch01_fail02")
                                        }
                                        50150 -> {
                                            ToastUtil.show(em)
                                        }

                                        50146 -> {
                                            realPerson.value = Unit
                                            StatUtil.logEvent("c_voicematch01_fail01")
                                        }
                                        else -> {
                                            ToastUtil.show(em)
                                        }
                                    }
                                }, {
                                    it.printStackTrace()
                                })
                        // Logged as soon as the sendCall request is subscribed, before its result
                        // arrives.
                        StatUtil.logEvent("c_voicematch01_done")
                    }
                }, {
                    if (it is ApiException) {
                        if (!UserManager.isFemale()) {
                            if (it.code == 11072 || it.code == 11073) {
                                StatUtil.reportEventValue("c_intive01_on", "1")
                            }
                        }
                    }
                    finish()
                })
        addDisposable(disposable)
    }

    /**
     * 拒绝
     */
    fun reject() {
        // The toast and finish come before the guard, so the screen closes whether or not the
        // ignoreCall request is sent; that request uses type 1, and its errors are only logged.
        ToastUtil.show("已忽略缘分来电")
        finish()
        if (isReject) {
            return
        }
        val reqMap = HashMap<String, String>()
        reqMap["type"] = "1"
        reqMap["remoteUid"] = remoteUid
        ApiHelper.getApiService().ignoreCall(reqMap)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                }, {
                    MDLog.e("matchingviewmodel", it.message)
                })
    }

    private var isReject = false

    /**
     * 二次确认来电
     */
    private fun twiceConfirmCall() {
        // With an empty remote uid no confirmation request is sent.
        if (remoteUid.isEmpty()) {
            return
        }

        // Reached on the receiver-receive event; it reports twiceConfirmStatus 0 for call type 1,
        // using the cached callTraceId.
        StatUtil.logEventValue("remoteKongtwice2", "xxx+" + this.remoteUid)
        val reqMap = HashMap<String, String>()
        reqMap["action"] = "twiceConfirmCall"
        reqMap["callTraceId"] = MatchmakerConstants.cachedLoginToken
        reqMap["remoteUid"] = remoteUid
        reqMap["callType"] = "1"
        reqMap["twiceConfirmStatus"] = "0"
        val disposable = ApiHelper.getApiService().twiceConfirmCall(reqMap)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                }, {
                    MDLog.i("Matching", it.message)
                })
        addDisposable(disposable)
    }

    /**
     * Builds a single message from the current user to remoteUid. Its text body is the JSON of the
     * parameter map, tagged "_" = "event" with the event id, the callTraceId and the user's
     * avatar, sex, name and age. The send result is only logged.
     */
    fun sendMsg(eventId: Int) {
        val currentUserId = UserManager.getInstance().user.userAccount.uid
        val message = ChatMessageFactory.createSingleMessage(currentUserId, remoteUid)
        val body = PhotonIMTextBody()
        val message2 = ChatMessageFactory.buildMessageParams(currentUserId, remoteUid, "", 1, "", "", "2", false, "", "") as HashMap<String, Any?>
        message2["_"] = "event"
        message2["eventid"] = eventId
        message2["callTraceId"] = MatchmakerConstants.cachedLoginToken
        message2["avatar"] = UserManager.getInstance().passAvatarUrl
        message2["sex"] = UserManager.getInstance().user.userProfile.sex
        message2["name"] = UserManager.getInstance().user.userProfile.userName
        message2["age"] = UserManager.getInstance().user.userProfile.age
        // Client time is sent as epoch milliseconds in string form.
        message2["clientTime"] = "" + System.currentTimeMillis()
        body.content = Gson().toJson(message2)
        message.body = body

        PhotonIMSender.getInstance().sendMessage(message) { code, msg, retMsgTime ->
            MDLog.i("match_maker_im", "11111111111111111code->$code:msg->$msg:retTime->$retMsgTime")
        }
    }


    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. eventid is parsed with parseInt, so a non-numeric id throws
     * NumberFormatException here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: RoomMessageEvent) {
        MDLog.e("messageSingle", messageEvent.toString())
        val eventId = messageEvent.eventid
        when (Integer.parseInt(eventId)) {
            ImEvent.VOICCE_VOICE_ENTER_ROOM.eventId -> {
                roomId = messageEvent.roomid
                roomMode = messageEvent.mode
                roomServiceType = messageEvent.serviceType
                roomSeatId = messageEvent.seatId
                // Keys missing from the JSON fall back to org.json defaults: "" for optString and
                // 0 for optInt.
                val json = JSONObject(messageEvent.dataString)
                giftId = json.optString("giftID")
                giftNum = json.optInt("giftNum")
                freeCount = json.optInt("freeCount")
                categoryId = json.optString("categoryID")
                // Assigning through the setter also updates content.
                minIncome = json.optDouble("minIncome", 0.0)
                // start opens the chat activity and closes this screen.
                this.start(messageEvent)
                if(!UserManager.isFemale()){
                    StatUtil.reportEventValue("c_intive01_on", "0")
                }
            }
            // Timeout, refusal and voice timeout all end in reject, then log the female or male
            // overtime stat.
            ImEvent.MATCHING_TIME_OUT.eventId -> {
                reject()
                if (UserManager.isFemale()) {
                    StatUtil.logEvent("c_voicematch02_overtime")
                } else {
                    StatUtil.reportEvent("c_intive01_overtime")
                }
            }
            ImEvent.VOICCE_MATCHING_RECIVER_REFUSE_CALL.eventId, ImEvent.VOICCE_VOICE_TIME_OUT.eventId -> {
                reject()
                if (UserManager.isFemale()) {
                    StatUtil.logEvent("c_voicematch02_overtime")
                } else {
                    StatUtil.reportEvent("c_intive01_overtime")
                }
            }
            // A cancel from the caller closes the screen without sending ignoreCall.
            ImEvent.VOICCE_MATCHING_SEND_CANCEL_CALL.eventId -> {
                finish()
            }
            ImEvent.VOICCE_MATCHING_RECIVER_RECIVE_CAL.eventId -> {
                twiceConfirmCall()
            }
            ImEvent.VIDEO_SEND_GIFT.eventId -> {
                MatchLogger.logImCost("---------->",
                        "receive sendgift event  本地时间：${TimeUtils.currentTimestamp()} roomId:${messageEvent.roomId} eventId：${messageEvent.eventid}", "imCost", false)

                // The gift payload uses different keys (roomid, category, productId, count) from
                // the enter-room payload, and it overwrites the same room and gift fields.
                val json = JSONObject(messageEvent.dataString)
                roomId = json.optString("roomid")
                categoryId = json.optString("category")
                giftId = json.optString("productId")
                giftNum = json.optInt("count")

                MatchLogger.info("---------->",
                        "sendgift json parse end  本地时间：${TimeUtils.currentTimestamp()} 数据： ${messageEvent.eventid}")



                sendRealGift()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("DefaultLocale", "SetTextI18n")
    fun onPhoneStop(phoneStop: PhoneStop) {
        // Moving the app to the background counts as ignoring the call.
        if (phoneStop.isBackground) {
            reject()
        }
    }

    fun start(messageEvent: RoomMessageEvent) {
        Bundle().apply { this.putString("roomMessageEvent", messageEvent.dataString) }
        // The chat activity receives the raw room payload plus the stored uid, gift and income
        // fields under the keys shown.
        startActivity(MatchVoiceChatActivity::class.java, Bundle().apply {
            this.putString("roomMessageEvent", messageEvent.dataString)
            this.putString("remoteUid", remoteUid)
            this.putInt("giftNum", giftNum)
            this.putString("categoryId", categoryId)
            this.putString("giftId", giftId)
            this.putDouble("minIncome", minIncome)
            this.putInt("freeCount", freeCount)

        })

        finish()
    }

    private fun sendRealGift() {
        MDLog.i("---------->", "sendRealGift start")

        // When FastClickChecker.tryPass() returns true, no gift request is sent.
        if (FastClickChecker.tryPass()) {
            return
        }
        val parameMap: MutableMap<String, Any> = mutableMapOf()
        // This map becomes the JSON string in the ext field of the request.
        val map = mutableMapOf<String, Any>()

        map["callTraceId"] = MatchmakerConstants.cachedLoginToken
        map["sceneType"] = 2

        map["innerSource"] = "from_voicce"

        // A random id from 0 to 999999999 is attached to each request.
        map["generate_id"] = Random().nextInt(1000000000)

        map["channelKey"] = ApiHelper.channel_key

        // ab_strategy is copied only when it is a non-empty string.
        AutoPollingManager.getInstance().abConfig?.let {
            val value = it["ab_strategy"]
            if (value is String && StringUtils.isNotEmpty(value)) {
                map["_ab_strategy_"] = value
            }
        }
        // Throws NullPointerException if no enter-room or gift event has set roomId.
        parameMap["scene_id"] = roomId!!
        parameMap["remote_id"] = remoteUid
        parameMap["category"] = categoryId
        parameMap["gift_id"] = giftId!!
        parameMap["num"] = giftNum
        parameMap["ext"] = Gson().toJson(map)
        ApiHelper.getGiftService().sendGift(parameMap)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleNoToast())
                .subscribe({
                    val balance = it.balance
                    // A balance below the gift count sends the no-money event to the remote side;
                    // for example, balance 3 with giftNum 5 triggers it.
                    if (balance.toLong() < giftNum) {
                        sendMsg(ImEvent.VIDEO_RECIVER_RECIVE_NO_MONEY.eventId)
                    }
                }, { error ->
                    MDLog.i("---------->", "sendRealGift failed")

                    // Error code 508 sends the same no-money event; any other error is shown as a
                    // toast.
                    if ((error as ApiException).code == 508) {
                        sendMsg(ImEvent.VIDEO_RECIVER_RECIVE_NO_MONEY.eventId)
                    } else {
                        ToastUtil.show(error.message)
                        error.printStackTrace()
                    }
                })

    }
}
