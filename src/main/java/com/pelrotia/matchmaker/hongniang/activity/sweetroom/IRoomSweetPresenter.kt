/*
 * Runs one sweet-room session for a RoomChatView: start() joins through RoomHandler, then loads
 * extra room info, shows the room and seats, starts media capture and a one-second timer, and
 * onUserLeave() exits and shows the exit summary. A 30-second heartbeat polls room info and, when
 * the reported serverType differs from roomPresenter.rtcUid, refreshChannelInfo3() rejoins the IM
 * channel and restarts media. EventBus room events update the seat map, play gift animations,
 * refresh the channel or trigger an exit. Audio routing switches between speakerphone and earpiece
 * or Bluetooth, and the route is applied again on the first volume report after a channel refresh.
 * replyToUser() must set roomId before start() and before the first heartbeat tick, and release()
 * unregisters from EventBus and clears roomId so the heartbeat stops at its next tick.
 */
package com.pelrotia.matchmaker.hongniang.activity.sweetroom

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.talvetra.baseroom.AppContext
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.baseroom.gift.bean.GiftReceiver
import com.talvetra.baseroom.gift.bean.GiftSenderBean
import com.talvetra.baseroom.gift.bean.SendGiftInfoBean
import com.talvetra.baseroom.utils.NumberParser
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.ChannelInfoBean
import com.pelrotia.matchmaker.bean.ChatItemTagBean
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.room.seat.contract.RoomChatContract
import com.pelrotia.matchmaker.hongniang.socket.room.ImConnectionManager
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager
import com.pelrotia.matchmaker.hongniang.utils.MediaEventHandler
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.httpimpl.IBaseRoomHttp
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * 甜蜜房 Presenter：进出房间、心跳、计时及音频路由
 */
