/*
 * Drives a live room screen by reusing the RoomHandler held in RoomSession, or creating one, and
 * turning each view action into a string-keyed request map sent through that handler with a
 * RoomCallback. Results come back through the nullable SeatGuardView. Room requests read roomId,
 * slot and source, so updateSeatUser must run before start() or the maps carry empty strings.
 * start() joins the room, then fetches extended room info over HTTP, copies fields from the join
 * payload into it and hands the merged RoomResponse to the view. Seat and queue listings call
 * ApiHelper directly, with results delivered on the schedulers set by TheadHelper.
 */
package com.pelrotia.matchmaker.hongniang.room.presenter

import android.annotation.SuppressLint
import android.widget.FrameLayout
import com.google.gson.Gson
import com.talvetra.baseroom.AppContext
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.baseroom.json.RoomJsonMessage
import com.talvetra.baseroom.im.handler.RoomMessageHandler
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.EmptyRoomBean
import com.pelrotia.matchmaker.bean.GuardListResponse
import com.pelrotia.matchmaker.bean.RefreshSeatInfo
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyFilterManager
import com.pelrotia.matchmaker.hongniang.room.seat.contract.SeatGuardContract.SeatGuardPresenter
import com.pelrotia.matchmaker.hongniang.room.seat.contract.SeatGuardContract.SeatGuardView
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager
import com.pelrotia.matchmaker.hongniang.utils.CallbackManager
import com.pelrotia.matchmaker.hongniang.utils.MediaEventHandler
import com.pelrotia.matchmaker.hongniang.utils.MediaEventHandler.MediaCallback
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.httpimpl.IBaseRoomHttp
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import org.json.JSONObject

/**
 * Besides the presenter contract, this class is the MediaCallback given to the MediaEventHandler
 * that init installs on the room handler.
 */
class MarchRoomPresenter(marchRoomView: SeatGuardView) : SeatGuardPresenter, MediaCallback {
    /**
     * Kept nullable so every callback reaches the view through a safe call.
     */
    private var view: SeatGuardView? = marchRoomView
    /**
     * True only when init found an existing RoomHandler in RoomSession and reused it; isMicOn()
     * returns this flag.
     */
    var roomJoined: Boolean = false
    /**
     * Sent as "slot" in the join request; updateSeatUser stores an empty string when no slot is
     * given.
     */
    private var slot: String = ""
    /**
     * Assigned only when the join result code is 0 and the payload parses; its ext is then
     * replaced with the merged ExtBean.
     */
    var roomResponse: RoomResponse? = null
        set(roomResponse) {
            field = roomResponse
        }
    /**
     * Empty until updateSeatUser runs; room requests and queue queries put it in their maps.
     */
    private var roomId: String = ""

    /**
     * Either a new handler registered in RoomSession or the one already stored there, so it can
     * outlive this presenter.
     */
    private var roomManager: RoomHandler? = null
    /**
     * Sent as "source" on join; the value "from_push" also switches outerSource to "push".
     */
    private var source: String = ""

    /**
     * A handler already stored in RoomSession is re-attached with the extra false argument and
     * roomJoined is set to true; otherwise a fresh one is created and attached.
     */
    init {
        if (RoomSession.getInstance().roomView == null) {
            roomManager = RoomHandler()
            RoomSession.getInstance().attachRoomView(roomManager)
            roomJoined = false
        } else {
            roomManager = RoomSession.getInstance().roomView
            RoomSession.getInstance().attachRoomView(roomManager, false)
            roomJoined = true
        }
        // Runs on both paths, so a reused handler also gets a MediaEventHandler bound to this
        // instance.
        roomManager?.setMediaHandler(MediaEventHandler(this))
        this.view?.setPresenter(this)
        // Repeated on every construction, installing a new IBaseRoomHttp instance on AppContext
        // each time.
        AppContext.getInstance().setRoomHttp(IBaseRoomHttp())
    }

    override fun setMicEnabled(enabled: Boolean) {
        // Inverts the flag: enabled true sends mute false.
        roomManager?.setLocalAudioMute(!enabled)
    }

