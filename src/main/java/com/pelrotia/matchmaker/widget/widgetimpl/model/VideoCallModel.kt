/*
 * Runs one video call or video match for a UI that implements IVideoCallModel. It places, answers,
 * refuses and confirms calls through the HTTP API, joins and leaves the media room through a
 * RoomHandler, and charges in-call gifts. Server replies and EventBus room/IM events become
 * listener callbacks, and a 10-second poller watches the room and exits on room errors. Earlier
 * steps write shared state (roomId, remoteUid, senderId, price and the global
 * MatchmakerConstants.callTraceId): sendCall, confirmCall and the enter-room event. Later steps
 * read it: sendMsg, enterRoom, sendRealGift and exitRoom. The instance registers on EventBus when
 * it is built, and release() unregisters it, so its handlers stop once the room is exited.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.model

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.google.gson.Gson
import com.talvetra.baseroom.AppContext
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.baseroom.gift.bean.GiftReceiver
import com.talvetra.baseroom.gift.bean.GiftSenderBean
import com.talvetra.baseroom.gift.bean.SendGiftInfoBean
import com.talvetra.baseroom.im.handler.RoomMessageHandler
import com.talvetra.baseroom.utils.NumberParser
import com.talvetra.framework.utils.DisplayUtils
import com.talvetra.mmutil.task.MainThreadExecutor
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.CameraControlBean
import com.pelrotia.matchmaker.bean.ChannelInfoBean
import com.pelrotia.matchmaker.bean.CheckCallGiftBean
import com.pelrotia.matchmaker.bean.ConfirmCallEvent
import com.pelrotia.matchmaker.bean.ConfirmCallV2Bean
import com.pelrotia.matchmaker.bean.GotoRealPersonAuthEvent
import com.pelrotia.matchmaker.bean.HangUpBean
import com.pelrotia.matchmaker.bean.JoinMediaError
import com.pelrotia.matchmaker.bean.ReportResult
import com.pelrotia.matchmaker.bean.RouletteSwitchBean
import com.pelrotia.matchmaker.bean.SendCallV2Bean
import com.pelrotia.matchmaker.bean.SenderNoMoney
import com.pelrotia.matchmaker.bean.SenderSendGift
import com.pelrotia.matchmaker.bean.User
import com.pelrotia.matchmaker.bean.VideoCallFloatEvent
import com.pelrotia.matchmaker.bean.VideoCallStatus
import com.pelrotia.matchmaker.bean.VideoCallTaskBean
import com.pelrotia.matchmaker.bean.eventbean.CheckRoomMode
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bean.eventbean.RoomReciver
import com.pelrotia.matchmaker.bean.eventbean.VoiceEvent
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonAuthDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.RedManUpdateDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyFilterManager
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.hongniang.socket.room.ImConnectionManager
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager
import com.pelrotia.matchmaker.hongniang.utils.MediaEventHandler
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.view.floating.VideoCallFloatManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.httpimpl.IBaseRoomHttp
import com.pelrotia.matchmaker.net.response.BaseResponse
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.HnObserver
import com.pelrotia.matchmaker.util.MatchLogger
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.TimeUtils
import com.pelrotia.matchmaker.widget.base.model.BaseWidgetModel
import com.pelrotia.matchmaker.widget.widgetimpl.IRequestCallBack
import com.pelrotia.matchmaker.widget.widgetimpl.IVideoCallModel
import base.util.task.executor.DelayedExecutor
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * 视频通话业务数据处理
 */
class VideoCallModel(var listener: IVideoCallModel) : BaseWidgetModel(), MediaEventHandler.MediaCallback {
    /**
     * Room of the current call. The enter-room VoiceEvent, checkCallTimeGift and gift events set
     * it, and release() clears it to null. enterRoom unwraps it with !!, so it must be set first;
     * the poller and refreshChannelInfo stop or return when it is empty.
     */
    var roomId: String? = null
    /**
     * Uid of the other party. sendCall, refuseCall, ignoreMatch, match-call events and confirmCall
     * (only for a non-empty argument) write it. Every IM event and most API calls use it as the
     * peer.
     */
    var remoteUid: String? = null
    /**
     * Taken from the "sender" field of the sendCall or confirmCall reply. It is copied into every
     * IM event as senderID and force-unwrapped when the success beans are built.
     */
    var senderId: String? = null
    private var roomHandler: RoomHandler? = null
    /**
     * Receives each video view as it appears. startPreview sends the local preview tagged 1, and
     * firstRemoteVideoDecodedOfUid sends remote seat views tagged 0. Only one observer is held.
     */
    private var observeCallBack: IRequestCallBack<View?>? = null
    /**
     * newbieText, videoDescRemote and videoDescSelf are filled only by a successful sendCall.
     * sendMsg forwards newbieText with every event and videoDescSelf only with the outgoing call
     * event. matchAnswer logs whether newbieText is empty.
     */
    var newbieText: String = ""
    var videoDescRemote: String? = null
    var videoDescSelf: String? = null
    /**
     * Per-call price from the sendCall reply; sendMsg copies it into every IM event map.
     */
    var price: Double = 0.0
    /**
     * Count from the server reply. On code 50146 it fills the recharge dialog text.
     */
    var loveCount = 0
    /**
     * Makes the paid-gift log event fire at most once for this model, however many gift charges
     * succeed.
     */
    var hasLogSendGift = false
    /**
     * Sent with each gift charge as ext.sceneType. It starts at 2 and becomes 1 once the enterRoom
     * join callback returns non-empty data.
     */
    var sceneType: Int = 2
    /**
     * Counts ApiExceptions from the room poller, and any successful poll resets it to 0. Error 103
     * exits only when at least two ApiExceptions have already been counted since the last success.
     */
    private var outTimeCount: Int = 0
    /**
     * Counts CheckRoomMode events in a row whose mode is not "callVideo". onModeChanged exits when
     * the count passes 5, and any "callVideo" event resets it.
     */
    var count = 0
    /**
     * Subscription of the room poller, kept so that cancelRoomListenerTimer can stop it.
     */
    private var mDisposable: Disposable? = null

    /**
     * 自己与他人未接通时产生的聊天记录
     */
    private fun addVideoChatMessage(content: String) {
        // Writes a local chat record for a call that did not connect. As caller, the local uid is
        // the sender and remoteUid the receiver; as callee the two are swapped. View call type 1
        // uses the match-message helper and the 视频速配 prefix; any other type uses the video-call
        // helper and the 视频通话 prefix.
        if (listener.getViewCallType() == 1) {
            if (listener.isCaller()) {
                ChatMessageSender.addMatchVideoMessage(UserManager.getInstance().uid, remoteUid, "视频速配：$content");
            } else {
                ChatMessageSender.addMatchVideoMessage(remoteUid, UserManager.getInstance().uid, "视频速配：$content");
            }
        } else {
            if (listener.isCaller()) {
                ChatMessageSender.addVideoCallMessage(UserManager.getInstance().uid, remoteUid, "视频通话: $content");
            } else {
                ChatMessageSender.addVideoCallMessage(remoteUid, UserManager.getInstance().uid, "视频通话: $content");
            }
        }
    }