class IRoomSweetPresenter(private var sweetRoomView: RoomChatContract.RoomChatView) :
    RoomChatContract.RoomChatPresenter, MediaEventHandler.MediaCallback {

    /**
     * Owns the room connection, media and gift animation for this session, and every join, exit
     * and media call goes through it.
     */
    private var roomPresenter = RoomHandler()
    private val logTag: String = IRoomSweetPresenter::class.java.name
    /**
     * Empty until replyToUser() sets it. The heartbeat, refreshChannelInfo3() and onUserLeave()
     * all treat an empty value as "not in a room" and do nothing.
     */
    private var roomId: String = ""
    /**
     * Keyed by seatid, so a later entry for the same seat replaces the earlier one. LinkedHashMap
     * keeps seats in the order they were first added.
     */
    private var seatInfos: MutableMap<String, RoomResponse.RoomSeatInfosBean> = LinkedHashMap()
    private var timerDisposable: Disposable? = null
    private var roomResponse: RoomResponse? = null
    private var audioManager: AudioManager? = null
    /**
     * After each loadChatTags() call this holds the opposite of the route just applied, so
     * reportAudioVolumeSpeakers() passes !speakerOn to reapply that same route.
     */
    private var speakerOn = false
    /**
     * Set after a channel rejoin and cleared by the first reportAudioVolumeSpeakers() call that
     * follows, so the route is reapplied only once per rejoin.
     */
    private var pendingAudioRoute = false
    /**
     * Tracks the microphone state that clearChat() toggles. refreshChannelInfo3() passes it to
     * setMediaFlags so a rejoin keeps the current mute state.
     */
    private var remoteAudioMuted = false
    private var miniCardRequesting = false
    private var heartbeatDisposable: Disposable? = null
    /**
     * Counts consecutive heartbeat errors with code 103 and is reset by any successful Map
     * response.
     */
    private var retryCount = 0




    /**
     * 取消计时
     */
    private fun disposeTimer() {
        // Disposes only when a timer has been started and is still live, so calling this before
        // startTimer() or twice does nothing.
        timerDisposable?.run {
            if (!isDisposed) {
                timerDisposable?.dispose()
            }
        }
    }


    /**
     * The EventBus registration made here is undone only in release(). The heartbeat starts before
     * roomId is known, so replyToUser() has to run within its first 30 seconds. Passing this to
     * MediaEventHandler is how reportAudioVolumeSpeakers() and the other media callbacks get
     * called.
     */
    init {
        AppContext.getInstance().setRoomHttp(IBaseRoomHttp())
        // Resolves to null when the host activity is already gone, and the audio helpers below
        // read it through audioManager.
        audioManager =
            sweetRoomView.getHostActivity()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        EventBus.getDefault().register(this)
        startHeartbeat()
        roomPresenter.setMediaHandler(
            MediaEventHandler(this))
    }

    /**
     * Does nothing when there is no join response or it has no seats. Only seats with a non-empty
     * uid are added, and empty seats never remove existing entries.
     */
    private fun cacheSeatInfos() {
        if (null == roomResponse || !ListUtils.isNotEmpty(roomResponse!!.roomSeatInfos)
        ) {
            return
        }
        for (bean in roomResponse!!.roomSeatInfos) {
            if (null != bean && StringUtils.isNotEmpty(bean.uid)) {
                seatInfos[bean.seatid] = bean
            }
        }
    }

    /**
     * Returns false if the device has no Bluetooth adapter.
     */
    private fun isBluetoothHeadsetConnected(): Boolean {
        return BluetoothAdapter.getDefaultAdapter()
            ?.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
    }

    private fun isWiredHeadsetOn(): Boolean {
        return audioManager?.isWiredHeadsetOn!!

    }

    /**
     * 每 30 秒查询一次房间信息，服务类型变化时刷新频道
     */
    @SuppressLint("CheckResult")
    private fun startHeartbeat() {
        // The first tick arrives 30 s after subscription, not immediately.
        val observable = Observable.interval(30 * 1000, TimeUnit.MILLISECONDS)
        val observer = object : HnObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                heartbeatDisposable = d
            }

            override fun onHnNext(t: Any) {
                val activity = sweetRoomView.getHostActivity()
                // Returning after disposal means that once roomId is cleared by release() or the
                // activity finishes, polling stops and nothing here restarts it.
                if (TextUtils.isEmpty(roomId) || null == activity || activity.isFinishing
                ) {
                    disposeHeartbeat()
                    return
                }

                val requestApi = ApiHelper.getApiService()
                    .userRoomInfo(mapOf("roomId" to roomId))
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                requestApi.subscribe(Consumer { response ->
                    if (response is Map<*, *>) {
                        retryCount = 0
                        if (!TextUtils.equals(
                                response?.get("serverType").toString(),
                                roomPresenter.rtcUid
                            )
                        ) {
                            // refreshChannelInfo3() fetches the channel again and compares
                            // serverType itself, so a stale heartbeat value alone does not force a
                            // rejoin.
                            refreshChannelInfo3()
                        }
                    }
                }, Consumer { throwable ->
                    if (throwable is ApiException) {
                        // Codes 404 and 408 finish the host activity on the first occurrence.
                        if (throwable.code == 404 || throwable.code == 408) {
                            val currentActivity = sweetRoomView.getHostActivity()!!
                            if (!currentActivity.isFinishing) {
                                currentActivity.finish()
                            }
                        } else if (throwable.code == 103) {
                            // The check happens before the increment. With counts 0, 1 and 2, the
                            // third consecutive 103 error finishes the activity.
                            if (retryCount >= 2) {
                                val currentActivity = sweetRoomView.getHostActivity()!!
                                if (!currentActivity.isFinishing) {
                                    currentActivity.finish()
                                }
                            }
                            retryCount++
                        }
                    }
                })
            }
        }
        observable.compose(TheadHelper.applySchedulers())
            .subscribe(observer)
    }

    /**
     * Copies the event into a SendGiftInfoBean for RoomHandler's animation. An empty sender or
     * receiver avatar is replaced by a fixed default image.
     */
    private fun handleGiftEvent(giftEvent: RoomMessageEvent) {
        val giftInfo = SendGiftInfoBean()
        giftInfo.videoGiftInfo = giftEvent.vgift_info
        giftInfo.gift_color = giftEvent.gift_color
        giftInfo.giftNum = giftEvent.num
        giftInfo.id = giftEvent.id
        val receiver =
            GiftReceiver()
        if (StringUtils.isNotEmpty(giftEvent.receiver.avatar)) {
            receiver.avatar = giftEvent.receiver.avatar
        } else {
            receiver.avatar =
                "https://cdn.example/default_avatar.png"
        }
        receiver.id = giftEvent.receiver.uid
        receiver.name = giftEvent.receiver.name
        giftInfo.receiver = receiver
        giftInfo.pagInfo = giftEvent.luckyGiftEffect
        val sender =
            GiftSenderBean()
        if (StringUtils.isNotEmpty(giftEvent.sender.avatar)) {
            sender.avatar = giftEvent.sender.avatar
        } else {
            sender.avatar =
                "https://cdn.example/default_avatar.png"
        }
        // When the gift comes from seat "0", the event's uid (not sender.uid) is stored as the
        // session owner id.
        if (giftEvent.seatid == "0") {
            RoomSession.getInstance().ownerId = giftEvent.uid
        }
        sender.momoid = giftEvent.sender.uid
        sender.name = giftEvent.sender.name
        giftInfo.sender = sender
        giftInfo.effectNum = giftEvent.vgift_info.effectNum
        roomPresenter.showGiftAnimation(giftInfo)
    }

    /**
     * Rejoins only when the fetched serverType differs from rtcUid. Errors are swallowed by the
     * empty consumer.
     */
    private fun refreshChannelInfo3() {
        if (TextUtils.isEmpty(roomId)) {
            return
        }
        val rq = ApiHelper.getApiService()
            .refreshChannelInfo("refreshChannelInfo", roomId)
        rq.compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(Consumer { response ->
                val channelInfoBean = response as ChannelInfoBean?
                if (null != channelInfoBean && !TextUtils.equals(
                        channelInfoBean.serverType,
                        roomPresenter.rtcUid
                    )
                ) {
                    ImConnectionManager.getInstance()
                        .joinRoom(
                            roomId,
                            NumberParser.parseIntOrZero(channelInfoBean!!.serverType)
                        )
                    roomPresenter.setChannelInfo(channelInfoBean)
                    roomPresenter.startMediaCapture()
                    roomPresenter.setMediaFlags(true, remoteAudioMuted)
                    // Makes the next volume report reapply the current speaker route on the new
                    // channel.
                    pendingAudioRoute = true
                }
            }, Consumer { })
    }

    /**
     * true selects normal mode with speakerphone on and Bluetooth SCO stopped. false selects
     * in-communication mode and starts SCO only when a Bluetooth headset is connected. Any error
     * is logged and otherwise ignored.
     */
    private fun setSpeakerOn(isOn: Boolean) {
        try {
            audioManager!!.isSpeakerphoneOn = isOn
            if (isOn) {
                audioManager!!.mode = AudioManager.MODE_NORMAL
                audioManager!!.isBluetoothScoOn = false
                audioManager!!.stopBluetoothSco()
            } else {
                audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
                if (isBluetoothHeadsetConnected()) {
                    audioManager!!.isBluetoothScoOn = true
                    audioManager!!.startBluetoothSco()
                }
            }
        } catch (ex: Throwable) {
            MDLog.d(logTag, ex.message)
        }
    }

    /**
     * Emits 0, 1, 2 … once per second on the main thread, with the first value after one second.
     * Each value is passed to showCountdown() as the elapsed tick count.
     */
    private fun startTimer() {
        Observable.interval(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    MDLog.d(logTag, "onSubscribe")
                    timerDisposable = d
                }

                override fun onNext(t: Any) {
                    MDLog.d(logTag, "starTimer" + t)
                    val baseOb = sweetRoomView.getHostActivity()
                    if (null != baseOb && !baseOb.isFinishing) {
                        sweetRoomView.showCountdown((t as Long))
                    } else {
                        // Stops the timer itself once the host activity is gone, so no further
                        // countdown updates reach a finished screen.
                        disposeTimer()
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    override fun initRoomData() {}
    /**
     * Toggles the audio route. nextOn is true only with no wired or Bluetooth headset and
     * speakerOn true. For example, with no headset and speakerOn false, nextOn is false and
     * speakerOn becomes true, and the next call yields nextOn true. While a headset is connected,
     * nextOn stays false.
     */
    override fun loadChatTags() {
        val nextOn = !isWiredHeadsetOn() && !isBluetoothHeadsetConnected() && speakerOn
        speakerOn = !nextOn
        // When rtcUid parses to 3, the value goes to setVideoEnabled instead of the speakerphone.
        if (3 == NumberParser.parseIntOrZero(roomPresenter.rtcUid)) {
            roomPresenter.setVideoEnabled(nextOn)
        } else {
            setSpeakerOn(nextOn)
        }
        try {
            if (null == sweetRoomView.getHostActivity() || sweetRoomView.getHostActivity()?.isFinishing!!) return
            sweetRoomView.setRouletteEnabled(nextOn)
        } catch (ex: Exception) {
            MDLog.d(logTag, ex.message)
        }
    }

    @SuppressLint("CheckResult")
    override fun sendChatMessage(toUid: String) {
        // miniCardRequesting is set here and cleared when the request finishes, so only one
        // request runs at a time.
        if (!UserFormatUtils.isUidAboveThreshold(toUid) || miniCardRequesting) return
        miniCardRequesting = true
        val rq =
            ApiHelper.getApiService().getUserChatMiniCard("getUserChatMiniCard", toUid)
        rq.compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(Consumer { response ->
                miniCardRequesting = false
                // Responses of any other type are dropped without updating the view.
                if (response is ChatItemTagBean) {
                    sweetRoomView.showChatTag(response as ChatItemTagBean)
                }
            }, Consumer { miniCardRequesting = false })
    }

    override fun onUserJoin(remoteUid: String) {}
    /**
     * Sends the exit request with roomId and reason. Only the string callback is handled, and it
     * does nothing once the host activity is gone.
     */
    override fun onUserLeave(reason: String) {
        MDLog.d(logTag, "disConnect$reason")
        if (StringUtils.isEmpty(roomId)) {
            return
        }
        val logoff: MutableMap<String, String> =
            HashMap()
        logoff["roomId"] = roomId
        logoff["reason"] = reason
        roomPresenter.exitRoom(logoff, object : RoomCallback {
            override fun callback(
                errcode: Int,
                errmsg: String,
                response: Map<String, Any>
            ) {
            }

            override fun callbackOb(errcode: Int, errmsg: String, response: String) {
                MDLog.e(logTag, "exitRoom---callback$response")
                MDLog.e(logTag, "exitRoom---errmsg$errmsg")
                MDLog.e(logTag, "exitRoom---errcode$errcode")
                val baseOb = sweetRoomView.getHostActivity()
                if (null != baseOb && !baseOb.isFinishing) {
                    baseOb.runOnUiThread {
                        try {
                            // Stops the countdown and clears pending RoomHandler requests before
                            // showing the exit result.
                            disposeTimer()
                            roomPresenter.clearRequests()
                            if (StringUtils.isNotEmpty(response)) {
                                // Shows the three dating values only when the response has a
                                // sweetModelExit object. optString gives "" for any missing field.
                                // Otherwise the loading view is just hidden.
                                val result = JSONObject(response).optJSONObject("sweetModelExit")
                                if (null != result) {
                                    val datingGiftMoney = result.optString("datingGiftMoney")
                                    val datingGiftMoneyIntegral =
                                        result.optString("datingGiftMoneyIntegral")
                                    val datingTimeInterval = result.optString("datingTimeInterval")
                                    sweetRoomView.showChatMessage(
                                        datingGiftMoney,
                                        datingGiftMoneyIntegral,
                                        datingTimeInterval
                                    )
                                } else {
                                    sweetRoomView.hideLoading()
                                }
                            } else {
                                sweetRoomView.hideLoading()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    /**
     * Public so the heartbeat can stop itself. Repeated calls do nothing after the first disposal.
     */
    fun disposeHeartbeat() {
        if (null != heartbeatDisposable) {
            if (!heartbeatDisposable?.isDisposed!!) {
                heartbeatDisposable?.dispose()
            }
        }
    }

    /**
     * Delivered on the main thread. Unknown or missing event ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RoomMessageEvent?) {
        if (null == event) {
            return
        }
        event.eventid?.let {
            when(it){
                "476" -> refreshChannelInfo3()

                "501" -> {
                    // An event without a seat id ends handling for the whole event.
                    if (StringUtils.isEmpty(event.seatid)) {
                        return
                    }
                    val roomSeatInfosBean =
                        RoomResponse.RoomSeatInfosBean()
                    roomSeatInfosBean.seatid = event.seatid
                    roomSeatInfosBean.uid = event.uid
                    roomSeatInfosBean.sex = event.sex
                    roomSeatInfosBean.avatar = event.avatar
                    roomSeatInfosBean.name = event.name
                    roomSeatInfosBean.location = event.city
                    roomSeatInfosBean.age = event.age.toInt()
                    roomSeatInfosBean.iconBorder = event.iconBorder
                    roomSeatInfosBean.iconUrl = event.iconUrl
                    // Adds or replaces that seat's entry, and the full map is then shown again.
                    seatInfos[event.seatid] = roomSeatInfosBean
                    sweetRoomView.showSeatInfos(seatInfos)
                }
                "523" -> refreshChannelInfo3()
                "1514" -> {
                    // Runs the same exit path as a normal leave, with reason "13".
                    onUserLeave("13")
                }

                "1527" -> {
                    handleGiftEvent(event)
                }

                else -> {}
            }
        }
    }

    /**
     * Clearing roomId also makes the next heartbeat tick dispose itself, and makes later refresh
     * or leave calls return early.
     */
    override fun release() {
        EventBus.getDefault().unregister(this)
        roomId = ""
    }

    override fun firstRemoteVideoDecodedOfUid(uid: Int) {}
    /**
     * Acts only after a channel rejoin. !speakerOn reapplies the route last chosen by
     * loadChatTags(), and when loadChatTags() has never run, speakerOn is false so speakerphone is
     * turned on.
     */
    override fun reportAudioVolumeSpeakers(params: Map<String, String>?) {
        if (pendingAudioRoute) {
            if (3 == NumberParser.parseIntOrZero(roomPresenter.rtcUid)) {
                roomPresenter.setVideoEnabled(!speakerOn)
            } else {
                setSpeakerOn(!speakerOn)
            }
            pendingAudioRoute = false
        }
    }

    /**
     * roomId must already be set by replyToUser(). The user id is set on RoomHandler before
     * joining.
     */
    override fun start() {
        sweetRoomView.refreshViews()
        val params: MutableMap<String, String> =
            HashMap()
        params["roomId"] = roomId
        params["clientTime"] = System.currentTimeMillis().toString() + ""
        val mainTab = UserManager.getInstance().mainTab
        params["outerSource"] = mainTab
        roomPresenter.userId = UserManager.getInstance().currentUserHiID
        roomPresenter.joinRoom(params, RoomSocketManager(), object : RoomCallback {
            override fun callback(errcode: Int, errmsg: String, response: Map<String, Any>) {
                MDLog.d(logTag, "enterRoom-----$response, errmsg-----$errmsg, errcode-----$errcode")
            }

            @SuppressLint("CheckResult")
            override fun callbackOb(errcode: Int, errMsg: String, response: String) {
                val baseOb = sweetRoomView.getHostActivity()
                if (null == baseOb || baseOb.isFinishing) {
                    return
                }
                // On a successful join, the room response is parsed and room ext info is fetched.
                // The view is initialised only after that fetch succeeds, and a failed fetch just
                // hides loading.
                if (errcode == 0) {
                    roomResponse = Gson().fromJson(response, RoomResponse::class.java)
                    val rq = ApiHelper.getApiService()
                        .queryRoomExtInfo("queryRoomExtInfo", roomId)
                    rq.compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleNoToast())
                        .subscribe(Consumer<Any> { response ->
                            val extBean =
                                response as RoomResponse.ExtBean
                            sweetRoomView.initViews()
                            if (errcode == 0) {
                                if (null != roomResponse && null != roomResponse!!.ext) {
                                    // Only isOpenPackageGift is copied from the ext request, and
                                    // only when the join response already has an ext object.
                                    roomResponse?.ext?.isOpenPackageGift = extBean.isOpenPackageGift
                                }
                                sweetRoomView.showRoomInfo(roomResponse)
                                // Seats are cached before showSeatInfos() so the view gets the
                                // seats from the join response. Media capture and the timer start
                                // only after that.
                                cacheSeatInfos()
                                sweetRoomView.showSeatInfos(seatInfos)
                                roomPresenter.startMediaCapture()
                                roomPresenter.setMediaFlags(true, false)
                                startTimer()
                            } else {
                                sweetRoomView.hideLoading()
                                ToastUtil.show(errMsg)
                            }
                        }, Consumer { sweetRoomView.hideLoading() })
                } else {
                    // A failed join shows the server message and hides loading, so the timer and
                    // media never start.
                    ToastUtil.show(errMsg)
                    sweetRoomView.hideLoading()
                }
            }
        })
    }

    override fun selectChatTag(tagId: String?) {}
    /**
     * Only stores roomId, and the heartbeat, start() and exit requests all read it.
     */
    override fun replyToUser(roomId: String) {
        this.roomId = roomId
    }

    override fun getRoomContext(): RoomHandler? {
        return roomPresenter
    }

    /**
     * Toggles the local microphone. Starting from false, muteMicrophone is called, the flag
     * becomes true, and setLocalAudioMute(true) and setChatEnabled(true) follow. The next call
     * opens the microphone and sets everything back to false.
     */
    override fun clearChat() {
        val params: MutableMap<String, String> =
            HashMap()
        val uid = UserManager.getInstance().currentUserHiID
        params["remoteUid"] = uid
        if (remoteAudioMuted) {
            roomPresenter.openMicrophone(params, null)
        } else {
            roomPresenter.muteMicrophone(params, null)
        }
        remoteAudioMuted = !remoteAudioMuted
        roomPresenter.setLocalAudioMute(remoteAudioMuted)
        sweetRoomView.setChatEnabled(remoteAudioMuted)
    }

}
