package com.pelrotia.matchmaker.hongniang.mvp.presenter.impl

import android.view.ViewGroup
import com.google.gson.Gson
import com.talvetra.baseroom.AppContext
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.mmutil.task.MainThreadExecutor
import com.talvetra.mmutil.toast.Toaster
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.hongniang.UserInfoManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.mvp.presenter.contract.FriendVideoRoomContract
import com.pelrotia.matchmaker.hongniang.room.presenter.ToastCallback
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager
import com.pelrotia.matchmaker.hongniang.utils.MediaEventHandler
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.httpimpl.IBaseRoomHttp
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the video friend room. The RoomHandler is kept in RoomSession, so it outlives this
 * presenter while the room sits in the floating window.
 */
class FriendVideoRoomPresenter(private var view: FriendVideoRoomContract.IFriendRoomView?) :
    FriendVideoRoomContract.IFriendRoomPresenter, MediaEventHandler.MediaCallback {

    private var roomHandler: RoomHandler? = null
    private var roomId: String = ""
    private var slot: String = ""
    private var source: String = ""
    private var fromFloat = false
    private val disposables = CompositeDisposable()

    init {
        view?.setPresenter(this)
    }

    override fun init(roomId: String, slot: String?, source: String?) {
        this.roomId = roomId
        this.slot = slot ?: ""
        this.source = source ?: ""
        AppContext.getInstance().setRoomHttp(IBaseRoomHttp())
        val session = RoomSession.getInstance()
        // A handler still held for a video room means the room comes back from the floating
        // window (the window reopens the screen with the same room id); anything else starts a
        // new handler.
        if (session.roomView != null && session.roomType == 2 && session.roomId == roomId) {
            roomHandler = session.roomView
            session.attachRoomView(roomHandler, false)
            fromFloat = true
        } else {
            session.roomView?.release()
            roomHandler = RoomHandler()
            session.attachRoomView(roomHandler)
            session.roomId = roomId
            session.roomType = 2
            fromFloat = false
        }
        roomHandler?.setMediaHandler(MediaEventHandler(this))
    }

    override fun start() {
        view?.showProgressView()
        val params = HashMap<String, String>()
        params["roomId"] = roomId
        params["mode"] = "friendVideo"
        params["slot"] = slot
        params["source"] = source
        params["clientTime"] = System.currentTimeMillis().toString()
        roomHandler?.setUserId(UserInfoManager.getInstance().getCurrentUser()?.userAccount?.uid)
        roomHandler?.joinRoom(params, RoomSocketManager(), object : RoomCallback {
            override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {
                MainThreadExecutor.post {
                    view?.dismissProgressView()
                    Toaster.show(errmsg)
                    view?.closeRoom()
                }
            }

            override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
                MainThreadExecutor.post {
                    view?.dismissProgressView()
                    val response = if (errcode == 0 && !data.isNullOrEmpty())
                        Gson().fromJson(data, RoomResponse::class.java) else null
                    if (response == null) {
                        // The room is no longer live: the empty-room page is shown.
                        if (!errmsg.isNullOrEmpty()) Toaster.show(errmsg)
                        view?.seEmpty(null)
                        return@post
                    }
                    RoomSession.getInstance().roomResponse = response
                    RoomSession.getInstance().ownerId = response.owner
                    view?.setData(response)
                }
            }
        })
    }

    override fun refreshRoom() {
        disposables.add(
            ApiHelper.getApiService().refreshRoomSeatInfo("refreshRoomSeatInfo", roomId)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ view?.setSeatInfos(it) }, { })
        )
    }

    override fun refreshOnlineList() {
        val params = HashMap<String, Any>()
        params["action"] = "queryCandidateQueueMember"
        params["queueName"] = "join"
        params["roomId"] = roomId
        params["start"] = 0
        params["limit"] = 50
        disposables.add(
            ApiHelper.getApiService().queryCandidateQueueMember(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ view?.setOnlineData(it) }, { })
        )
    }

    override fun isFromFloat(): Boolean {
        return fromFloat
    }

    override fun getRoomHandler(): RoomHandler? {
        return roomHandler
    }

    override fun onRoomDataReady() {
        refreshOnlineList()
    }

    /**
     * Starts the local camera and microphone on the given seat and shows the preview there.
     * Seat 0 is the host.
     */
    override fun startLive(seatId: Int) {
        val handler = roomHandler ?: return
        RoomHandler.seatPosition = seatId
        handler.startMediaCapture()
        handler.updateSeatMedia(if (seatId == 0) RoomHandler.ROLE_HOST else RoomHandler.ROLE_GUEST, seatId)
        val preview = handler.getPreviewView() ?: return
        (preview.parent as? ViewGroup)?.removeView(preview)
        view?.setVideoView(preview, seatId)
    }

    override fun setupRemoteVideo(mid: String?, seatId: Int) {
        if (mid == null) return
        val seatView = roomHandler?.getSeatView(seatId) ?: return
        (seatView.parent as? ViewGroup)?.removeView(seatView)
        view?.setVideoView(seatView, seatId)
    }

    override fun setMicEnabled(enabled: Boolean) {
        roomHandler?.setLocalAudioMute(!enabled)
    }

    override fun openMic(uid: String?) {
        roomHandler?.openMicrophone(seatParams(uid), ToastCallback())
    }

    override fun closeMic(uid: String?) {
        roomHandler?.muteMicrophone(seatParams(uid), ToastCallback())
    }

    override fun applySeat(seatId: Int) {
        val params = seatParams(null)
        params["seatId"] = seatId.toString()
        roomHandler?.applyUpSeat(params, object : ToastCallbackAdapter() {
            override fun onOk(data: String?) {
                view?.setUpSeat(true)
            }
        })
    }

    override fun cancelApply() {
        roomHandler?.cancelApplyUpSeat(seatParams(null), object : ToastCallbackAdapter() {
            override fun onOk(data: String?) {
                view?.setUpSeat(false)
            }
        })
    }

    override fun upSeat(seatId: String?, type: String) {
        val params = seatParams(null)
        params["seatId"] = seatId ?: ""
        params["type"] = type
        if (type == "hostInvite") {
            roomHandler?.confirmInviteUpSeat(params, ToastCallback())
        } else {
            roomHandler?.confirmApplyUpSeat(params, ToastCallback())
        }
    }

    override fun rejectInvite(type: Int) {
        if (type == 1) {
            roomHandler?.rejectApplyUpSeat(seatParams(null), ToastCallback())
        } else {
            roomHandler?.rejectInviteUpSeat(seatParams(null), ToastCallback())
        }
    }

    override fun leaveSeat(reason: String?) {
        val params = seatParams(null)
        params["reason"] = reason ?: "0"
        roomHandler?.leaveSeat(params, ToastCallback())
    }

    /**
     * The reply (the host's live summary) goes to setTimeLongView, also when the request failed,
     * so the screen always closes.
     */
    override fun exitRoom(reason: String?) {
        val params = seatParams(null)
        params["reason"] = reason ?: "0"
        val handler = roomHandler
        if (handler == null) {
            view?.closeRoom()
            return
        }
        handler.exitRoom(params, object : RoomCallback {
            override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {
                MainThreadExecutor.post { view?.setTimeLongView("") }
            }

            override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
                MainThreadExecutor.post { view?.setTimeLongView(data ?: "") }
            }
        })
        RoomSession.getInstance().attachRoomView(null)
    }

    override fun onStop() {
        disposables.clear()
    }

    /**
     * The screen closes for good: a handler still held by RoomSession is released and dropped.
     */
    override fun release() {
        disposables.clear()
        val handler = roomHandler ?: return
        handler.stopLocalPreview()
        val session = RoomSession.getInstance()
        if (session.roomView === handler) {
            handler.release()
            session.attachRoomView(null)
        }
    }

    override fun firstRemoteVideoDecodedOfUid(uid: Int) {
        MainThreadExecutor.post { view?.firstRemoteVideoDecodedOfUid(uid) }
    }

    override fun reportAudioVolumeSpeakers(map: Map<String, String>?) {
        if (map == null) return
        MainThreadExecutor.post { view?.setAudioVolumeSpeakers(HashMap(map)) }
    }

    private fun seatParams(uid: String?): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["roomId"] = roomId
        if (uid != null) params["remoteUid"] = uid
        return params
    }

    /** Toasts a failed request; a success goes to onOk. */
    private abstract class ToastCallbackAdapter : RoomCallback {
        abstract fun onOk(data: String?)

        override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {
            Toaster.show(errmsg)
        }

        override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
            if (errcode == 0) onOk(data) else Toaster.show(errmsg)
        }
    }
}
