package com.pelrotia.matchmaker.hongniang.room.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.google.gson.Gson
import com.talvetra.baseroom.AppContext
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.baseroom.im.handler.RoomMessageHandler
import com.talvetra.baseroom.json.RoomJsonMessage
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.EmptyRoomBean
import com.pelrotia.matchmaker.bean.GiftListResponse
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.RoomActivity
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyFilterManager
import com.pelrotia.matchmaker.hongniang.room.seat.contract.SeatCountdownContract
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager
import com.pelrotia.matchmaker.hongniang.utils.MediaEventHandler
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.httpimpl.IBaseRoomHttp
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.StringUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Presenter for the seat-countdown room screen. It registers itself with its view on construction,
 * passes seat, microphone and media actions to a RoomHandler, and calls REST endpoints whose
 * results go back to the view.
 */
class MarchRoomPresenter2 constructor(
        private var view: SeatCountdownContract.SeatCountdownView?
) : SeatCountdownContract.SeatCountdownPresenter, MediaEventHandler.MediaCallback {

    /**
     * Preview size for seat 0: setSeatIndex passes 340 as both width and height to
     * setEngineParams.
     */
    private val size = 340
    /**
     * Preview width for any seat other than 0; setSeatIndex pairs it with otherSize, so the
     * preview is 330 wide by 440 high.
     */
    private val size2 = 330
    private val otherSize = 440
    /**
     * Set by selectRouletteItem and sent by start as "source"; the value "from_push" also makes
     * start send "push" as outerSource.
     */
    private var source: String = ""

    /**
     * Created eagerly and never set to null in this class; every call still goes through a safe
     * call.
     */
    private var roomManager: RoomHandler? = RoomHandler()
    /**
     * Filled in start's code-0 branch from the joinRoom data, with its ext replaced by the merged
     * ext-info bean; getRoomResponse and setRoomResponse expose it.
     */
    private var roomResponse: RoomResponse? = null
    /**
     * Empty until updateSeatOwner runs. start, the heartbeat and every seat request read it, so
     * updateSeatOwner must be called before start. The heartbeat stops itself while it is empty.
     */
    private var roomId: String = ""
    /**
     * Taken from updateSeatOwner's advisor argument and sent by start as "slot".
     */
    private var slot: String = ""
    /**
     * Holds -1 until setDuration stores a value, or until setSeatIndex stores the current time for
     * a non-zero seat; getRemainingTime returns it unchanged.
     */
    private var startTime: Long = -1

    /**
     * Installs IBaseRoomHttp in the shared AppContext, so each new presenter replaces whatever
     * HTTP implementation was set before.
     */
    init {
        this.view?.setPresenter(this)
        AppContext.getInstance().setHttpImpl(IBaseRoomHttp())
    }

    /**
     * Captured in onSubscribe so stopHeartbeat can cancel the interval; only the most recent
     * heartbeat subscription is held.
     */
    private var timerDisposable: Disposable? = null

    /***********************定时请求房间信息，防止房间被结束后出现的显示***************************/
    private var retryCount: Int = 0

    /**
     * Polls the room info every 30 seconds, with the first tick after 30 seconds, so the view
     * learns when the room has ended or gone away.
     */
    private fun startHeartbeat() {
        Observable.interval(30000, 30000, TimeUnit.MILLISECONDS)
                .compose(TheadHelper.applySchedulers())
                .subscribe(object : HnObserver<Any>() {
                    override fun onHnNext(o: Any?) {
                        val view = this@MarchRoomPresenter2.view
                        // A missing room id or a detached view makes the timer dispose itself, so
                        // later ticks do nothing.
                        if (TextUtils.isEmpty(roomId) || view == null) {
                            stopHeartbeat()
                            return
                        }
                        // Ticks are skipped while the view is inactive, and the poll keeps
                        // running. Requests are only sent while isViewActive is true.
                        if (!view.isViewActive()) {
                            return
                        }
                        // This inner request's subscription is not kept, so stopHeartbeat cannot
                        // cancel a request that is already in flight.
                        ApiHelper.getApiService().userRoomInfo(hashMapOf("roomId" to roomId))
                                .compose(TheadHelper.applySchedulers())
                                .compose(ResponseTransformer.handleResult())
                                .subscribe({ result ->
                                    if (result is Map<*, *>) {
                                        retryCount = 0
                                        // A missing key gives the text "null", which differs from
                                        // any rtcUid except the literal "null", so the dialog is
                                        // then dismissed.
                                        val serverType = result["serverType"].toString()

                                        // When the server's value differs from the local RTC uid,
                                        // the view is told to dismiss its dialog.
                                        if (!TextUtils.equals(serverType, roomManager?.rtcUid))
                                            view.dismissDialog()
                                    }
                                }, {
                                    // Errors that are not ApiException, such as network failures,
                                    // are ignored and the poll continues.
                                    if (it is ApiException) {
                                        // Codes 404 and 408 close the room on the first
                                        // occurrence.
                                        if (it.code == 404 || it.code == 408) {
                                            view.onRoomClosed()
                                        } else if (it.code == 103) {
                                            // The check runs before the increment, so the third
                                            // consecutive 103 closes the room: the count goes 0→1,
                                            // 1→2, then at 2 onRoomClosed fires. Every 103 after
                                            // that closes it again until a success resets the
                                            // count.
                                            if (retryCount >= 2) view.onRoomClosed()
                                            retryCount++
                                        }
                                    }
                                })
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        timerDisposable = d
                    }
                })
    }

    /**
     * Cancels only the interval; callers must invoke it explicitly, because release and onStop do
     * not.
     */
    fun stopHeartbeat() {
        timerDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    fun getRoomResponse(): RoomResponse? {
        return roomResponse
    }

    fun setRoomResponse(response: RoomResponse?) {
        roomResponse = response
    }

    override fun getRoomContext(): RoomHandler? {
        return roomManager
    }

    /**
     * Only stops the local camera preview; no room state is cleared.
     */
    override fun initRoomData() {
        // 停止预览
        roomManager?.stopLocalPreview()
    }

    override fun onRoomEvent(packet: RoomJsonMessage) {
        roomManager?.sendMessage(packet)
    }

    /**
     * Opens the microphone for the joining remote uid and passes no callback, so the result is not
     * observed.
     */
    override fun onUserJoin(remoteUid: String) {
        val params = HashMap<String, String>().apply {
            put("remoteUid", remoteUid)
        }
        roomManager?.openMicrophone(params, null)
    }

    /**
     * Passes the remote uid to muteMicrophone with no callback.
     */
    override fun sendGift(remoteUid: String) {
        val params = HashMap<String, String>().apply {
            put("remoteUid", remoteUid)
        }
        roomManager?.muteMicrophone(params, null)
    }

    /**
     * NoopCallback discards the exit result, and hideLoading runs at once without waiting for the
     * exit to finish.
     */
    override fun onUserLeave(reason: String) {
        val params = HashMap<String, String>().apply {
            put("reason", reason)
            put("roomId", this@MarchRoomPresenter2.roomId)
        }

        roomManager?.exitRoom(params, NoopCallback())
        view?.hideLoading()
    }

    override fun firstRemoteVideoDecodedOfUid(uid: Int) {
        this.view?.firstRemoteVideoDecodedOfUid(uid)
    }

    override fun changeSeatState(remoteUid: String, seatId: Int) {
        // remoteUid.toInt() throws NumberFormatException for a non-numeric uid.
        this.view?.showSeatView(roomManager?.getSeatView(remoteUid.toInt()), seatId)
    }

    /**
     * Confirms the invite without the "upWay" parameter, because lock is false.
     */
    fun acceptSeatInvite(seatId: String) {
        setSeatLocked(seatId, false)
    }

    /**
     * Mutes the seat's microphone (RoomActivity's RoomSeatMuteTask, for the user's own seat).
     */
    fun muteSeat(seatId: Int) {
        // The seat id is sent as decimal text together with the current roomId; no callback is
        // given, so failures are not reported.
        val params = HashMap<String, String>().apply {
            put("roomId", roomId)
            put("seatId", seatId.toString())
        }
        roomManager?.muteMicrophone(params, null)
    }

    /**
     * Declines the seat invitation (RoomExitConfirmListener's negative button).
     */
    fun cancel() {
        // Delegates to resetCountdown, which refreshes the view and sends rejectInviteUpSeat.
        resetCountdown()
    }

    /**
     * Speaker volume reports are ignored.
     */
    override fun reportAudioVolumeSpeakers(map: Map<String, String>?) {
    }

    @SuppressLint("CheckResult")
    override fun getRoomSeatInfo(outerRoomId: String, seatId: String) {
        ApiHelper.getApiService()
                .getRoomSeatInfo("getRoomSeatInfo", outerRoomId)
                .compose(TheadHelper.applySchedulers())
                .subscribe({ s1 ->
                    val json = JSONObject(s1)
                    // Only ec 0 is handled. A parse failure from JSONObject is routed by RxJava to
                    // the empty error handler, so nothing reaches the view.
                    if (json.optInt("ec") == 0) {
                        // The "data" field is forwarded as raw text; optString yields an empty
                        // string when it is absent.
                        val us = json.optString("data")
                        this.view?.showUserInfo(us, seatId)

                    }
                }, { })
    }

    /**
     * Withdraws a pending request to go on a seat. The view is refreshed before the request and
     * re-initialised in the callback, whatever the result code.
     */
    fun clearSeats() {
        this.view?.refreshViews()
        val params = HashMap<String, String>().apply {
            put("roomId", roomId)
        }


        roomManager?.cancelApplyUpSeat(params, object : RoomCallback {
            override fun callbackOb(code: Int, msg: String?, data: String?) {
                this@MarchRoomPresenter2.view?.initViews()

                // Code 462 is handled the same way as success: the mic state is cleared and no
                // toast is shown.
                if (0 == code || 462 == code) {
                    view?.setMicState(false)
                } else {
                    ToastUtil.show(msg)
                }
            }

            override fun callback(code: Int, msg: String?, map: Map<String, Any>?) {
            }
        })
    }

    /**
     * Sends leaveSeat with the reason. Its result is read from callback, not callbackOb, and only
     * a non-zero code is shown to the user.
     */
    override fun muteUser(reason: String) {
        val params = HashMap<String, String>().apply {
            put("reason", reason)
        }
        roomManager?.leaveSeat(params, object : RoomCallback {
            override fun callback(code: Int, msg: String?, map: Map<String, Any>?) {
                if (code != 0) {
                    view?.showMessage(msg)
                }
            }

            override fun callbackOb(code: Int, msg: String?, data: String?) {
            }
        })
    }

    /**
     * Requests a seat with "upWay" set to type; on code 0 the view's mic state turns on, and any
     * other code shows the server message.
     */
    override fun setSeatCount(type: Int) {
        val params = HashMap<String, String>().apply {
            put("roomId", roomId)
            put("upWay", type.toString())
        }
        roomManager?.applyUpSeat(params, object : RoomCallback {
            override fun callbackOb(code: Int, msg: String?, data: String?) {
                if (0 == code) {
                    view?.setMicState(true)
                } else {
                    ToastUtil.show(msg)
                }
            }

            override fun callback(code: Int, msg: String?, map: Map<String, Any>?) {
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun start() {
        startHeartbeat()
        this.view?.refreshViews()
        val params = HashMap<String, String>().apply {
            put("roomId", roomId)
            put("mode", "maker")
            put("slot", slot)
            put("clientTime", System.currentTimeMillis().toString())
            put("source", source)
            // Example: with source "from_push" this sends "push"; with any other source it sends
            // the user's current main tab.
            put("outerSource", if (source == ("from_push")) "push" else UserManager.getInstance().mainTab)
        }
        roomManager?.setUserId(UserManager.getInstance().user.userAccount.uid)
        roomManager?.setMediaHandler(MediaEventHandler(this@MarchRoomPresenter2))
        roomManager?.joinRoom(params, RoomSocketManager(), object : RoomCallback {
            // Both follow-up requests are sent whatever the join code is; the code is examined
            // only after the ext-info response arrives.
            override fun callbackOb(code: Int, msg: String?, data: String?) {
                ApiHelper.getGiftV2Service()
                    .getGiftList(11004)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({ response ->
                        if (response.code == 0) {
                            // Uses the price of the first item in the first gift group. An empty
                            // list makes first() throw, and the error goes to the ignoring
                            // handler, so the view is not updated.
                            view?.showGiftEffect(
                                (response.data as GiftListResponse)
                                    .gift_list
                                    .first()
                                    .list
                                    .first()
                                    .price
                            )
                        }
                    })
                    { ignore -> }

                // The ext-info bean returned here becomes the base into which the join response's
                // ext fields are copied.
                ApiHelper.getApiService()
                    .queryRoomExtInfo("queryRoomExtInfo", this@MarchRoomPresenter2.roomId)
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe({ bean ->
                        view?.initViews()
                        // A new RoomMessageHandler is installed on every successful ext-info
                        // response, before the join code is checked.
                        roomManager?.setRoomEventListener(RoomMessageHandler())
                        when (code) {
                            0 -> {
                                view?.onCountdownFinished()
                                // The join callback's data string is parsed as the room response,
                                // replacing any value stored earlier.
                                this@MarchRoomPresenter2.roomResponse = Gson().fromJson(data, RoomResponse::class.java)
                                val outBean = roomResponse?.ext

                                // Fields from the join response's ext overwrite those of the
                                // ext-info bean, and a missing ext sets them to null.
                                bean.audiences = outBean?.audiences
                                bean.avatar = outBean?.avatar
                                bean.chatNotice = outBean?.chatNotice
                                bean.sex = outBean?.sex
                                bean.showName = outBean?.showName
                                bean.identities = outBean?.identities
                                bean.agoraLog = outBean?.agoraLog
                                // Unlike the other fields, the candidate queue length falls back
                                // to 100 when the ext or its value is missing.
                                bean.candidateQueueLength = outBean?.candidateQueueLength ?: 100
                                bean.groupId = outBean?.groupId
                                bean.groupName = outBean?.groupName
                                bean.groupDesc = outBean?.groupDesc
                                bean.groupFemaleNum = outBean?.groupFemaleNum
                                bean.groupMaleNum = outBean?.groupMaleNum
                                bean.groupIcon = outBean?.groupIcon
                                bean.groupIconStatus = outBean?.groupIconStatus
                                bean.sex = outBean?.sex
                                bean.identities = outBean?.identities
                                bean.iconBorder = outBean?.iconBorder
                                bean.iconUrl = outBean?.iconUrl
                                bean.quickSendGiftConfig = outBean?.quickSendGiftConfig
                                bean.medals = outBean?.medals
                                bean.familyId = outBean?.familyId
                                bean.familyName = outBean?.familyName
                                bean.selfFamilyId = outBean?.selfFamilyId

                                // The merged bean replaces the parsed response's own ext, so the
                                // view receives the combined data.
                                this@MarchRoomPresenter2.roomResponse?.ext = bean

                                view?.showRoomInfo(this@MarchRoomPresenter2.roomResponse!!)
                            }
                            404 -> {
                                // For code 404 the same data string is read as an EmptyRoomBean
                                // instead of a room response.
                                val info = Gson().fromJson(data, EmptyRoomBean::class.java)
                                view?.showEmptyRoom(info)
                            }

                            else -> {
                                // Any other join code hides loading and shows the server message.
                                view?.hideLoading()
                                ToastUtil.show(msg)
                            }
                        }
                    }, {
                        // If ext info fails, loading is hidden and none of the join-code branches
                        // run.
                        view?.hideLoading()
                    })
            }

            // Results that arrive through the map-based callback only hide loading.
            override fun callback(code: Int, msg: String?, map: Map<String, Any>?) {
                view?.hideLoading()
            }
        })
    }


    override fun selectRouletteItem(source: String?) {
        // A null source becomes the text "null" through Kotlin's toString on a nullable value.
        this.source = source.toString()
    }

    override fun release() {
        // Stops only the local preview; the heartbeat keeps running until stopHeartbeat is called.
        roomManager?.stopLocalPreview()
    }

    @SuppressLint("CheckResult")
    override fun showRoster() {
        // On success the refreshed seat info goes to the view; on failure loading is hidden.
        ApiHelper.getApiService().refreshRoomSeatInfo("refreshRoomSeatInfo", roomId)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ view?.refreshSeatInfo(it) }, { view?.hideLoading() })
    }

    override fun showSeatTip(content: String) {
        view?.showMessage(content)
    }

    /**
     * Partly undoes onStop: playback stops, audio is muted only when value is false, video is
     * unmuted, and volume returns to 100.
     */
    override fun setAutoRefresh(value: Boolean) {
        roomManager?.stopMediaPlayback()
        roomManager?.setLocalAudioMute(!value)
        roomManager?.setLocalVideoMute(false)
        roomManager?.setVolume(100)
    }

    override fun onStop() {
        // Mutes local audio and video and sets volume to 0; setAutoRefresh or setMicEnabled
        // restores them.
        roomManager?.setLocalAudioMute(true)
        roomManager?.setLocalVideoMute(true)
        roomManager?.setVolume(0)
    }

    override fun setMicEnabled(value: Boolean) {
        roomManager?.setLocalAudioMute(!value)
    }

    @SuppressLint("CheckResult")
    override fun bindSeatUser(seatId: String, uid: String?) {
        // Asks whether the user is followed. A missing "isFollow" reads as false, and a missing
        // "data" object throws inside the handler, so the update is dropped.
        ApiHelper.getApiService()
                .judgeIsFriend("judgeIsFriend", uid)
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    val json = JSONObject(it)
                    if (json.optInt("ec") == 0) {
                        val data = json.optJSONObject("data")
                        val isFollow = data.optBoolean("isFollow")
                        this.view?.updateUserStatus(seatId, isFollow)
                    }
                }, { })
    }

    @SuppressLint("CheckResult")
    override fun stopCountdown() {
        // Writes the first gift price into the static RoomActivity.DEFAULT_SEAT_ID, which is
        // shared by all instances. Errors and empty lists leave it unchanged.
        ApiHelper.getGiftV2Service()
            .getGiftList(11003)
            .compose(TheadHelper.applySchedulers())
            .subscribe({ response ->
                RoomActivity.DEFAULT_SEAT_ID =
                    (response.data as GiftListResponse)
                        .gift_list
                        .first()
                        .list
                        .first()
                        .price
            })
            { ignore -> }
    }

    /**
     * Returns startTime as stored: -1, the timestamp from setSeatIndex, or the value from
     * setDuration.
     */
    override fun getRemainingTime(): Long {
        return startTime
    }

    /**
     * Example: seat 0 gives a 340×340 preview and leaves startTime alone; seat 3 gives 330×440 and
     * records the current time. Capture starts before the beauty filter and flags are applied, and
     * the preview view is shown before the engine size is set.
     */
    override fun setSeatIndex(seatId: Int) {
        roomManager?.startMediaCapture()
        var w = size
        var h = size

        if (seatId != 0) {
            h = otherSize
            w = size2
            startTime = System.currentTimeMillis()
        }

        BeautyFilterManager.applyToRoom(roomManager)
        roomManager?.setMediaFlags(false, false)

        this.view?.showSeatView(roomManager?.previewView, seatId)
        roomManager?.setEngineParams(w, h)
    }

    /**
     * The view is refreshed before the rejection is sent and re-initialised when it returns; only
     * a non-zero code shows a toast.
     */
    override fun resetCountdown() {
        this.view?.refreshViews()
        val params = HashMap<String, String>().apply {
            put("roomId", roomId)
        }
        roomManager?.rejectInviteUpSeat(params, object : RoomCallback {
            override fun callbackOb(code: Int, msg: String?, data: String?) {
                this@MarchRoomPresenter2.view?.initViews()
                if (0 != code) ToastUtil.show(msg)
            }

            override fun callback(code: Int, msg: String?, map: Map<String, Any>?) {
            }
        })
    }

    /**
     * With lock true, "upWay" is set to "1". On code 0 from the map-based callback, setSeatIndex
     * sets up capture for the seat; seatId.toInt() throws if the id is not numeric.
     */
    override fun setSeatLocked(seatId: String, lock: Boolean) {
        val p = HashMap<String, String>().apply {
            put("roomId", this@MarchRoomPresenter2.roomId)
            put("seatId", seatId)
            if (lock) put("upWay", "1")
        }

        roomManager?.confirmInviteUpSeat(p, object : RoomCallback {
            override fun callback(code: Int, msg: String?, map: Map<String, Any>?) {
                if (code == 0) {
                    setSeatIndex(seatId.toInt())
                } else {
                    this@MarchRoomPresenter2.view?.showMessage(msg)
                }
            }

            override fun callbackOb(code: Int, msg: String?, data: String?) {
            }
        })
    }

    /**
     * The slot is taken from advisor only when StringUtils.trimStringNull accepts it; otherwise it
     * is empty.
     */
    override fun updateSeatOwner(roomId: String, advisor: String) {
        this.roomId = roomId
        slot = if (StringUtils.trimStringNull(advisor)) advisor.toString() else ""
    }

    override fun startCountdown() {
        // Resets the media stream for the seat position held in RoomHandler's static seatPosition.
        roomManager?.resetMediaStream(RoomHandler.seatPosition)
    }

    override fun setDuration(duration: Long) {
        // Overwrites any timestamp that setSeatIndex stored, and getRemainingTime returns the new
        // value.
        this.startTime = duration
    }

    /**
     * Callback that ignores both result forms; onUserLeave uses it so the exit result is
     * discarded.
     */
    class NoopCallback : RoomCallback {
        override fun callback(code: Int, msg: String?, map: MutableMap<String, Any>?) {
        }

        override fun callbackOb(code: Int, msg: String?, data: String?) {
        }
    }
}