    /**
     * Reads the join flag from init, not the handler's audio state.
     */
    override fun isMicOn(): Boolean = roomJoined

    override fun getRoomContext(): RoomHandler? = roomManager


    override fun initRoomData() {
        // Does the same as release(): it stops the local preview.
        roomManager?.stopLocalPreview()
    }

    override fun onRoomEvent(packet: RoomJsonMessage) {
        // Passes the message to the handler unchanged.
        roomManager?.sendMessage(packet)
    }

    override fun onUserJoin(remoteUid: String) {
        val map: MutableMap<String, String> = HashMap()
        map["remoteUid"] = remoteUid
        // The result goes to OpenMicCallback, which shows a toast only on code 0.
        roomManager?.openMicrophone(map, OpenMicCallback())
    }

    override fun onUserLeave(reason: String) {
        val map: MutableMap<String, String> = HashMap()
        map["reason"] = reason
        map["roomId"] = roomId
        // The kicked notice appears only when the handler returns a result string and
        // CallbackManager has no listener registered; every other outcome just hides loading.
        roomManager?.exitRoom(map, object : RoomCallback {
            override fun callbackOb(i: Int, s: String?, roomInfoResult: String?) {
                if (roomInfoResult != null && CallbackManager.getInstance()
                        .getListener() == null
                ) {
                    view?.showKickedNotice(roomInfoResult)
                } else {
                    view?.hideLoading()
                }
            }

            override fun callback(i: Int, errmsg: String?, errdata: Map<String, Any>?) {}
        })
    }

    override fun firstRemoteVideoDecodedOfUid(id: Int) {
        view?.firstRemoteVideoDecodedOfUid(id)
    }

    override fun changeSeatState(uid: String, micStatus: Int) {
        // uid must parse as an Int or toInt throws. The seat view is detached from its current
        // parent before it is shown, because an Android view can have only one parent; the cast
        // assumes that parent is a FrameLayout.
        if (roomManager?.getSeatView(uid.toInt()) != null) {
            if (roomManager?.getSeatView(uid.toInt())?.parent != null) {
                (roomManager?.getSeatView(uid.toInt())
                    ?.parent as FrameLayout).removeAllViews()
            }
        }
        // Called even when the handler has no seat view for this uid, so the view may receive
        // null.
        view?.showSeatView(roomManager?.getSeatView(uid.toInt()), micStatus)
    }

