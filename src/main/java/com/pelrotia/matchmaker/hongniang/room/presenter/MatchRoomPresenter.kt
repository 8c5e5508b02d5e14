/*
 * Drives one match room screen by binding a SeatRouletteView to a RoomHandler, turning view
 * actions into RoomHandler seat, microphone and exit requests or ApiHelper queries, and pushing
 * the results back into the view. The handler is kept in the RoomSession singleton: one already
 * attached there is reused, and reusedRoom records which case happened. updateSeatUser stores the
 * room id, slot and source that start and the seat requests read, so it has to run first. start
 * joins the room, then loads extension info and merges it with the join response before showing
 * the room. Media events come back through the MediaCallback methods.
 */
package com.pelrotia.matchmaker.hongniang.room.presenter

import android.annotation.SuppressLint

import com.google.gson.Gson
import com.talvetra.baseroom.AppContext
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.baseroom.im.handler.RoomMessageHandler
import com.talvetra.baseroom.json.RoomJsonMessage
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.EmptyRoomBean
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.room.seat.contract.SeatRouletteContract.SeatRoulettePresenter
import com.pelrotia.matchmaker.hongniang.room.seat.contract.SeatRouletteContract.SeatRouletteView
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager
import com.pelrotia.matchmaker.hongniang.utils.CallbackManager
import com.pelrotia.matchmaker.hongniang.utils.MediaEventHandler
import com.pelrotia.matchmaker.hongniang.utils.MediaEventHandler.MediaCallback
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.httpimpl.IBaseRoomHttp
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils

import org.json.JSONObject

class MatchRoomPresenter(marchRoomView: SeatRouletteView) : SeatRoulettePresenter, MediaCallback {

    /**
     * Sent as the join parameter slot; it is unrelated to the slot parameter of changeSeatState.
     */
    private var slot = ""

    /**
     * 打开房间的来源
     */
    private var source = ""

    /**
     * 房间id
     */
    private var roomId = ""

    /**
     * 标记是否复用了房间
     */
    var reusedRoom: Boolean = false

    /**
     * 房间handle控制器
     */
    private var controller: RoomHandler? = null

    /**
     * 房间视图
     */
    private var view: SeatRouletteView? = null

    /**
     * 房间信息
     */
    var roomResponse: RoomResponse? = null

    /**
     * Takes the cached RoomHandler from RoomSession, or creates and attaches a new one, so
     * controller is never null afterwards.
     */
    init {
        view = marchRoomView
        //获取连接的房间
        val cacheView = RoomSession.getInstance().roomView
        if (cacheView == null) {
            controller = RoomHandler()
            RoomSession.getInstance().attachRoomView(controller)
            reusedRoom = false
        } else {
            controller = cacheView
            // The cached handler is attached again with false, and reusedRoom becomes true, which
            // isRouletteOn returns.
            RoomSession.getInstance().attachRoomView(cacheView, false)
            reusedRoom = true
        }
        // Each construction installs a new MediaEventHandler around this presenter, so media
        // events reach the MediaCallback methods below.
        controller?.setMediaHandler(MediaEventHandler(this))
        view?.setPresenter(this)
        AppContext.getInstance().setRoomHttp(IBaseRoomHttp())
    }

    override fun initRoomData() {
        controller?.stopLocalPreview()
    }

    override fun onRoomEvent(jsonMessage: RoomJsonMessage) {
        controller?.sendMessage(jsonMessage)
    }

    /**
     * Opens the microphone for remoteUid; OpenMicCallback toasts only on code 0.
     */
    override fun onUserJoin(remoteUid: String) {
        val mParams = HashMap<String, String>()
        mParams["remoteUid"] = remoteUid
        controller?.openMicrophone(mParams, OpenMicCallback())
    }

