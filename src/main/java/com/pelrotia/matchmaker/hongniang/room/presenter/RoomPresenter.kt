/*
 * Drives a room screen's seat and media actions. It binds a RoomSeatView to a RoomHandler,
 * forwards seat requests (apply, cancel, leave, invite replies, host seat) to that handler, and
 * fetches room data through ApiHelper's Rx service calls. attachSeatView has to run first: it sets
 * roomId, mode and source, picks or creates the RoomHandler held by RoomSession, and registers
 * this presenter as the media callback. Joining goes through kickFromSeat, whose result handler
 * loads extra room info, merges it with the join response and hands the result to the view.
 * Results come back on RoomCallback objects or Rx subscribers, which update the view or show
 * toasts, and many error handlers only log or do nothing.
 */
package com.pelrotia.matchmaker.hongniang.room.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.FrameLayout
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.talvetra.baseroom.AppContext
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.baseroom.im.handler.RoomMessageHandler
import com.talvetra.baseroom.json.RoomJsonMessage
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.AuctionConfig
import com.pelrotia.matchmaker.bean.EmptyRoomBean
import com.pelrotia.matchmaker.bean.GuardListResponse
import com.pelrotia.matchmaker.bean.QueryLightBean
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyFilterManager
import com.pelrotia.matchmaker.hongniang.room.seat.contract.RoomSeatContract
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager
import com.pelrotia.matchmaker.hongniang.utils.MediaEventHandler
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.httpimpl.IBaseRoomHttp
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.StringUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.json.JSONObject

open class RoomPresenter : RoomSeatContract.RoomSeatPresenter, MediaEventHandler.MediaCallback {
    /**
     * Receives every result, always through a null-safe call, so results that arrive while it is
     * null are dropped.
     */
    var view: RoomSeatContract.RoomSeatView? = null
    /**
     * Room connection shared through RoomSession; all seat, mic and join requests go through it,
     * and they do nothing while it is null.
     */
    var roomManager: RoomHandler? = null

    /**
     * Stays empty until attachSeatView or updateSeatUser sets it; every request and query sends
     * this value.
     */
    private var roomId: String = ""
    /**
     * Handle of the polling interval, kept so stopPolling can dispose it.
     */
    private var intervalDisposable: Disposable? = null
    /**
     * Set from the slotId given to attachSeatView; applyRoomState turns on video only when it
     * equals "superVideo", and loadRoomInfo sends it as the join mode, or "maker" when it is null.
     */
    var mode: String? = null
    private var slot = ""
    /**
     * When it equals "from_push", kickFromSeat sends "push" as outerSource; otherwise it sends the
     * device name.
     */
    private var source = ""
    /**
     * True when attachSeatView reused a RoomHandler that RoomSession already held; isMicOn returns
     * this flag.
     */
    var existingRoom = false  //是否在房间内

    /**
     * Counts 103 errors from the polling room check; only a success that returns a map resets it
     * to 0.
     */
    private var errorCount = 0

    /**
     * Stores mode, roomId and source (a null source becomes ""), then installs IBaseRoomHttp on
     * AppContext. It either reuses the RoomHandler that RoomSession already holds, attaching it
     * with false and setting existingRoom, or creates a new handler and attaches that one. Either
     * way, the handler then gets a MediaEventHandler wrapping this presenter, so media events come
     * back here through MediaCallback.
     */
    override fun attachSeatView(
        marchRoomView: RoomSeatContract.RoomSeatView,
        slotId: String?,
        roomId: String,
        source: String?
    ) {
        mode = slotId
        this.roomId = roomId
        this.source = source?:""
        view = marchRoomView
        AppContext.getInstance().setRoomHttp(IBaseRoomHttp())

        view?.setPresenter(this)
        if (RoomSession.getInstance().roomView == null) {
            //进房间
            roomManager = RoomHandler()
            RoomSession.getInstance().attachRoomView(roomManager)
            existingRoom = false
        } else {
            //已经进入房间
            roomManager = RoomSession.getInstance().roomView
            RoomSession.getInstance().attachRoomView(roomManager, false)
            existingRoom = true
        }
        // Set on both the new and the reused handler, so media events reach this presenter in
        // either case.
        roomManager?.setMediaHandler(MediaEventHandler(this))
    }