    @SuppressLint("CheckResult")
    override fun getRoomSeatInfo(roomId: String, seatId: String) {
        // The response is read as a raw JSON string rather than through ResponseTransformer, and
        // errors are dropped in the empty lambda.
        ApiHelper.getApiService().getRoomSeatInfo("getRoomSeatInfo", roomId)
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                { s ->
                    val data = JSONObject(s)
                    // optInt returns 0 when "ec" is missing, so a response without it is treated
                    // as success.
                    val ec = data.optInt("ec")
                    if (ec == 0) {
                        view?.showUserInfo(data.optString("data"), seatId)
                    }
                }
            ) { throwable -> }
    }

    override fun clearSeats() {
        // refreshViews runs before the request and initViews runs when it returns, whatever the
        // result.
        view?.refreshViews()
        val map: MutableMap<String, String> = HashMap()
        map["roomId"] = roomId
        roomManager?.cancelApplyUpSeat(map, object : RoomCallback {
            override fun callbackOb(i: Int, s: String?, roomInfoResult: String?) {
                view?.initViews()
                // Codes 0 and 462 both turn the mic state off; any other code shows the returned
                // message.
                if (i == 0 || i == 462) {
                    view?.setMicState(false)
                } else {
                    ToastUtil.show(s)
                }
            }

            override fun callback(i: Int, errmsg: String?, errdata: Map<String, Any>?) {}
        })
    }

    override fun muteUser(reason: String) {
        val map: MutableMap<String, String> = HashMap()
        map["reason"] = reason
        // ErrorToastCallback reacts only through callback(), toasting the message on a non-zero
        // code; its callbackOb is empty.
        roomManager?.leaveSeat(map, ErrorToastCallback())
    }


    // 申请连线
    override fun setSeatCount(upWay: Int) {
        // upWay is sent as a decimal string, for example 2 becomes "2"; only code 0 turns the mic
        // state on.
        val map: MutableMap<String, String> = HashMap()
        map["roomId"] = roomId
        map["upWay"] = upWay.toString()
        roomManager?.applyUpSeat(map, object : RoomCallback {
            override fun callbackOb(i: Int, s: String?, roomInfoResult: String?) {
                if (i == 0) {
                    view?.setMicState(true)
                } else {
                    ToastUtil.show(s)
                }
            }

            override fun callback(i: Int, errmsg: String?, errdata: Map<String, Any>?) {}
        })
    }


    override fun sendGift(remoteUid: String) {
        val map: MutableMap<String, String> = HashMap()
        map["remoteUid"] = remoteUid
        // Sends a muteMicrophone request for remoteUid; CloseMicCallback shows a toast only on
        // code 0.
        roomManager?.muteMicrophone(map, CloseMicCallback())

    }

    //拉取房间内所有用户信息
    override fun showRoster() {
        // On success the candidate queue query is started first, then the seat info goes to the
        // view. On failure loading is hidden.
        ApiHelper.getApiService().refreshRoomSeatInfo("refreshRoomSeatInfo", roomId)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                { refreshSeatInfo: RefreshSeatInfo? ->
                    hideSeatPanel()
                    view?.refreshSeatInfo(refreshSeatInfo)
                }
            ) { throwable: Throwable -> throwable.toString();view?.hideLoading() }
    }

    //加载候选人队列
    override fun hideSeatPanel() {
        // Requests the first page of the "join" queue, 20 members from index 0; failures are
        // ignored without a toast.
        val map: MutableMap<String, Any?> = HashMap()
        map["action"] = "queryCandidateQueueMember"
        map["queueName"] = "join"
        map["roomId"] = roomId
        map["start"] = 0
        map["limit"] = 20
        ApiHelper.getApiService().queryCandidateQueueMember(map)
            .compose(ResponseTransformer.handleNoToast())
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                { infosBean -> view?.showGuardList(infosBean) }
            ) { throwable -> }
    }


    @SuppressLint("CheckResult")
    override fun start() {
        // Views are refreshed before joining; initViews runs only once the ext info request
        // succeeds.
        view?.refreshViews()
        val map: MutableMap<String, String> = HashMap()
        map["roomId"] = roomId
        map["mode"] = "angelVideo"
        map["slot"] = slot
        // Client time in epoch milliseconds as a string.
        map["clientTime"] = System.currentTimeMillis().toString()
        map["source"] = source
        // Example: source "from_push" gives outerSource "push"; any other value, including an
        // empty one, uses the main tab from UserManager.
        val outerSource = if (source == "from_push") "push" else UserManager.getInstance()
            .mainTab
        map["outerSource"] = outerSource

        // The user id is set to null when there is no user or no account.
        if (roomManager != null) {
            val user = UserManager.getInstance().user
            roomManager!!.setUserId(
                if (user == null || user.userAccount == null) null else user.userAccount.uid
            )
        }

        roomManager?.joinRoom(map, RoomSocketManager(), object : RoomCallback {
            override fun callbackOb(i: Int, errmsg: String, data: String) {
                // The ext info request is made whatever the join code; the code is only examined
                // once ext arrives, so a failed join still triggers this call.
                ApiHelper.getApiService()
                    .queryRoomExtInfo("queryRoomExtInfo", roomId)
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleNoToast())
                    .subscribe(
                        { ext: RoomResponse.ExtBean? ->
                            view?.initViews()
                            // A new RoomMessageHandler is installed before the code is checked, so
                            // failed and empty-room results install one too.
                            val roomMessageHandler = RoomMessageHandler()
                            roomManager?.setRoomEventListener(roomMessageHandler)
                            when (i) {
                                // If the payload fails to parse, the raw data is logged under
                                // "gsonerror", loading is hidden and nothing more is shown.
                                0 -> try {
                                    roomResponse = Gson().fromJson(data, RoomResponse::class.java)
                                } catch (e: Exception) {
                                    EventLogger.logClickWithSource("gsonerror", data)
                                    view?.hideLoading()
                                    return@subscribe
                                }
                                // An empty room shows the EmptyRoomBean and returns without hiding
                                // loading.
                                404 -> {
                                    val bean =
                                        Gson().fromJson(data, EmptyRoomBean::class.java)
                                    view?.showEmptyRoom(bean)
                                    return@subscribe
                                }
                                else -> {
                                    view?.hideLoading()
                                    ToastUtil.show(errmsg)
                                    return@subscribe
                                }
                            }

                            // Only code 0 reaches this point; the candidate queue load runs
                            // alongside the merge below.
                            hideSeatPanel()
                            // Each field from the join payload's ext is copied onto the fetched
                            // ext, including nulls, so missing join values overwrite fetched ones.
                            // ext must be non-null or the !! throws.
                            val audiences = roomResponse?.ext?.audiences
                            ext!!.setAudiences(audiences)
                            val avatar = roomResponse?.ext?.avatar
                            ext.setAvatar(avatar)
                            val chatNotice = roomResponse?.ext?.chatNotice
                            ext.setChatNotice(chatNotice)
                            val sex = roomResponse?.ext?.sex
                            ext.setSex(sex)
                            val showName = roomResponse?.ext?.showName
                            ext.setShowName(showName)
                            val roomStarValue = roomResponse?.ext?.roomStarValue
                            ext.setRoomStarValue(roomStarValue)
                            val identities = roomResponse?.ext?.identities
                            ext.setIdentities(identities)
                            val iconBorder = roomResponse?.ext?.iconBorder
                            ext.iconBorder = iconBorder
                            // Falls back to 100 when the room has no ext info
                            val candidateQueueLength = roomResponse?.ext?.candidateQueueLength ?: 100
                            ext.setCandidateQueueLength(candidateQueueLength)
                            val quickSendGiftConfig =
                                roomResponse?.ext?.quickSendGiftConfig
                            ext.setQuickSendGiftConfig(quickSendGiftConfig)
                            // The merged ext replaces the one parsed from the join payload before
                            // the room is shown.
                            roomResponse?.setExt(ext)
                            if (view != null) {
                                view!!.showRoomInfo(roomResponse!!)
                            }
                        }
                    ) { throwable -> view?.hideLoading() }
            }

            // The other callback path only hides loading.
            override fun callback(i: Int, errmsg: String, errdata: Map<String, Any>?) {
                view?.hideLoading()
            }
        })
    }


    /**
     * Logs one of two click events depending on whether infor is "userApply".
     */
    override fun swapSeat(seatId: String, infor: String) {
        val map: MutableMap<String, String> = HashMap()
        map["roomId"] = roomId
        map["inviteWay"] = infor
        if (infor == "userApply") {
            EventLogger.logSimpleClick("c_sp006")
        } else {
            EventLogger.logSimpleClick("c_sp008")
        }
        // This handler reacts only in callback(): 409 shows a toast asking to apply again, 0 sets
        // up the seat at seatId, which must parse as an Int, and other codes are ignored.
        roomManager?.rejectInviteUpSeat(map, object : RoomCallback {
            override fun callback(i: Int, errmsg: String?, errdata: Map<String, Any>?) {
                when (i) {
                    409 -> {
                        ToastUtil.show("当前嘉宾已满员，请重新申请连线")
                    }
                    0 -> setSeatIndex(seatId.toInt())
                    else -> {
                    }
                }
            }

            override fun callbackOb(i: Int, s: String?, errmsg: String?) {}
        })
    }

    /**
     * The type is sent as the "flag" string; views refresh before the request and initViews runs
     * when it returns.
     */
    override fun selectSeat(type: Int) {
        view?.refreshViews()
        val map: MutableMap<String, String> = HashMap()
        map["roomId"] = roomId
        map["flag"] = type.toString()
        roomManager?.changeSeatFlag(map, object : RoomCallback {
            override fun callbackOb(i: Int, s: String?, roomInfoResult: String?) {
                view?.initViews()
                if (i != 0) {
                    ToastUtil.show(s)
                }
            }

            override fun callback(i: Int, errmsg: String?, errdata: Map<String, Any>?) {}
        })
    }

    /**
     * Capture starts before any encoding settings are applied.
     */
    override fun setSeatIndex(seatIndex: Int) {
        roomManager?.startMediaCapture()
        val dimension: Int
        val bitrate: Int
        // Seat 0 uses 340 for both values; any other seat uses dimension 440 and bitrate 330.
        // Beauty filter errors are swallowed in both branches.
        if (seatIndex == 0) {
            dimension = 340
            bitrate = 340
            try {
                BeautyFilterManager.applyToRoom(roomManager)
            } catch (e: Exception) {
            }
        } else {
            dimension = 440
            bitrate = 330
            try {
                BeautyFilterManager.applyToRoom(roomManager)
            } catch (e: Exception) {
            }
        }
        // Bitrate is passed first: seat 2 gives setEngineParams(330, 440).
        roomManager?.setEngineParams(bitrate, dimension)
        roomManager?.setMediaFlags(false, false)
        // The preview is detached from its FrameLayout parent so it can be added to the new seat
        // container.
        if (roomManager?.previewView != null) {
            if (roomManager?.previewView?.parent != null) {
                (roomManager?.previewView?.parent as FrameLayout).removeAllViews()
            }
        }
        view?.showSeatView(roomManager?.previewView, seatIndex)
    }

    override fun reportAudioVolumeSpeakers(users: Map<String, String>?) {
        // A null speaker map is dropped without telling the view.
        if (users != null) {
            view?.updateSeatInfos(users)
        }
    }

    /**
     * The room id is kept as given; slot becomes empty when StringUtils.isNotEmpty rejects it, and
     * a null source becomes empty.
     */
    override fun updateSeatUser(roomId: String, slot: String?, source: String?) {
        this.roomId = roomId
        this.slot = if (StringUtils.isNotEmpty(slot)) slot!! else ""
        this.source = source ?: ""
    }

    /**
     * Only the local preview stops; the room is not exited here.
     */
    override fun release() {
        roomManager?.stopLocalPreview()
    }

    override fun reportSeatError() {
        // Queries the first 20 members of the "marry:male" queue, with errors shown through
        // handleResult.
        val map: MutableMap<String, Any?> = HashMap()
        map["action"] = "queryCandidateQueueMember"
        map["queueName"] = "marry:male"
        map["roomId"] = roomId
        map["start"] = 0
        map["limit"] = 20

        ApiHelper.getApiService().queryCandidateQueueMember(map)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                { infosBean: GuardListResponse ->
                    ListUtils.isNotEmpty(infosBean.infos)
                    // The seat count is the sum of both counts, so 3 male and 2 female show 5;
                    // nothing is shown when ext is null.
                    if (infosBean.ext != null) {
                        view?.showSeatCount(infosBean.ext.maleCount + infosBean.ext.femaleCount)
                    }
                }
            ) { throwable: Throwable? -> }
    }

    override fun onStop() {
    }

    /**
     * Shows the error message only on a non-zero code.
     */
    class ErrorToastCallback : RoomCallback {
        override fun callback(i: Int, errmsg: String?, errdata: Map<String, Any>?) {
            if (i != 0) {
                ToastUtil.show(errmsg)
            }
        }

        override fun callbackOb(i: Int, s: String?, errmsg: String?) {}
    }

    /**
     * Shows the mic-on toast on code 0; the other callback ignores every result.
     */
    class OpenMicCallback : RoomCallback {
        override fun callback(i: Int, roomInfoResult: String?, map: Map<String, Any>?) {}
        override fun callbackOb(i: Int, s: String?, roomInfoResult: String?) {
            if (i == 0) {
                ToastUtil.show("您已开启麦克风，房间内的用户可以听到您的发言")
            }
        }
    }

    /**
     * Shows the mic-off toast on code 0; the other callback ignores every result.
     */
    class CloseMicCallback : RoomCallback {
        override fun callback(code: Int, errmsg: String?, errdata: Map<String?, Any?>?) {}
        override fun callbackOb(code: Int, errmsg: String?, callbackdata: String?) {
            if (code == 0) {
                ToastUtil.show("您已关闭麦克风，房间内的用户无法听到您的发言")
            }
        }
    }
}