    override fun onUserLeave(reason: String) {
        val mParams = HashMap<String, String>()
        mParams["reason"] = reason
        mParams["roomId"] = roomId
        controller?.exitRoom(mParams, object : RoomCallback {
            override fun callback(code: Int, errorMsg: String?, data: Map<String, Any>?) {}
            override fun callbackOb(code: Int, errorMsg: String?, data: String?) {
                // The kicked notice needs both non-null data and no CallbackManager listener;
                // otherwise loading is only hidden.
                if (data != null && CallbackManager.getInstance().listener == null) {
                    this@MatchRoomPresenter.view?.showKickedNotice(data)
                } else {
                    this@MatchRoomPresenter.view?.hideLoading()
                }
            }
        })
    }

    override fun firstRemoteVideoDecodedOfUid(uid: Int) {
        view?.firstRemoteVideoDecodedOfUid(uid)
    }

    override fun changeSeatState(uid: String, slot: Int) {
        // uid must parse as an Int, so toInt throws NumberFormatException for input such as "12a".
        view?.showSeatView(controller?.getSeatView(uid.toInt()), slot)
    }

    /**
     * Reports only reusedRoom, which is fixed in the constructor.
     */
    override fun isRouletteOn(): Boolean = reusedRoom

    @SuppressLint("CheckResult")
    override fun getRoomSeatInfo(roomId: String, seatId: String) {
        // Uses the roomId parameter, not the field. optInt returns 0 when ec is missing, so such a
        // reply also counts as success; errors are ignored.
        ApiHelper.getApiService().getRoomSeatInfo("getRoomSeatInfo", roomId)
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                val jsonRes = JSONObject(it)
                if (jsonRes.optInt("ec") == 0) {
                    val userInfo = jsonRes.optString("data")
                    view?.showUserInfo(userInfo, seatId)
                }
            }, {})
    }

    /**
     * Views are reset first and rebuilt in the callback whatever the code.
     */
    override fun clearSeats() {
        view?.refreshViews()
        val roomMap = HashMap<String, String>()
        roomMap["roomId"] = roomId
        controller?.cancelApplyUpSeat(roomMap, object : RoomCallback {
            override fun callback(code: Int, errorMsg: String?, data: Map<String, Any>?) {}

            override fun callbackOb(code: Int, errorMsg: String?, data: String?) {
                view?.initViews()
                // Codes 0 and 462 both turn the microphone state off; any other code only toasts
                // errorMsg.
                if (code == 0 || code == 462)
                    view?.setMicState(false)
                else
                    ToastUtil.show(errorMsg)
            }
        })
    }

    /**
     * Calls leaveSeat with only the reason and no roomId; RoomRequestCallback reacts through
     * callback, not callbackOb.
     */
    override fun muteUser(reason: String) {
        val roomMap = HashMap<String, String>()
        roomMap["reason"] = reason
        controller?.leaveSeat(roomMap, RoomRequestCallback())
    }

    /**
     * seatid is not sent; the invitation is confirmed for the stored roomId and the result is
     * discarded.
     */
    override fun selectRouletteItem(seatid: String) {
        val roomMap = HashMap<String, String>()
        roomMap["roomId"] = roomId
        controller?.confirmInviteUpSeat(roomMap, NoOpCallback())
    }

    /**
     * seatNo is sent as upWay in decimal, for example 2 becomes "2"; on code 0 the microphone
     * state turns on.
     */
    override fun setSeatCount(seatNo: Int) {
        val roomMap = HashMap<String, String>()
        roomMap["roomId"] = roomId
        roomMap["upWay"] = seatNo.toString()
        controller?.applyUpSeat(roomMap, object : RoomCallback {
            override fun callback(code: Int, errorMsg: String?, data: Map<String, Any>?) {}
            override fun callbackOb(code: Int, errorMsg: String?, data: String?) {
                if (code == 0)
                    view?.setMicState(true)
                else
                    ToastUtil.show(errorMsg)
            }
        })
    }

    /**
     * Mutes the microphone of remoteUid; CloseMicCallback toasts only on code 0.
     */
    override fun sendGift(remoteUid: String) {
        val muteParams = HashMap<String, String>()
        muteParams["remoteUid"] = remoteUid
        controller?.muteMicrophone(muteParams, CloseMicCallback())
    }

    /**
     * On success it reloads the candidate queue before refreshSeatInfo; a failure only hides
     * loading.
     */
    override fun showRoster() {
        ApiHelper.getApiService().refreshRoomSeatInfo("refreshRoomSeatInfo", roomId)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                hideSeatPanel()
                view?.refreshSeatInfo(it)
            }, { view?.hideLoading() })
    }

    /**
     * Loads the first page of the join queue, offset 0 and up to 20 members; failures are ignored.
     */
    override fun hideSeatPanel() {
        val roomMap = HashMap<String, Any?>()
        roomMap["action"] = "queryCandidateQueueMember"
        roomMap["queueName"] = "join"
        roomMap["roomId"] = roomId
        roomMap["start"] = 0
        roomMap["limit"] = 20
        ApiHelper.getApiService().queryCandidateQueueMember(roomMap)
            .compose(ResponseTransformer.handleNoToast())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ view?.showGuardList(it) }, {})
    }

    /**
     * Passing true unmutes local audio, and false mutes it.
     */
    override fun setRouletteEnabled(enable: Boolean) {
        controller?.setLocalAudioMute(!enable)
    }

    override fun getRoomContext(): RoomHandler? = controller

    /**
     * Reacts only in callbackOb on code 0, telling the user that others can no longer hear them.
     */
    private class CloseMicCallback : RoomCallback {
        override fun callback(code: Int, errorMsg: String?, data: Map<String, Any>?) {}
        override fun callbackOb(code: Int, errorMsg: String?, data: String?) {
            if (code == 0) ToastUtil.show("您已关闭麦克风，房间内的用户无法听到您的发言")
        }
    }

    /**
     * On code 0 it tells the user that others can now hear them.
     */
    private class OpenMicCallback : RoomCallback {
        override fun callback(code: Int, errorMsg: String?, data: Map<String, Any>?) {}
        override fun callbackOb(code: Int, errorMsg: String?, data: String?) {
            if (code == 0) ToastUtil.show("您已开启麦克风，房间内的用户可以听到您的发言")
        }
    }

    private class NoOpCallback : RoomCallback {
        override fun callback(code: Int, errorMsg: String?, data: Map<String, Any>?) {}
        override fun callbackOb(code: Int, errorMsg: String?, data: String?) {}
    }

    /**
     * Reacts only in callback, toasting errorMsg for any nonzero code.
     */
    private class RoomRequestCallback : RoomCallback {
        override fun callback(code: Int, errorMsg: String?, data: Map<String, Any>?) {
            if (code != 0) ToastUtil.show(errorMsg)
        }

        override fun callbackOb(code: Int, errorMsg: String?, data: String?) {}
    }

    @SuppressLint("CheckResult")
    override fun start() {
        // Views are reset before joining and rebuilt by initViews once the extension info arrives.
        view?.refreshViews()
        val roomMap = HashMap<String, String>()
        roomMap["roomId"] = roomId
        roomMap["mode"] = "friend"
        roomMap["slot"] = slot
        roomMap["clientTime"] = System.currentTimeMillis().toString()
        roomMap["source"] = source
        // For example, source "from_push" sends outerSource "push"; any other source sends the
        // main tab from UserManager.
        val roomSource = if (source == "from_push") "push"
        else UserManager.getInstance().mainTab
        roomMap["outerSource"] = roomSource

        // The user id is set before joinRoom and is null when no account is loaded.
        controller?.setUserId(UserManager.getInstance().user?.userAccount?.uid)
        controller?.joinRoom(roomMap, RoomSocketManager(), object : RoomCallback {
            // This variant only hides loading; the join outcome is handled in callbackOb.
            override fun callback(code: Int, errorMsg: String, data: Map<String, Any>?) {
                view?.hideLoading()
            }

            override fun callbackOb(code: Int, errorMsg: String, data: String) {
                //执行数据Extra请求
                ApiHelper.getApiService().queryRoomExtInfo("queryRoomExtInfo", roomId)
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleNoToast())
                    .subscribe({
                        view?.initViews()
                        val messageReceiver = RoomMessageHandler()
                        controller?.setRoomEventListener(messageReceiver)
                        if (code != 0) {
                            // Code 404 carries an EmptyRoomBean in data, which is shown instead of
                            // the room.
                            if (code == 404) {
                                val emptyRoomBean =
                                    Gson().fromJson(data, EmptyRoomBean::class.java)
                                view?.showEmptyRoom(emptyRoomBean)
                            } else {
                                view?.hideLoading()
                                ToastUtil.show(errorMsg)
                            }
                        } else {
                            // The queue loads before parsing, so it runs even if parsing then
                            // fails.
                            hideSeatPanel()
                            try {
                                roomResponse = Gson().fromJson(
                                    data,
                                    RoomResponse::class.java
                                )
                            } catch (e: Exception) {
                                // A parse failure logs the raw data and stops without showing the
                                // room.
                                StatUtil.logClickWithSource("gsonerror", data)
                                view?.hideLoading()
                                return@subscribe
                            }
                            // Values from the join response's ext overwrite the extension info,
                            // and missing ones become null; candidateQueueLength falls back to
                            // 100.
                            it.audiences = roomResponse?.ext?.audiences
                            it.avatar = roomResponse?.ext?.avatar
                            it.chatNotice = roomResponse?.ext?.chatNotice
                            it.sex = roomResponse?.ext?.sex
                            it.showName = roomResponse?.ext?.showName
                            it.identities = roomResponse?.ext?.identities
                            it.iconBorder = roomResponse?.ext?.iconBorder
                            it.iconUrl = roomResponse?.ext?.iconUrl
                            it.medals = roomResponse?.ext?.medals
                            it.candidateQueueLength = roomResponse?.ext?.candidateQueueLength ?: 100
                            it.familyName = roomResponse?.ext?.familyName
                            it.familyId = roomResponse?.ext?.familyId
                            it.selfFamilyId = roomResponse?.ext?.selfFamilyId
                            // The merged object replaces ext in roomResponse before the room is
                            // shown.
                            roomResponse?.setExt(it)
                            // Throws if roomResponse is still null.
                            view?.showRoomInfo(roomResponse!!)
                        }
                    }, { view?.hideLoading() })
            }
        })
    }

    override fun stopRoulette() {
        view?.refreshViews()
        val roomParams = HashMap<String, String>()
        roomParams["roomId"] = roomId
        // Views are rebuilt whatever the code; a nonzero code toasts errorMsg.
        controller?.rejectInviteUpSeat(roomParams, object : RoomCallback {
            override fun callback(code: Int, errorMsg: String?, data: Map<String, Any>?) {}
            override fun callbackOb(code: Int, errorMsg: String?, data: String?) {
                view?.initViews()
                if (code != 0) ToastUtil.show(errorMsg)
            }
        })
    }

    /**
     * 释放当前roomSDK
     */
    override fun release() {
        // Only stops the local preview; nothing here detaches the handler from RoomSession.
        controller?.stopLocalPreview()
    }

    override fun reportAudioVolumeSpeakers(uidMap: Map<String, String>?) {
        // A null map is ignored; otherwise volumes go straight to the view.
        if (uidMap != null)
            view?.updateSeatInfos(uidMap)
    }

    /**
     * action is unused; capture starts and setMediaFlags receives true and false.
     */
    override fun spinRoulette(action: Int) {
        controller?.startMediaCapture()
        controller?.setMediaFlags(true, false)
    }

    override fun updateSeatUser(roomId: String, seatUid: String?, mySeat: String?) {
        // Must run before start; a null or empty seatUid gives an empty slot, and a null mySeat
        // gives an empty source.
        this.roomId = roomId
        slot = if (StringUtils.isNotEmpty(seatUid)) seatUid!! else ""
        source = if (mySeat != null) mySeat else ""
    }
}