    /**
     * Sends the "followRoom" action through queryRoomExtInfo. On success it resets the seat views
     * and shows a thank-you toast; errors are ignored.
     */
    override fun leaveRoom() {
        ApiHelper.getApiService().queryRoomExtInfo("followRoom", roomId)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                view?.resetSeatViews()
                ToastUtil.t("感谢您的关注")
            },{

            })
    }

    /**
     * Asks the handler to move this user directly to seat "0" of the current room; ToastCallback
     * shows errmsg if the move fails.
     */
    override fun upToHostSeat() {
        val params = HashMap<String, String>()
        params["roomId"] = roomId
        params["seatId"] = "0"
        roomManager?.directUpSeat(params, ToastCallback())
    }

    /**
     * initRoom and release both only stop the local preview.
     */
    override fun initRoom() {
        roomManager?.stopLocalPreview()
    }

    /**
     * Loads the first 20 members (start 0, limit 20) of the "join" candidate queue and passes them
     * to showGuardList. It uses handleNoToast, and errors are ignored.
     */
    override fun hideSeatPanel() {
        val param = HashMap<String, Any>()
        param["action"] = "queryCandidateQueueMember"
        param["queueName"] = "join"
        param["roomId"] = roomId
        param["start"] = 0
        param["limit"] = 20
        ApiHelper.getApiService().queryCandidateQueueMember(param)
            .compose<GuardListResponse>(ResponseTransformer.handleNoToast()).compose(TheadHelper.applySchedulers())
            .subscribe({
                view?.showGuardList(it)
            }) {}
    }

    //刷新当前麦序信息
    override fun showRoster() {
        // On success it reloads the candidate queue through hideSeatPanel and then refreshes the
        // seats; on failure it logs the error and hides the loading state.
        ApiHelper.getApiService().refreshRoomSeatInfo("refreshRoomSeatInfo", roomId)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                hideSeatPanel()
                view?.refreshSeatInfo(it)
            }){
                MDLog.d("setSeatInfos", it.toString())
                view?.hideLoading()
            }
    }

    fun reset() {
    }

    override fun start() {
    }

    /**
     * Every 30 seconds (30 * 1000 ms) it checks the room through userRoomInfo, as long as roomId
     * is set, the view exists and isViewActive returns false. On the first tick where any of these
     * fails, the interval is disposed.
     */
    private fun startPolling() {
        //开始房间内轮询
        Observable.interval(30 * 1000, TimeUnit.MILLISECONDS)
            .compose(TheadHelper.applySchedulers())
            .subscribe(object : HnObserver<Long>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so stopPolling can end the interval from outside the observer.
                    intervalDisposable = d
                }

                override fun onHnNext(o: Long) {
                    if (!TextUtils.isEmpty(roomId) && view != null && !view!!.isViewActive()) {
                        ApiHelper.getApiService().userRoomInfo(mapOf("roomId" to roomId))
                            .compose(TheadHelper.applySchedulers()).compose(ResponseTransformer.handleResult())
                            .subscribe({
                                // Only a map result counts as success: it resets errorCount, and
                                // the view's dialog is dismissed when the serverType text differs
                                // from the handler's rtcUid. A missing key becomes the text "null"
                                // through the string template.
                                if (it is Map<*,*>) {
                                    errorCount = 0
                                    val serverType = "${it["serverType"]}"
                                    if (!TextUtils.equals(serverType, roomManager?.rtcUid)) {
                                        view?.dismissDialog()
                                        //用户换线
                                    }
                                }
                            }) {
                                // A 404 or 408 closes the room at once. A 103 closes it only on
                                // the third occurrence without a map success in between:
                                // errorCount is checked before it is increased, so the checks see
                                // 0, 1 and then 2. Other errors are ignored.
                                if (it is ApiException) {
                                    if (it.code == 404 || it.code == 408) {
                                        view?.onRoomClosed()
                                    } else if (it.code == 103) {
                                        if (errorCount >= 2) {
                                            view?.onRoomClosed()
                                        }
                                        errorCount++
                                    }
                                }
                            }
                    } else {
                        stopPolling()
                    }
                }
            })
    }

    /**
     * Does nothing when no interval was started or when it is already disposed.
     */
    fun stopPolling() {
        intervalDisposable?.run {
            if (!isDisposed) dispose()
        }
    }

    override fun release() {
        roomManager?.stopLocalPreview()
    }

    /**
     * The flag is inverted before it reaches the handler: true passes false to setLocalAudioMute,
     * and false passes true.
     */
    override fun setMicEnabled(mute: Boolean) {
        roomManager?.setLocalAudioMute(!mute)
    }

    override fun getRoomContext(): RoomHandler? {
        return roomManager
    }

    /**
     * Forwards the packet unchanged to the room handler.
     */
    override fun onRoomEvent(packet: RoomJsonMessage) {
        roomManager?.sendMessage(packet)
    }

    override fun onStop() {

    }

    /**
     * Asks the handler to open the microphone for remoteUid; MicOnCallback shows a toast on
     * success.
     */
    override fun onUserJoin(remoteUid: String) {
        val params = HashMap<String, String>()
        params["remoteUid"] = remoteUid
        roomManager?.openMicrophone(params, MicOnCallback())
    }

    /**
     * Asks the handler to mute the microphone of remoteUid; MicOffCallback shows a toast on
     * success.
     */
    override fun sendGift(remoteUid: String) {
        val params = HashMap<String, String>()
        params["remoteUid"] = remoteUid
        roomManager?.muteMicrophone(params, MicOffCallback())
    }

    /**
     * Exits the room with the given reason and roomId; both branches of the result hide loading,
     * so loading is hidden whether or not data came back.
     */
    override fun onUserLeave(reason: String) {
        val params = HashMap<String, String>()
        params["reason"] = reason
        params["roomId"] = roomId
        roomManager?.exitRoom(params, object : RoomCallback {
            override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) { }

            override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
                if (data != null) {
                    view?.hideLoading()
                } else {
                    view?.hideLoading()
                }
            }
        })
    }


    override fun firstRemoteVideoDecodedOfUid(event: Int) {
        view?.firstRemoteVideoDecodedOfUid(event)
    }

    /**
     * An Android view cannot be added while it still has a parent, so the seat view's FrameLayout
     * parent is cleared first (this removes all of that parent's children) before showSeatView
     * places it with the new state. uid must parse as an Int, otherwise toInt throws
     * NumberFormatException.
     */
    override fun changeSeatState(uid: String, state: Int) {
        if (roomManager?.getSeatView(uid.toInt())!=null){
                if (roomManager?.getSeatView(uid.toInt())?.parent != null){
                    (roomManager?.getSeatView(uid.toInt())?.parent as FrameLayout).removeAllViews()
                }
        }
        view?.showSeatView(roomManager?.getSeatView(uid.toInt()),state)
    }

    /**
     * Reads the raw string response without ResponseTransformer and parses it as JSON. Only when
     * "ec" is 0 is the "data" text shown for seatId; optInt also returns 0 when the key is
     * missing. Errors are ignored.
     */
    @SuppressLint("CheckResult")
    override fun getRoomSeatInfo(roomId: String, seatId: String) {
        ApiHelper.getApiService().getRoomSeatInfo("getRoomSeatInfo", roomId)
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                val jsonObject = JSONObject(it)
                val ec = jsonObject.optInt("ec")
                if (ec == 0){
                    val data = jsonObject.optString("data")
                    view?.showUserInfo(data,seatId)
                }
            }){

            }
    }

    /*申请上麦接口*/
    override fun setSeatCount(event: Int) {
        // Sends upWay as the decimal text of event, so 2 becomes "2". Success sets the mic state
        // on, and any other code shows errmsg as a toast.
        val params = HashMap<String, String?>()
        params["roomId"] = roomId
        params["upWay"] = event.toString()
        roomManager?.applyUpSeat(params, object : RoomCallback {
            override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
                if (errcode == 0){
                    view?.setMicState(true)
                }else{
                    ToastUtil.t(errmsg)
                }
            }

            override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {

            }
        })
    }

    /**
     * Sends leaveSeat with the reason. In callbackOb, data containing the text "hostId" is parsed
     * as JSON and passed to showToast only when that hostId equals RoomSession's roomTag. Code
     * 50312 shows errmsg as a toast, and the map callback does the same for any non-zero code.
     */
    override fun muteUser(reason: String) {
        val params = HashMap<String, String?>()
        params["reason"] = reason
        roomManager?.leaveSeat(params, object : RoomCallback {
            override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
                if (!data.isNullOrEmpty()&&data.contains("hostId")){
                    val jsonObject = JSONObject(data)
                    if (StringUtils.isEqual(jsonObject.getString("hostId"), RoomSession.getInstance().roomTag)){
                        view?.showToast(data)
                    }
                }
                if (errcode == 50312){
                    ToastUtil.t(errmsg)
                }
            }

            override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {
                if (errcode!=0){
                    ToastUtil.t(errmsg)
                }
            }
        })
    }

    /**
     * Refreshes the views before cancelling the seat application, and re-initializes them when any
     * result arrives. Codes 0 and 462 both count as cancelled and set the mic state off; other
     * codes show errmsg as a toast.
     */
    override fun clearSeats() {
        view?.refreshViews()
        val params = HashMap<String, String?>()
        params["roomId"] = roomId
        roomManager?.cancelApplyUpSeat(params, object : RoomCallback {
            override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {

            }
            override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
                view?.initViews()
                if (errcode == 0||errcode == 462){
                    view?.setMicState(false)
                }else{
                    ToastUtil.t(errmsg)
                }
            }

        })
    }

    /**
     * Exits the room with the reason and roomId, and shows the loading state when the result
     * arrives, whether or not data is present.
     */
    override fun joinRoom(reason: String) {
        val params = HashMap<String, String>()
        params["reason"] = reason
        params["roomId"] = roomId
        roomManager?.exitRoom(params, object : RoomCallback {
            override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {}

            override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
                if (data != null) {
                    view?.showLoading()
                } else {
                    view?.showLoading()
                }
            }
        })
    }

    /**
     * Loads the first 20 members of the "marry:male" queue but uses only the ext counts: maleCount
     * plus femaleCount (for example 3 + 4 = 7) goes to showSeatCount. A missing ext or an error
     * shows nothing.
     */
    override fun reportSeatError() {
        val param = HashMap<String, Any>()
        param["action"] = "queryCandidateQueueMember"
        param["queueName"] = "marry:male"
        param["roomId"] = roomId
        param["start"] = 0
        param["limit"] = 20

        ApiHelper.getApiService().queryCandidateQueueMember(param).compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                val ext = it.ext
                if (ext != null) {
                    val count = ext.maleCount + ext.femaleCount
                    view?.showSeatCount(count)
                }
            }) {

            }
    }

    /**
     * Refreshes the views, then rejects the pending up-seat invite for the room. Any result
     * re-initializes the views, and a non-zero code shows errmsg as a toast.
     */
    override fun selectSeat(seatId: Int) {
        view?.refreshViews()
        val params = HashMap<String, String?>()
        params["roomId"] = roomId
        roomManager?.rejectInviteUpSeat(params, object : RoomCallback {
            override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {
               MDLog.d("ssss", "$errcode  $errmsg  ")
            }

            override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
                view?.initViews()
                if (errcode != 0){
                    ToastUtil.t(errmsg)
                }
            }
        })
    }

    /**
     * Accepts the up-seat invite for the room. Code 50201 passes seatId to showJoinError, code
     * 50312 shows errmsg as a toast, and other codes are only logged.
     */
    override fun swapSeat(seatId: String, info: String) {
        val params = HashMap<String, String?>()
        params["roomId"] = roomId
        roomManager?.confirmInviteUpSeat(params, object : RoomCallback {
            override fun callback(errcode: Int, errmsg: String?, data: MutableMap<String, Any>?) {

            }

            override fun callbackOb(errcode: Int, errmsg: String?, data: String?) {
                MDLog.e("BaseRoom", "$errmsg"+" ---- "+errcode+" ----"+data)
                if (errcode == 50201){
                    view?.showJoinError(seatId)
                }
                if (errcode == 50312){
                    ToastUtil.t(errmsg)
                }
            }
        })
    }

    /**
     * Sends the same invite acceptance as swapSeat but drops the result through NoopCallback.
     */
    fun confirmInviteSeat(seatid: String) {
        val params = HashMap<String, String?>()
        params["roomId"] = roomId
        roomManager?.confirmInviteUpSeat(params, NoopCallback())
    }

    /**
     * Points the presenter at another room: roomId is replaced, a null or empty slot becomes ""
     * and a null source becomes "". mode keeps the value attachSeatView gave it.
     */
    override fun updateSeatUser(roomId: String, slot: String?, source: String?) {
        this.roomId = roomId
        this.slot = if (StringUtils.isNotEmpty(slot)) slot!! else ""
        this.source = source ?: ""
    }

    /**
     * A null speakers map is skipped.
     */
    override fun reportAudioVolumeSpeakers(speakers: Map<String, String>?) {
        speakers?.let {
            view?.updateSeatInfos(it)
        }
    }

    /**
     * Only the "superVideo" mode touches video. It starts capture, applies beauty filters with any
     * exceptions swallowed, sizes the engine, detaches the preview from its old FrameLayout
     * parent, and shows the preview with joinRes. In every mode, setMediaFlags gets !video as its
     * first flag, so that flag is true for non-video modes.
     */
    override fun applyRoomState(joinRes: Int, response: RoomResponse?) {
        val video = mode == "superVideo"
        if (video) {
            roomManager?.startMediaCapture()
            var width = 340
            var height: Int
            if (joinRes == 0) {
                try {
                    if (RoomSession.getInstance().roomResponse != null)
                        RoomSession.getInstance().roomResponse
                    BeautyFilterManager.applyToRoom(roomManager)
                } catch (e: Exception) {

                }
                height = 340
            } else {
                try {
                    BeautyFilterManager.applyToRoom(roomManager)
                } catch (e: Exception) {

                }
                width = 330
                height = 440
            }
            // When joinRes is 0 this is setEngineParams(340, 340); for any other value, such as
            // -1, it is (330, 440).
            roomManager?.setEngineParams(width, height)
            if (roomManager?.getPreviewView() != null) {
                if (roomManager?.getPreviewView()?.parent != null) {
                    (roomManager?.getPreviewView()?.parent as FrameLayout).removeAllViews()
                }
            }
            view?.showSeatView(roomManager?.getPreviewView(),joinRes)
        }
        roomManager?.setMediaFlags(!video, false)
    }

    /**
     * Returns existingRoom, which is true only when attachSeatView reused the RoomHandler that
     * RoomSession already held.
     */
    override fun isMicOn(): Boolean {
        return existingRoom
    }

    /**
     * Joins the room. The params carry roomId, mode, slot, source, the current time in
     * milliseconds as clientTime, and outerSource, which is "push" for source "from_push" and the
     * device name otherwise. The signed-in user's uid is set on the handler before the join
     * request is sent, and the map callback only hides loading.
     */
    @SuppressLint("CheckResult")
    override fun kickFromSeat(mode: String) {
        view?.refreshViews()
        val params = HashMap<String, String>()
        params["roomId"] = roomId
        params["mode"] = mode
        params["slot"] = slot
        params["clientTime"] = System.currentTimeMillis().toString()
        params["source"] = source
        val value = if (source == "from_push") "push" else AppSessionManager.getInstance().deviceName
        params["outerSource"] = value

        roomManager?.setUserId(AppSessionManager.getInstance().user?.userAccount?.uid)
        roomManager?.joinRoom(params, RoomSocketManager(), object : RoomCallback {
            override fun callback(errcode: Int, errmsg: String, data: Map<String, Any>?) {
                view?.hideLoading()
            }

            // The join result is not handled directly: queryRoomExtInfo runs first whatever
            // errcode is, and the errcode switch runs inside its success handler. If that query
            // fails, the join outcome is only logged and loading is hidden.
            override fun callbackOb(errcode: Int, errmsg: String, data: String) {
                ApiHelper.getApiService().queryRoomExtInfo("queryRoomExtInfo", roomId)
                        .compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleNoToast())
                        .subscribe({ extBean ->
                            view?.initViews()
                    // A new RoomMessageHandler is installed as the room event listener each time
                    // this result arrives.
                    val messageListener = RoomMessageHandler()
                    roomManager?.setRoomEventListener(messageListener)

                    when (errcode) {
                        0 -> {
                            hideSeatPanel()
                            var response: RoomResponse? = null
                            // A parse failure logs a "gsonerror" event with the raw data and hides
                            // loading, leaving response null.
                            try {
                                response = Gson().fromJson<RoomResponse>(data, RoomResponse::class.java)
                            } catch (e: Exception) {
                                EventLogger.logClickWithSource("gsonerror", data)
                                view?.hideLoading()
                            }
                            //超级宠爱判断
                            if (response != null && response.mode == "superLove") {
                                response.extendExt = extBean
                                //获取 extBean 的新值，插入到已有的 response 中
                                response.ext.wxDesc = extBean.wxDesc
                                response.ext.wxUrl = extBean.wxUrl
                                response.ext.wxImage = extBean.wxImage
                                response.ext.wxTitle = extBean.wxTitle
                                response.ext.liveText = extBean.liveText
                                response.ext.liveDesc = extBean.liveDesc
                                response.ext.liveIcon = extBean.liveIcon
                                response.ext.inviteActivityDesc = extBean.inviteActivityDesc
                                response.ext.inviteActivityFlag = extBean.inviteActivityFlag
                                response.ext.inviteActivityImage = extBean.inviteActivityImage
                                response.ext.inviteActivityTitle = extBean.inviteActivityTitle
                                response.ext.quanDesc = extBean.quanDesc
                                response.ext.quanImage = extBean.quanImage
                                response.ext.quanTitle = extBean.quanTitle
                                response.ext.quanUrl = extBean.quanUrl
                                response.ext.liveGoto = extBean.liveGoto
                                response.ext.shareCode = extBean.shareCode
                                response.ext.annualInviteGoto = extBean.annualInviteGoto
                                response.ext.annualInvitePic = extBean.annualInvitePic
                                response.ext.changeModes = extBean.changeModes
                                response.ext.isHasAngelFunction = extBean.isHasAngelFunction

                                response.extendExt.stageDesc = response.ext.stageDesc
                                response.extendExt.onSeatUserChoose = response.ext.onSeatUserChoose

                                response.extendExt.loverOrderStar = response.ext.loverOrderStar
                                response.extendExt.loverOrderSeatId = response.ext.loverOrderSeatId
                                response.extendExt.loverOrderUserId = response.ext.loverOrderUserId
                                response.extendExt.loverSelfOrderStar = response.ext.loverSelfOrderStar
                                response.extendExt.seatIdStar = response.ext.seatIdStar

                            } else {
                                // For other modes extBean becomes the base instead. It takes these
                                // fields from response.ext, with now defaulting to the current
                                // time and candidateQueueLength to 100 when missing, and then
                                // replaces response.ext.
                                extBean.audiences = response?.ext?.audiences
                                extBean.background = response?.ext?.background
                                extBean.avatar = response?.ext?.avatar
                                extBean.chatNotice = response?.ext?.chatNotice
                                extBean.sex = response?.ext?.sex
                                extBean.showName = response?.ext?.showName
                                extBean.identities = response?.ext?.identities
                                extBean.iconBorder = response?.ext?.iconBorder
                                extBean.iconUrl = response?.ext?.iconUrl
                                extBean.followRoom = response?.ext?.followRoom
                                extBean.roomStarValue = response?.ext?.roomStarValue
                                extBean.name = response?.ext?.name
                                extBean.medals = response?.ext?.medals
                                extBean.turnableSwitch = response?.ext?.turnableSwitch
                                extBean.now = response?.ext?.now ?: System.currentTimeMillis()
                                extBean.iconUrl = response?.ext?.iconUrl
                                extBean.candidateQueueLength = response?.ext?.candidateQueueLength ?: 100
                                extBean.familyId = response?.ext?.familyId
                                extBean.stageDesc = response?.ext?.stageDesc
                                extBean.familyName = response?.ext?.familyName
                                extBean.selfFamilyId = response?.ext?.selfFamilyId
                                response?.ext = extBean
                            }
                            view?.showRoomInfo(response!!,false)
                            // Without braces, the if guards only loadAuctionConfig, which runs
                            // only for ChatRoomPresenterTypeA instances; loadLightInfo runs
                            // whatever the presenter type.
                            if (this@RoomPresenter is ChatRoomPresenterTypeA)
                            loadAuctionConfig()
                            loadLightInfo()

                        }
                        // For 404, data is parsed as an EmptyRoomBean and passed to showEmptyRoom.
                        404 -> {
                            val bean = Gson().fromJson(data, EmptyRoomBean::class.java)
                            view?.showEmptyRoom(bean)
                        }
                        else -> { //其他情况直接关闭loading
                            view?.hideLoading()
                            ToastUtil.t(errmsg)
                        }
                    }
                }) { throwable: Throwable ->
                    MDLog.e("RoomFragment", throwable.toString())
                    view?.hideLoading()
                }
            }
        })
    }

    override fun onKeepShowVoiceAnim() {}

    override fun loadRoomInfo() {
        // Joins with the stored mode, or with "maker" when none was set.
        kickFromSeat(mode ?: "maker")
    }

    /**
     * Hides loading and passes roomId to showJoinError.
     */
    override fun showJoinFailureState() {
        view?.hideLoading()
        view?.showJoinError(roomId)
    }

    /**
     * Does the same as clearSeats: cancels the pending up-seat application and updates the views.
     */
    override fun refreshSeats() {
        clearSeats()
    }

    /**
     * Stores the room's auction config in the shared AppSessionManager.auctionConfig; an error
     * leaves the previous value in place.
     */
    private fun loadAuctionConfig() {
        val params = HashMap<String, Any?>()
        params["action"] = "getAuctionConfig"
        params["roomId"] = roomId
        ApiHelper.getApiService().getAuctionConfig(params)
            .compose<AuctionConfig>(ResponseTransformer.handleNoToast())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                AppSessionManager.auctionConfig = it
            }) {
            }
    }

    /**
     * Passes the room's light data to setLightData; errors are only logged.
     */
    private fun loadLightInfo() {
        ApiHelper.getApiService().queryLight(roomId)
            .compose<QueryLightBean>(ResponseTransformer.handleNoToast())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ lightData: QueryLightBean? ->
                view?.setLightData(lightData)
            }) { throwable: Throwable ->
                MDLog.e("sssssssss", throwable.toString())
            }
    }
}