    @SuppressLint("CheckResult")
    fun initListerRoomChange() {
        Observable.interval(10000L, TimeUnit.MILLISECONDS)
            .compose(TheadHelper.applySchedulers())
            .subscribe(object : HnObserver<Any>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // Kept so that cancelRoomListenerTimer, called from the empty-room check and
                    // from exitRoom, can stop the interval.
                    mDisposable = disposable
                }

                override fun onHnNext(o: Any) {
                    // With no room (released or never set) the poller stops itself instead of
                    // querying with an empty id.
                    if (TextUtils.isEmpty(roomId)) {
                        cancelRoomListenerTimer()
                        return
                    }
                    val request = HashMap<String?, Any?>()
                    request["roomId"] = roomId ?: ""
                    ApiHelper.getApiService()
                        .userRoomInfo(request)
                        .compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribe({ result ->
                            if (result is Map<*, *>) {
                                outTimeCount = 0
                                // The server type is compared as a string with the RTC uid the
                                // handler holds. Any mismatch hands over to refreshChannelInfo,
                                // which checks again and rejoins with the new value.
                                val serverType = result["serverType"].toString()
                                if (!TextUtils.equals(serverType, roomHandler?.rtcUid)) {
                                    refreshChannelInfo()
                                }
                            }
                        }) { throwable ->
                            if (throwable is ApiException) {
                                // 404 and 408 end the call at once with exit reason "2". The timer
                                // is cancelled first, so no further poll runs.
                                if (throwable.code == 404 || throwable.code == 408) {
                                    cancelRoomListenerTimer()
                                    exitRoom("2")
                                } else if (throwable.code == 103) {
                                    // The check runs before the increment below. With outTimeCount
                                    // at 0 or 1 a 103 only counts up; at 2 or more the room is
                                    // exited.
                                    if (outTimeCount >= 2) {
                                        cancelRoomListenerTimer()
                                        exitRoom("2")
                                    }
                                }
                                // Every ApiException, including 404, 408 and other codes, counts
                                // toward the 103 threshold. Non-API errors do not count.
                                outTimeCount++
                            }
                        }
                }
            })
    }

    private fun cancelRoomListenerTimer() {
        // Safe to call repeatedly: it disposes only when a subscription exists and is still live.
        // exitRoom and the poller both call it.
        if (mDisposable != null) {
            if (!mDisposable!!.isDisposed) {
                mDisposable!!.dispose()
            }
        }
    }

    fun getWeekIntimacyVal() {
        // Fetches the weekly intimacy value for remoteUid as raw JSON. The int reaches the
        // listener only when the body is non-empty, "data" is a non-null object and its "value" is
        // non-null. Any other shape is ignored, and errors are only printed.
        ApiHelper.getApiService()
            .getWeekIntimacyVal(remoteUid)
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                if (StringUtils.isNotEmpty(it)) {
                    val jsonObject = JSONObject(it)
                    if (!jsonObject.isNull("data")) {
                        val resObj = jsonObject.optJSONObject("data")
                        if (resObj != null && !resObj.isNull("value")) {
                            val weekIntimacyVal = resObj.optInt("value")
                            listener.onWeekIntimacyChange(weekIntimacyVal)
                        }
                    }
                }
            }, { it.printStackTrace() })
    }

    init {
        // Registering here makes every @Subscribe handler below live from construction until
        // release() unregisters.
        EventBus.getDefault().register(this)
        // A handler left in RoomSession is reused so the call keeps the same media engine; the
        // VideoCallFloatEvent handler below attaches one there. Only when none exists is a new
        // RoomHandler created.
        roomHandler = RoomSession.getInstance().roomView
        if (roomHandler == null) {
            roomHandler = RoomHandler()
        }
        // Installs the room HTTP implementation on the shared AppContext before any room request
        // is made.
        AppContext.getInstance().setRoomHttp(IBaseRoomHttp())
    }

    /**
     * 开启美颜参数
     */
    fun setFaceFactor() {
        // Saved beauty settings are restored before they are applied to the current handler.
        // startPreview calls this right after media capture starts.
        BeautyFilterManager.restoreFromPreferences(UserManager.getTopActivity())
        BeautyFilterManager.applyToRoom(roomHandler)
    }

    /**
     * 观察视频view
     */
    fun addVideoViewListener(callBack: IRequestCallBack<View?>) {
        // Holds a single observer; a later call replaces the earlier one.
        observeCallBack = callBack
    }

    /**
     * 通话中检查是否需要按时长送礼计费
     */
    fun checkCallTimeGift() {
        // Asks whether a time-based gift charge is due, sending 3 for match views and 2 otherwise.
        // It does not use getCallType, so entrance type 1 is not told apart here. A non-empty
        // roomid replaces roomId. When sendStatus is 1 the category goes to the listener and the
        // gift is charged with isCheck true, so a failed charge is only logged.
        ApiHelper.getApiService()
            .checkCallTimeGift(
                remoteUid,
                MatchmakerConstants.callTraceId,
                if (listener.getViewCallType() == 1) 3 else 2
            )
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleNoToast())
            .subscribe({ bean: CheckCallGiftBean ->
                if (StringUtils.isNotEmpty(bean.roomid)) {
                    roomId = bean.roomid
                }
                if (bean.sendStatus == 1) {
                    listener.setCategory(bean.category)
                    sendRealGift(bean.category, bean.productId, bean.count, true)
                }
            }, { throwable: Throwable -> throwable.printStackTrace() })
    }

    /**
     * 发起匹配
     *
     * @param remoteUid
     */
    fun sendCall(
        remoteUid: String,
        innerSource: String,
        entranceType: Int = 0,
        callBack: IRequestCallBack<SendCallV2Bean>?
    ) {
        // Stored before the request, so IM events and later calls target this peer even if the
        // request fails.
        this.remoteUid = remoteUid
        // The reply is parsed by hand instead of through ResponseTransformer, so non-zero "ec"
        // codes arrive here as normal results and are handled in the when below. Code 0 stores the
        // call data, sends the outgoing call IM event and reports a SendCallV2Bean. 50146 opens
        // recharge, 50207 opens real-person auth, and every other code toasts "em" and ends the
        // attempt through onCallTimeOut.
        ApiHelper.getApiService()
            .sendCallV2(remoteUid, "callVideo", getCallType(), entranceType, innerSource)
            .compose(TheadHelper.applySchedulers())
            .subscribe({ result ->
                MDLog.i("---------->", "sendcall success")
                val json = JSONObject(result)
                // optInt returns 0 when "ec" is missing, so such a reply takes the success branch.
                val responseCode = json.optInt("ec")
                val data = json.optJSONObject("data")
                val errormsg = json.optString("em")
                when (responseCode) {
                    0 -> {
                        // The trace id is stored globally in MatchmakerConstants. refuseCall,
                        // confirmCall, sendMsg, sendRealGift, exitRoom and the trace-id checks in
                        // the event handlers all read it from there.
                        MatchmakerConstants.callTraceId = data.optString("callTraceId")
                        senderId = data.optString("sender")
                        loveCount = data.optInt("count")
                        price = data.optDouble("price")
                        newbieText = data.optString("newbieText")
                        videoDescRemote = data.optString("videoDescRemote")
                        videoDescSelf = data.optString("videoDescSelf")
                        // Sent only after the fields above are set, because sendMsg copies price,
                        // senderId, newbieText and videoDescSelf into the message.
                        sendMsg(ImEvent.VIDEO_SEND_CALL_VIDEO.eventId)
                        if (callBack != null) {
                            callBack.onSuccess(
                                SendCallV2Bean(
                                    //calltrace
                                    MatchmakerConstants.callTraceId,
                                    loveCount,
                                    //freeCount
                                    data.optInt("freeCount"),
                                    senderId!!,
                                    newbieText,
                                    price,
                                    videoDescRemote
                                )
                            )
                        }
                    }
                    50146 -> {
                        EventLogger.logClickWithSource("c_msg_videochat_fail", "5")
                        //弹出充值 更新余额信息
                        loveCount = data.optInt("count")
                        // Example: count 30 gives the text 当前余额不足30爱心.
                        val desc = String.format("当前余额不足%s爱心", loveCount)
                        // Match views (view call type 1) pass the quick-match page name and type
                        // "3"; other views pass "from_videochat" and "2". VideoCallSendPayCallback
                        // receives this model. This branch neither ends the attempt nor calls the
                        // callback.
                        val dialog = RechargeNewDialog(
                            UserManager.getTopActivity(),
                            desc,
                            if (listener.getViewCallType() == 1) "p_quickmatch_videochat" else "from_videochat",
                            listener.getAvatarUrl(),
                            if (listener.getViewCallType() == 1) "3" else "2",
                            remoteUid,
                            RechargeNewDialog.RechargeType.VideoBefor,
                            VideoCallSendPayCallback(this)
                        )
                        dialog.show()
                    }
                    // 50150/50211, 50156/50157 and 50164 all toast the server message and end the
                    // attempt through onCallTimeOut. They differ only in the source value logged.
                    50150,
                    50211 -> {
                        EventLogger.logClickWithSource("c_msg_videochat_fail", "0")
                        ToastUtil.show(errormsg)
                        listener.onCallTimeOut()
                    }
                    50156,
                    50157 -> {
                        ToastUtil.show(errormsg)
                        listener.onCallTimeOut()
                        EventLogger.logClickWithSource("c_msg_videochat_fail", "1")
                    }
                    50164 -> {
                        ToastUtil.show(errormsg)
                        listener.onCallTimeOut()
                        EventLogger.logClickWithSource("c_msg_videochat_fail", "2")
                    }
                    50207 -> {
                        //实人认证
                        EventLogger.logClickWithSource("c_msg_videochat_fail", "3")
                        // The top activity is cast to AppCompatActivity; any other activity type
                        // throws here.
                        val supportFragmentManager =
                            (UserManager.getTopActivity() as AppCompatActivity).supportFragmentManager
                        // Scene 6 matches the GotoRealPersonAuthEvent handler below, which calls
                        // onCallTimeOut for that scene. This branch does not end the attempt
                        // itself.
                        val dialog = RealPersonAuthDialog.newInstance(6)
                        dialog.showDialog(supportFragmentManager)
                    }
                    else -> {
                        EventLogger.logClickWithSource("c_msg_videochat_fail", "0")
                        ToastUtil.show(errormsg)
                        listener.onCallTimeOut()
                    }
                }
            }, { throwable ->
                MDLog.i("---------->", "sendcall faild")
                if (throwable is ApiException) {
                    throwable.printStackTrace()
                }
                // Runs only when the request itself fails, so a non-null callBack gets onFailed().
                if (callBack != null) {
                    callBack.onFailed()
                }
            })
    }

    /**
     * 取消通话
     */
    fun refuseCall(isCaller: Boolean, remoteUid: String, callStatus: VideoCallStatus) {
        this.remoteUid = remoteUid
        // With no trace id, nothing was placed on the server, so the UI is closed and the local
        // record written without any request.
        if (StringUtils.isEmpty(MatchmakerConstants.callTraceId)) {
            listener.onRefuse()
            addVideoChatMessage("已取消")
            return
        }
        // A receiver still ringing refuses through the API. A caller still dialing refuses through
        // the API and also sends the cancel IM event to remoteUid. Any other role and status pair
        // exits the room with reason "4".
        if (!isCaller && callStatus === VideoCallStatus.VIDEO_CALL_STATUS_RECEIVE_CALL) {
            MDLog.i("---------->", "refuseCall receiver")
            val request = HashMap<String?, Any?>()
            request["action"] = "refuseCall"
            request["callTraceId"] = MatchmakerConstants.callTraceId
            request["remoteUid"] = remoteUid
            request["reason"] = "1"
            request["callType"] = getCallType().toString()
            ApiHelper.getApiService()
                .refuseCall(request)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    // Success and failure end the same way: the UI closes and the record is
                    // written even when the server refusal fails.
                    listener.onRefuse()
                    addVideoChatMessage("已取消")
                }) { e ->
                    listener.onRefuse()
                    addVideoChatMessage("已取消")
                    e.printStackTrace()
                }
        } else if (isCaller && callStatus === VideoCallStatus.VIDEO_CALL_STATUS_SEND_CALL) {
            MDLog.i("---------->", "refuseCall caller")
            //主动请求取消通话
            val request = HashMap<String?, Any?>()
            request["action"] = "refuseCall"
            request["reason"] = "1"
            request["callTraceId"] = MatchmakerConstants.callTraceId
            request["remoteUid"] = remoteUid
            request["callType"] = getCallType().toString()
            ApiHelper.getApiService()
                .refuseCall(request)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    listener.onRefuse()
                    MDLog.i("---------->", "send refuse IM")
                    // The cancel IM event goes out after onRefuse on both paths, so the peer
                    // receives it even if the HTTP refusal failed.
                    sendMsg(ImEvent.VIDEO_SEND_CANCEL_CALL_VIDEO.eventId)
                    addVideoChatMessage("已取消")
                }) { e ->
                    listener.onRefuse()
                    MDLog.i("---------->", "send refuse IM")
                    sendMsg(ImEvent.VIDEO_SEND_CANCEL_CALL_VIDEO.eventId)
                    addVideoChatMessage("已取消")
                    e.printStackTrace()
                }
        } else {
            MDLog.i("---------->", "refuseCall exitroom")
            // Reason "4" is the same exit code used by the HangUpBean handler, the report dialog
            // and the room-mode check.
            exitRoom("4")
        }
    }

    /**
     * 取消匹配
     */
    fun ignoreMatch(uid: String) {
        this.remoteUid = uid
        // Declines an incoming match with type "2". onRefuse runs whether the server accepts or
        // rejects; a rejection as ApiException also toasts the server's message.
        val reuqest = HashMap<String?, Any?>()
        reuqest["type"] = "2"
        // ignoreMatch has only just set this value from its non-null argument, so the unwrap
        // cannot fail.
        reuqest["remoteUid"] = this.remoteUid!!
        ApiHelper.getApiService()
            .ignoreCall(reuqest)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                MDLog.i("---------->", "ignore success")
                listener.onRefuse()
            }) { e ->
                MDLog.i("---------->", "ignore fail")
                e.printStackTrace()
                if (e is ApiException) {
                    ToastUtil.show(e.getDisplayMessage())
                }
                listener.onRefuse()
            }
    }

    /**
     * 引导发起视频邀约
     */
    fun guideSend(remoteUid: String, callBack: IRequestCallBack<String>?) {
        // Sends the video invitation with type and entranceType both fixed to "2". No
        // ResponseTransformer is composed, unlike matchAnswer, and on success the callback
        // receives an empty string. On failure, ApiException 11073 gets a fixed toast and log
        // value "1", and other ApiExceptions log "2" and show the server text.
        val request = HashMap<String?, Any?>()
        request["remoteUid"] = remoteUid
        request["type"] = "2"
        request["entranceType"] = "2"
        ApiHelper.getApiService()
            .guideSend(request)
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                callBack?.onSuccess("")
                MDLog.i("---------->", "guideSend success")
            }) { e ->
                e.printStackTrace()
                callBack?.onFailed()
                if (e is ApiException) {
                    if (e.code == 11073) {
                        EventLogger.logClickWithParam("c_intive_video", "1")
                        ToastUtil.show("被其他人抢先了，下次要快一点哦~")
                    } else {
                        EventLogger.logClickWithParam("c_intive_video", "2")
                        ToastUtil.show(e.getDisplayMessage())
                    }
                }
            }
    }

    /**
     * 接听匹配
     */
    fun matchAnswer(remoteUid: String?, entranceType: Int, callBack: IRequestCallBack<Unit>) {
        // Answers a match. remoteUid is force-unwrapped, so callers must pass a non-null uid.
        // Success calls the callback and logs "1" when newbieText is set, "0" otherwise. Every
        // failure ends the attempt through onCallTimeOut after the same 11073 or server-message
        // toast as guideSend.
        val request = HashMap<String?, Any?>()
        request["remoteUid"] = remoteUid!!
        request["type"] = "2"
        request["entranceType"] = entranceType.toString()
        ApiHelper.getApiService()
            .answerCall(request)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                MDLog.i("---------->", "answerMatch success")
                callBack.onSuccess(null)
                EventLogger.logClickWithParams(
                    "c_intive_video",
                    "0",
                    if (StringUtils.isEmpty(newbieText)) "0" else "1"
                )
            }) { e ->
                MDLog.i("---------->", "answerMatch fail")
                e.printStackTrace()
                if (e is ApiException) {
                    if (e.code == 11073) {
                        EventLogger.logClickWithParam("c_intive_video", "1")
                        ToastUtil.show("被其他人抢先了，下次要快一点哦~")
                    } else {
                        EventLogger.logClickWithParam("c_intive_video", "2")
                        ToastUtil.show(e.getDisplayMessage())
                    }
                }
                listener.onCallTimeOut()
            }
    }

    /**
     * 发送 IM 事件消息
     *
     * @param eventId
     */
    fun sendMsg(eventId: Int) {
        // Sends one IM event to remoteUid. ChatMessageFactory builds the base map, then the event
        // id, global trace id, local avatar, sex, name, age, a client time in epoch milliseconds
        // and the call fields are added. The map is serialized with Gson into a text body. The
        // send result is only logged, so a failed send is never retried or reported to the
        // listener.
        val uid = UserManager.getInstance().uid
        val message = ChatMessageFactory.createSingleMessage(uid, remoteUid)
        val body = PhotonIMTextBody()
        // The cast requires buildMessageParams to return a HashMap; any other map type throws a
        // ClassCastException.
        val map =
            ChatMessageFactory.buildMessageParams(uid, remoteUid, "", 1, "", "", "2", false, "", "") as HashMap<String, Any?>
        map["_"] = "event"
        map["eventid"] = eventId
        map["callTraceId"] = MatchmakerConstants.callTraceId
        map["avatar"] = UserManager.getInstance().passAvatarUrl
        map["sex"] = UserManager.getInstance().user.userProfile.sex
        map["name"] = UserManager.getInstance().user.userProfile.userName
        map["age"] = UserManager.getInstance().user.userProfile.age
        map["clientTime"] = "" + System.currentTimeMillis()
        map["price"] = price
        map["senderID"] = senderId
        map["newbieText"] = newbieText
        // videoDescSelf is added only to the outgoing call event; all other events leave it out.
        if (eventId == ImEvent.VIDEO_SEND_CALL_VIDEO.eventId) {
            map["videoDescSelf"] = videoDescSelf
        }
        body.content = Gson().toJson(map)
        //设置消息体
        message.body = body
        // Logged before sending; the callback below logs the real code and message.
        MDLog.i("---------->", "send IM success $eventId")
        PhotonIMSender.getInstance()
            .sendMessage(
                message
            ) { code, msg, retTime ->
                MDLog.i(
                    "match_maker_im",
                    "code->" + code + ":msg->" + msg + ":retTime->" + retTime
                )
            }
    }

    /**
     * 进入房间
     *
     * @param roomMode
     */
    fun enterRoom(roomMode: String) {
        // Joins the media room for roomId, which must already be set. When the join callback
        // returns data, sceneType becomes 1, ext.notifyBalanceRemind raises onLackOfBalance(true),
        // and the listener is told. Room ext info is then fetched; only after that request
        // succeeds is the event listener installed and, for join code 0, preview started. Empty
        // join data toasts the code and stops without notifying the listener.
        val paramas = HashMap<String, String>()
        paramas["roomId"] = roomId!!
        paramas["mode"] = roomMode
        paramas["slot"] = "slot"
        paramas["source"] = "mSource"
        paramas["clientTime"] = System.currentTimeMillis().toString()
        paramas["callTraceId"] = MatchmakerConstants.callTraceId
        // Category falls back to "0" when the listener has none.
        paramas["categoryId"] = listener.getCategory() ?: "0"
        roomHandler?.setUserId(UserManager.getInstance().uid)
        // MediaEventHandler routes engine callbacks, such as firstRemoteVideoDecodedOfUid, back to
        // this model.
        roomHandler?.setMediaHandler(MediaEventHandler(this))
        roomHandler?.joinRoom(paramas, RoomSocketManager(), object : RoomCallback {
            override fun callbackOb(responseCode: Int, errmsg: String, data: String) {
                MDLog.i(
                    "---------->",
                    "enterroom success roomId " + roomId + " traceId " + MatchmakerConstants.callTraceId
                )
                if (StringUtils.isEmpty(data)) {
                    ToastUtil.show("进房失败：$responseCode")
                    return
                }
                //进房间成功
                sceneType = 1
                val jsonObject = JSONObject(data)
                val exJsonObject = jsonObject.optJSONObject("ext")
                if (exJsonObject != null) {
                    if (exJsonObject.optBoolean("notifyBalanceRemind")) {
                        //余额不足
                        MDLog.i("---------->", "enterroom LackOfBalance")
                        listener.onLackOfBalance(true)
                    }
                }
                listener.onEnterRoom(roomId, roomMode)
                //请求房间信息
                ApiHelper.getApiService()
                    .queryRoomExtInfo("queryRoomExtInfo", roomId)
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe({
                        val handler: RoomMessageHandler = RoomMessageHandler()
                        if (roomHandler != null) {
                            roomHandler!!.setRoomEventListener(handler)
                        }
                        // responseCode is the join result captured from the outer callback, not
                        // the ext-info reply. Both 404 and any other non-zero code only toast the
                        // join error message.
                        if (responseCode == 0) {
                            startPreview()
                        } else if (responseCode == 404) {
                            ToastUtil.show(errmsg)
                        } else {
                            ToastUtil.show(errmsg)
                        }
                    }) { throwable -> throwable.printStackTrace() }
            }

            // Joining reports through callbackOb; this variant is left empty.
            override fun callback(
                code: Int,
                errmsg: String,
                map: Map<String, Any>?
            ) {

            }
        })
    }

    /**
     * 通话类型
     */
    private fun getCallType(): Int {
        // Entrance type 1 takes priority over the view type. Entrance 1 gives 4, otherwise a match
        // view (view type 1) gives 3, and everything else gives 2. Example: a match view opened
        // with entrance type 1 still sends 4.
        return if (listener.getEntranceType() == 1) {
            4
        } else if (listener.getViewCallType() == 1) {
            3
        } else {
            2
        }
    }

    /**
     * 开启预览
     */
    private fun startPreview() {
        // Posts the preview setup 500 ms later under the key "VideoCallPreview". Capture starts
        // first, then beauty settings and encode size are applied and media flags are set from
        // isNoFaceReceive. The preview view, tagged 1, goes to the view observer. It runs after a
        // successful join and again whenever refreshChannelInfo switches channel.
        DelayedExecutor
            .postDelayed(
                "VideoCallPreview",
                {
                    MDLog.i("---------->", "start preview")
                    roomHandler?.startMediaCapture()
                    //美颜参数
                    setFaceFactor()
                    //设置编码分辨率
                    computeEncodeSize()
                    roomHandler?.setMediaFlags(listener.isNoFaceReceive(), false)
                    val view = roomHandler?.previewView
                    view?.tag = 1
                    observeCallBack?.onSuccess(view)
                }, 500L
            )
    }

    /**
     * 设置编码分辨率
     */
    private fun computeEncodeSize() {
        // Picks an encode size with a fixed 14:25 aspect that matches one screen dimension. A
        // screen narrower than 14:25 (about 0.56) keeps its width and derives the height;
        // otherwise the height is kept and the width derived. Example: 1080×2400 gives 0.45, so
        // the size is 1080 × 1080*25/14 = 1928. Example: 1200×1600 gives 0.75, so the size is
        // 1600*14/25 = 896 × 1600.
        val width: Int
        val height: Int
        val frameSize1 = 14f / 25
        val frameSize2 = DisplayUtils.getScreenWidth().toFloat() / DisplayUtils.getScreenHeight()
        if (frameSize2 < frameSize1) {  // 全屏展示, 超出方向居中， 不拉伸
            width = DisplayUtils.getScreenWidth()
            height = width * 25 / 14
        } else {  // 全屏展示，超出方向居中，不拉伸 宽高相反
            height = DisplayUtils.getScreenHeight()
            width = height * 14 / 25
        }
        roomHandler?.setEngineParams(width, height)
    }

    fun muteCamera(mute: Boolean) {
        roomHandler?.setLocalVideoMute(mute)
    }

    fun muteMic(mute: Boolean) {
        roomHandler?.setLocalAudioMute(mute)
    }

    fun switchCamera() {
        roomHandler?.clearSeats()
    }

    fun stopCamera() {
        roomHandler?.stopLocalPreview()
    }

    /**
     * Returns the same view startPreview hands to the observer, or null once release() has dropped
     * the handler.
     */
    fun getLocSurfaceView(): TextureView? {
        return roomHandler?.previewView

    }

    fun onJustPreview(
        appKey: String?,
        appSecret: String?,
        uid: String?,
        innerVersion: String?,
        frameSize: IntArray
    ) {
        // Previews without joining a room by passing the credentials and frame size straight to
        // the handler. Nothing happens when the handler has been released.
        roomHandler?.justPreview(appKey, appSecret, uid, innerVersion, frameSize)
    }

    /**
     * 退出房间，结束后置空 roomId
     */
    fun exitRoom(reason: String) {
        // With a room, asks the handler to exit and cleans up in whichever callback variant the
        // handler calls. Without a room, it cleans up and notifies the listener directly on the
        // calling thread. On every path release() and the timer cancel run before onRoomResolve,
        // so roomId is null and events are unregistered by the time the UI reacts.
        if (StringUtils.isNotEmpty(roomId)) {
            val params = HashMap<String, String>()
            params["reason"] = reason
            params["callTraceId"] = MatchmakerConstants.callTraceId
            params["roomId"] = roomId!!
            roomHandler?.exitRoom(params, object : RoomCallback {
                override fun callback(
                    code: Int,
                    message: String?,
                    map: MutableMap<String, Any>?
                ) {
                    release()
                    cancelRoomListenerTimer()
                    // the room kit answers the exit on its own thread
                    MainThreadExecutor.post { listener.onRoomResolve("") }
                }

                override fun callbackOb(responseCode: Int, errormsg: String?, date: String?) {
                    MDLog.i("---------->", "exitroom success")
                    release()
                    cancelRoomListenerTimer()
                    // callbackOb forwards the exit data string to the listener; the other variant
                    // passes an empty string.
                    MainThreadExecutor.post { listener.onRoomResolve(date) }
                }
            })
        } else {
            release()
            cancelRoomListenerTimer()
            listener.onRoomResolve("")
        }
    }

    /**
     * 释放房间
     */
    fun release() {
        // Unregisters first, so no further call or room events reach this model after an exit.
        EventBus.getDefault().unregister(this)
        // While the floating call window shows, the handler is left running and referenced.
        // Otherwise audio and video are muted, volume set to 0 and preview stopped before the
        // reference is dropped. roomId is cleared in both cases.
        if (roomHandler != null && !VideoCallFloatManager.isShowing()) {
            roomHandler?.setLocalAudioMute(true)
            roomHandler?.setLocalVideoMute(true)
            roomHandler?.setVolume(0)
            roomHandler?.stopLocalPreview()
            roomHandler = null
        }
        roomId = null
    }

    /**
     * 获取用户信息
     *
     * @param userId
     */
    fun getUserProfile(userId: String, callBack: IRequestCallBack<User>?) {
        // The transformer is composed before the schedulers here, unlike most requests in this
        // class. Errors are only printed, and the callback never learns of a failure.
        ApiHelper.getApiService()
            .getUserProfile("getUserProfile", userId, "1")
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ user: User? ->
                if (callBack != null) {
                    callBack.onSuccess(user)
                }
            }) { throwable: Throwable? ->
                if (throwable != null) {
                    throwable.printStackTrace()
                }
            }
    }

    /**
     * 再次请求并检查一次是否接通
     *
     * @param remoteUid
     */
    private fun twiceConfirmCall(remoteUid: String) {
        // Second confirmation step, started by a ConfirmCallEvent. Success calls onTwiceConfirm.
        // Any failure toasts the server message for an ApiException and ends the attempt through
        // onCallTimeOut.
        ApiHelper.getApiService()
            .twiceConfirmCallV2(
                remoteUid,
                getCallType(),
                MatchmakerConstants.callTraceId
            )
            .compose(ResponseTransformer.handleNoToast())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                MDLog.i("---------->", "twiceConfirmCall success")
                listener.onTwiceConfirm()
            }) { throwable ->
                MDLog.i("---------->", "twiceConfirmCall faild $throwable")
                if (throwable is ApiException) {
                    ToastUtil.show(throwable.getDisplayMessage())
                }
                listener.onCallTimeOut()
                throwable?.printStackTrace()
            }
    }

    /**
     * 被邀约发起确认通话
     *
     * @param remoteUid
     */
    fun confirmCall(remoteUid: String, callBack: IRequestCallBack<ConfirmCallV2Bean>?) {
        // Marked as in a call before the request runs, and reset only when the request itself fails.
        UserManager.isInCall = true
        // Confirms an incoming call as the receiver. The stored remoteUid changes only for a
        // non-empty argument, but the request uses the argument as given. Like sendCall, the reply
        // is parsed by hand: code 0 stores sender and count, sends the receive IM event and
        // reports a ConfirmCallV2Bean. 50146 opens recharge with VideoCallConfirmPayCallback;
        // other codes report failure and toast "em", and 50150 also ends the attempt.
        MDLog.i("---------->", "confirm traceId " + MatchmakerConstants.callTraceId)
        if (StringUtils.isNotEmpty(remoteUid)) {
            this.remoteUid = remoteUid
        }
        ApiHelper.getApiService()
            .confirmCallV2(
                remoteUid,
                getCallType(),
                MatchmakerConstants.callTraceId
            )
            .compose(TheadHelper.applySchedulers())
            .subscribe({ result ->
                MDLog.i("---------->", "confirmcall success")
                val json = JSONObject(result)
                val responseCode = json.optInt("ec")
                val data = json.optJSONObject("data")
                val errormsg = json.optString("em")
                when (responseCode) {
                    0 -> {
                        senderId = data?.optString("sender")
                        // Code 0 requires a data object; count is force-unwrapped, so a reply
                        // without "data" throws here.
                        loveCount = data?.optInt("count")!!
                        sendMsg(ImEvent.VIDEO_RECIVER_RECIVE_CAL_VIDEO.eventId)
                        if (callBack != null) {
                            callBack.onSuccess(
                                ConfirmCallV2Bean(
                                    //freeCount
                                    data.optInt("freeCount"),
                                    loveCount,
                                    senderId!!
                                )
                            )
                        }
                    }
                    50146 -> {
                        EventLogger.logClickWithSource("c_videochat_request_fail", "5")
                        loveCount = data.optInt("count")
                        EventLogger.logSimpleClick("c_match_video_recharge")
                        val desc = String.format("当前余额不足%s爱心", loveCount)
                        val dialog = RechargeNewDialog(
                            UserManager.getTopActivity(),
                            desc,
                            if (listener.getViewCallType() == 1) "p_quickmatch_videochat" else "from_videochat",
                            listener.getAvatarUrl(),
                            if (listener.getViewCallType() == 1) "3" else "2",
                            remoteUid,
                            RechargeNewDialog.RechargeType.VideoBefor,
                            VideoCallConfirmPayCallback(this)
                        )
                        dialog.show()
                        callBack?.onFailed()
                    }
                    50150 -> {
                        callBack?.onFailed()
                        ToastUtil.show(errormsg)
                        listener.onCallTimeOut()
                    }
                    50164 -> {
                        EventLogger.logClickWithSource("c_videochat_request_fail", "2")
                        callBack?.onFailed()
                        ToastUtil.show(errormsg)
                    }
                    else -> {
                        EventLogger.logClickWithSource("c_videochat_request_fail", "0")
                        callBack?.onFailed()
                        ToastUtil.show(errormsg)
                    }
                }
            }, { throwable ->
                throwable?.printStackTrace()
                MDLog.i("---------->", "confirmcall faild $throwable")
                UserManager.isInCall = false
                callBack?.onFailed()
            })
    }

    override fun firstRemoteVideoDecodedOfUid(uid: Int) {
        // Called by the engine for the first decoded frame of a remote uid. That uid's seat view
        // is tagged 0, which tells it apart from the local preview tagged 1, and handed to the
        // view observer.
        MDLog.i("---------->", "receive remote videoview")
        val view = roomHandler?.getSeatView(uid)
        view?.tag = 0
        observeCallBack?.onSuccess(view)
    }

    /**
     * 收到确认通话事件，再次确认
     *
     * @param roomEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(roomEvent: ConfirmCallEvent) {
        MDLog.i("---------->", "receive ConfirmCall event")
        // remoteUid must already be set by sendCall, confirmCall or a match event, since !! throws
        // otherwise.
        twiceConfirmCall(remoteUid!!)
    }

    /**
     * 接收对方摄像头 开启 关闭状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(cameraEvent: CameraControlBean) {
        MDLog.i("---------->", "receive cameraEvent " + cameraEvent.isOpen())
        listener.onOtherCameraChange(cameraEvent.isOpen())
    }

    /**
     * 收到对方取消呼叫
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(roomEvent: RoomReciver) {
        // Only a cancel carrying the current trace id ends the call. A cancel for any other trace
        // id, such as an earlier call's, is ignored.
        if (roomEvent.isCancel
            && StringUtils.isEqual(
                roomEvent.callTraceId,
                MatchmakerConstants.callTraceId
            )
        ) {
            MDLog.i("---------->", "caller refuse")
            addVideoChatMessage("暂未接通")
            listener.onRefuse()
        }
    }

    /**
     * Speaker volume reports are not used.
     */
    override fun reportAudioVolumeSpeakers(params: Map<String, String>?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinMediaErrorEvent(event: JoinMediaError) {
        // A media join failure goes through the normal exit path, which also releases the handler
        // and stops the poller.
        exitRoom("15")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(roomEvent: VoiceEvent) {
        val roomMessageEvent = roomEvent.mRoomMessageEvent
        // Only the enter-room id is handled; other voice events fall through. The handler marks
        // the user as in a call and stores the room id before enterRoom unwraps it. It also starts
        // the 10 s poller and pushes the event's week intimacy value.
        when (roomEvent.mRoomMessageEvent.eventid.toInt()) {
            ImEvent.VOICCE_VOICE_ENTER_ROOM.eventId -> {
                MDLog.i("---------->", "receive enterroom event " + roomMessageEvent.roomid)
                UserManager.isInCall = true
                roomId = roomMessageEvent.roomid
                initListerRoomChange()
                listener.onWeekIntimacyChange(roomMessageEvent.weekIntimacyVal)
                enterRoom(roomMessageEvent.mode)
            }
        }
    }

    /**
     * 悬浮窗事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VideoCallFloatEvent) {
        // On each floating-window event the current handler, which may be null after release, is
        // attached to RoomSession. A later model's init can then reuse it.
        RoomSession.getInstance().attachRoomView(roomHandler, false)
    }

    /**
     * 实人认证事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GotoRealPersonAuthEvent) {
        // Scene 6 is the scene sendCall's 50207 auth dialog uses, so that auth flow ends the call
        // attempt.
        if (event.getScene() == 6) {
            listener.onCallTimeOut()
        }
    }

    /**
     * 房间事件消息监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(roomEvent: RoomMessageEvent) {

        // Dispatches room and IM events by numeric event id. Gift events charge a gift with
        // isCheck false. Timeout and exit events are matched against the current trace id. Ids
        // 1514 and 50000008 exit the room, 1527 plays a gift animation, and the match and level-up
        // events go to the listener or a dialog.
        when (roomEvent.eventid.toInt()) {
            ImEvent.VIDEO_SEND_GIFT.eventId, ImEvent.VOICCE_VOICE_SEND_GIFT.eventId -> {
                //送礼物消息
                MatchLogger.info(
                    "---------->",
                    "receive sendgift event " + MatchmakerConstants.callTraceId
                )
                MatchLogger.logImCost(
                    "---------->",
                    "receive sendvideogift event：${TimeUtils.currentTimestamp()} roomId:${roomEvent.roomId} eventId：${roomEvent.eventid}",
                    "imCost",
                    false
                )

                val data = JSONObject(roomEvent.dataString)
                // The gift event's roomid replaces roomId before the charge uses it as scene_id. A
                // missing field gives an empty string.
                roomId = data.optString("roomid")
                MatchLogger.info(
                    "---------->",
                    "sendgift json parse end  本地时间：${TimeUtils.currentTimestamp()} 数据： ${roomEvent.eventid}"
                )
                listener.setCategory(data.optString("category"))
                // With isCheck false, a 508 failure sets isSendGiftError and tells the peer about
                // the missing balance.
                sendRealGift(
                    data.optString("category"),
                    data.optString("productId"),
                    data.optInt("count"),
                    false
                )
            }
            ImEvent.VOICCE_VOICE_TIME_OUT.eventId -> {
                //拨打超时
                MDLog.i("---------->", "receive timeout event")
                val data = JSONObject(roomEvent.dataString)
                val traceId = data.optString("callTraceId")
                // Timeouts for another trace id are ignored, so a late timeout from an earlier
                // call does not close this one.
                if (StringUtils.isEqual(traceId, MatchmakerConstants.callTraceId)) {
                    addVideoChatMessage("暂未接通")
                    listener.onCallTimeOut()
                }
            }
            1514 -> {
                //退出房间
                MDLog.i("---------->", "receive exitroom event")
                val data = JSONObject(roomEvent.dataString)
                val traceId = data.optString("callTraceId")
                val isEnough = data.optString("insufficientBalance")
                // The listener receives true exactly when insufficientBalance is "1"; any other
                // value, or none, passes false.
                listener.isBalanceEnough(isEnough.equals("1"))
                // Exits when no trace id is stored locally or when the ids match; an exit for a
                // different call is ignored.
                if (StringUtils.isEmpty(MatchmakerConstants.callTraceId)
                    || StringUtils.isEqual(traceId, MatchmakerConstants.callTraceId)
                ) {
                    exitRoom("2")
                }
            }
            1527 -> {
                MDLog.i("---------->", "receive play gift event")
                playGiftAnimator(roomEvent)

            }
            ImEvent.MATCHING_SUCCEED.eventId -> {
                // Only female users act on a match-success event.
                if (UserManager.isFemale()) {
                    listener.matchSuccess()
                }
            }
            ImEvent.MATCHING_TIME_OUT.eventId -> {
                listener.onCallTimeOut()
            }
            ImEvent.VIDEO_MATCHING_SEND_CALL_VIDEO.eventId -> {
                // An empty sender is ignored; otherwise it becomes remoteUid before the listener
                // is told.
                if (roomEvent.fr.length == 0) return
                //收到匹配呼叫
                remoteUid = roomEvent.fr
                listener.onMatchReceive(remoteUid)
            }
            50000008 -> {
                exitRoom("2")
            }
            ImEvent.VIDEO_RECEIVER_RECEIVE_GIFT.eventId -> {
                val jsonObject = JSONObject(roomEvent.dataString)
                listener.onPayerSendGift(jsonObject.optString("price").toDouble())
            }
            ImEvent.RED_MAN_LEVEL_UPGRADE.eventId -> {
                val jsonObject = JSONObject(roomEvent.dataString)
                val levelUpIcon = jsonObject.optString("leveUpNoticeIcon")
                val gotoUrl = jsonObject.optString("gotoUrl")
                // The top activity is cast to FragmentActivity; any other type throws here.
                RedManUpdateDialog.show(
                    UserManager.getTopActivity() as FragmentActivity,
                    gotoUrl,
                    levelUpIcon
                )
            }
        }
    }

    /**
     * 余额不足
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SenderNoMoney) {
        // The peer's no-money notice passes false, while the enter-room balance reminder passes
        // true.
        listener.onLackOfBalance(false)
    }

    /**
     * 付费方送礼
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SenderSendGift) {
        listener.onPayerSendGift(event.price)
    }

    /**
     * 送礼扣费失败标记
     */
    var isSendGiftError = false

    /**
     * 账号余额为0，无法送出礼物信息消息主动挂断
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HangUpBean) {
        // A hang-up request exits only after a gift charge here failed with 508; otherwise it is
        // ignored.
        if (isSendGiftError) {
            exitRoom("4")
        }
    }

    /**
     * 主播赠送礼物计费
     *
     * @param category
     * @param productId
     * @param count
     * @param isCheck
     */
    private fun sendRealGift(category: String, productId: String, count: Int, isCheck: Boolean) {
        // Charges one gift through the gift service. ext carries the trace id, sceneType, a random
        // generate_id, the channel key and any non-empty string ab_strategy from the polled
        // config, and is JSON-encoded into params. roomId and remoteUid fall back to empty
        // strings. Success logs timing plus, once per model while free calls remain, the paid-gift
        // event.
        MDLog.i("---------->", "sendRealGift start")
        val params = HashMap<String, Any>()
        val ext = HashMap<String, Any>()

        ext["callTraceId"] = MatchmakerConstants.callTraceId
        ext["sceneType"] = sceneType
        ext["innerSource"] = "from_voicce"
        // A new random id for each request, from 0 to 999 999 999.
        ext["generate_id"] = Random().nextInt(1000000000)
        ext["channelKey"] = ApiHelper.channel_key
        if (AutoPollingManager.getInstance().abConfig != null) {
            val abStrategy = AutoPollingManager.getInstance().abConfig["ab_strategy"]
            // The value must be a String and non-empty; values of other types are skipped.
            if (abStrategy != null && abStrategy is String) if (StringUtils.isNotEmpty(abStrategy as String?)) {
                ext["_ab_strategy_"] = abStrategy
            }
        }
        ext["pickUpType"] = "0"
        ext["to_role"] = false
        ext["class1"] = "12"

        params["is_package"] = "0"
        params["scene_id"] = roomId ?: ""
        params["remote_id"] = remoteUid ?: ""
        params["category"] = category
        params["gift_id"] = productId
        params["num"] = count
        params["ext"] = Gson().toJson(ext)

        // Captured before the request so that the logs below show both the start and the finish
        // time.
        val start = TimeUtils.currentTimestamp()
        ApiHelper.getGiftService()
            .sendGift(params)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleNoToast())
            .subscribe({
                MatchLogger.logImCost(
                    "---------->",
                    "sendVideoGift success start: ${start} end: ${TimeUtils.currentTimestamp()}",
                    "imCost",
                    true
                )
                if (listener.getFreeCount() > 0 && !hasLogSendGift) {
                    hasLogSendGift = true
                    EventLogger.log("c_quickmatch_video_paygift")
                }
            }) { throwable ->
                if (throwable is ApiException) {
                    MatchLogger.logImCost(
                        "---------->",
                        "sendVideoGift failed start: ${start} end: ${TimeUtils.currentTimestamp()} code：${throwable.code} msg: ${throwable.message}",
                        "imCost",
                        true
                    )
                } else throwable?.let {
                    MatchLogger.logImCost(
                        "---------->",
                        "sendVideoGift failed start: ${start} end: ${TimeUtils.currentTimestamp()} code：${it.cause} msg: ${it.message}",
                        "imCost",
                        true
                    )
                }
                // Time-based checks from checkCallTimeGift stop after logging: no flag, IM event
                // or toast follows.
                if (isCheck) {
                    return@subscribe
                }
                if (throwable is ApiException) {
                    // 508 sets isSendGiftError, sends the no-money IM event to the peer and
                    // reports low balance. Any other ApiException only prints. Both then toast the
                    // exception message, and non-API errors get a generic toast.
                    if (throwable.code == 508) {
                        //  余额不足
                        isSendGiftError = true
                        //通知对方扣费不足
                        sendMsg(ImEvent.VIDEO_RECIVER_RECIVE_NO_MONEY.eventId)
                        MatchLogger.info("---------->", "sendRealGift error LackOfBalance")
                        listener.onLackOfBalance(false)
                    } else {
                        throwable.printStackTrace()
                    }
                    ToastUtil.show(throwable.message)
                } else {
                    ToastUtil.show("送礼物失败")
                }
            }

    }

    /**
     * 播放礼物动画
     */
    private fun playGiftAnimator(roomMessageEvent: RoomMessageEvent) {
        // Updates the week intimacy value, then builds a SendGiftInfoBean from the event's gift,
        // receiver and sender fields and asks the handler to animate it. An empty receiver or
        // sender avatar is replaced with a fixed default image address. effectNum is read from
        // vgift_info, so the event must carry it.
        listener.onWeekIntimacyChange(roomMessageEvent.weekIntimacyVal)
        val giftInfoBean = SendGiftInfoBean()
        giftInfoBean.videoGiftInfo = roomMessageEvent.vgift_info
        giftInfoBean.gift_color = roomMessageEvent.gift_color
        giftInfoBean.setGiftNum(roomMessageEvent.num)
        giftInfoBean.id = roomMessageEvent.id
        val giftReceiver = GiftReceiver()
        if (StringUtils.isNotEmpty(roomMessageEvent.receiver.avatar)) {
            giftReceiver.avatar = roomMessageEvent.receiver.avatar
        } else {
            giftReceiver.avatar = "https://static.example/images/default_avatar.png"
        }
        giftReceiver.id = roomMessageEvent.receiver.uid
        giftReceiver.name = roomMessageEvent.receiver.name
        giftInfoBean.receiver = giftReceiver
        giftInfoBean.pagInfo = roomMessageEvent.luckyGiftEffect
        val sender = GiftSenderBean()
        if (StringUtils.isNotEmpty(roomMessageEvent.sender.avatar)) {
            sender.avatar = roomMessageEvent.sender.avatar
        } else {
            sender.avatar = "https://static.example/images/default_avatar.png"
        }
        sender.momoid = roomMessageEvent.sender.uid
        sender.name = roomMessageEvent.sender.name
        giftInfoBean.sender = sender
        giftInfoBean.effectNum = (roomMessageEvent.vgift_info.effectNum)
        if (roomHandler != null) {
            roomHandler!!.showGiftAnimation(giftInfoBean)
        }
    }

    fun setGiftAnimatorArea(container: ViewGroup) {
        // Does nothing once release() has dropped the handler.
        roomHandler?.attachGiftView(container)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeChanged(mode: CheckRoomMode) {
        // Six non-"callVideo" reports in a row trigger the exit; a "callVideo" report anywhere in
        // between resets the count to 0.
        if (!StringUtils.isEqual(mode.roomMode, "callVideo")
        ) {
            count++
            if (count > 5) {
                //连续5次都不是这个模式  就直接挂断退出
                exitRoom("4")
            }
        } else {
            count = 0

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportSuccess(event : ReportResult) {
        // After a report succeeds, the user is asked whether to hang up. The positive button exits
        // with reason "4", and the negative one keeps the call.
        CommonDialogs2.showNewCommonDialog(
            UserManager.getTopActivity(),
            null,
            "举报已提交，是否挂断电话?",
            "挂断",
            "继续通话",
            object : CommonDialogs2.DialogActionListener {
                override fun positiveClick() {
                    exitRoom("4")
                }

                override fun negativeClick() {
                }
            })
    }

    fun refreshChannelInfo() {
        // Returns quietly when there is no room, so the poller and other callers may call it at
        // any time.
        if (TextUtils.isEmpty(roomId)) {
            return
        }
        ApiHelper.getApiService()
            .refreshChannelInfo("refreshChannelInfo", roomId)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                if (it != null) {
                    // Acts only if the fresh serverType still differs from the handler's rtcUid.
                    // Then it rejoins the IM room with that server type parsed by
                    // NumberParser.parseIntOrZero, hands the new channel info to the handler and
                    // restarts preview. Errors are swallowed.
                    if (!TextUtils.equals(it.serverType, roomHandler?.rtcUid)) {
                        ImConnectionManager.getInstance().joinRoom(roomId, NumberParser.parseIntOrZero(it.serverType))
                        roomHandler?.setChannelInfo(it)
                        //开启预览
                        startPreview()
                    }
                }

            }) { }
    }

    /**
     * 获取子任务信息
     */
    fun getTaskInfo(callBack: IRequestCallBack<VideoCallTaskBean?>?) {
        // Asks for "matchVideo" tasks in match views (view type 1) and "callVideo" otherwise.
        // Failures toast only ApiException messages and never reach the callback.
        ApiHelper.getApiService().getTaskInfo(if (listener.getViewCallType() == 1) "matchVideo" else "callVideo")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({ videoCallTaskBean ->
                if (callBack != null) {
                    callBack.onSuccess(videoCallTaskBean)
                }
            }, {
                it.printStackTrace()
                if (it is ApiException) {
                    ToastUtil.show(it.getDisplayMessage())
                }
            })
    }

    /**
     * 请求轮盘配置
     */
    fun getRouletteSwitch(callBack: IRequestCallBack<RouletteSwitchBean?>?) {
        // Asks for the "videoBanner" config for this peer and room; either may still be null. Only
        // t.data is passed on, and errors are printed without calling back.
        ApiHelper.getApiService().getRouletteSwitch("videoBanner", remoteUid, roomId)
            .compose(TheadHelper.applySchedulers())
            .subscribe({ t ->
                if (callBack != null) {
                    callBack.onSuccess(t.data)
                }
            }, { obj: Throwable? -> obj?.printStackTrace() })
    }
}
