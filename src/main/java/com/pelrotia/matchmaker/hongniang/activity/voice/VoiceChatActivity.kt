package com.pelrotia.matchmaker.hongniang.activity.voice

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talvetra.baseroom.AppContext
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityVoiceChatBinding
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.activity.matchvoice.MatchVoiceChatRoomHandler
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.httpimpl.IBaseRoomHttp
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 1:1 语音通话（goto://Voice_Chat_Protocol）。
 * Caller: sendCall, then the 50001 IM event to the other side; receiver: answer (answerCall +
 * 50004) or refuse (refuseCall + 50002). The server then sends 5001 with the room, both join it
 * through RoomHandler, and 5002 / hang-up ends the call. State that outlives the screen (room,
 * timer) is kept in VoiceCallState so the floating window can bring the call back.
 */
class VoiceChatActivity : BaseMVVMActivity<ActivityVoiceChatBinding, VoiceViewModel>() {

    private var remoteUid: String = ""
    private var remoteName: String? = null
    private var remoteAvatar: String? = null
    private var remoteSex: String? = null
    private var isReceiver = false
    private var price = 0
    private var minIncome = 0.0
    private var callTraceId: String? = null
    private var roomId: String? = null
    private var roomHandler: RoomHandler? = null
    private var connected = false
    private var micMuted = false
    private var ended = false

    companion object {
        private const val KEY_UID = "uid"
        private const val KEY_AVATAR = "avatar"
        private const val KEY_NAME = "name"
        private const val KEY_SEX = "sex"
        private const val KEY_TRACE = "callTraceId"
        private const val KEY_RECEIVER = "isReicver"
        private const val KEY_PRICE = "price"
        private const val KEY_MIN_INCOME = "minIncome"
        private const val KEY_NEWBIE = "newbieText"
        private const val KEY_FROM_FLOAT = "fromFloat"

        /** Same object as Companion, for callers that use the lower-case name. */
        @JvmField
        val companion = this

        @JvmStatic
        fun start(
            activity: Activity?, isReceiver: Boolean, remoteUid: String?, avatar: String?, name: String?,
            sex: String?, callTraceId: String?, price: Int, minIncome: Double, newbieText: String?, fromFloat: Boolean
        ) {
            if (activity == null || remoteUid.isNullOrEmpty()) return
            val intent = Intent(activity, VoiceChatActivity::class.java)
            intent.putExtra(KEY_RECEIVER, isReceiver)
            intent.putExtra(KEY_UID, remoteUid)
            intent.putExtra(KEY_AVATAR, avatar)
            intent.putExtra(KEY_NAME, name)
            intent.putExtra(KEY_SEX, sex)
            intent.putExtra(KEY_TRACE, callTraceId)
            intent.putExtra(KEY_PRICE, price)
            intent.putExtra(KEY_MIN_INCOME, minIncome)
            intent.putExtra(KEY_NEWBIE, newbieText)
            intent.putExtra(KEY_FROM_FLOAT, fromFloat)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun start(
            activity: Activity?, isReceiver: Boolean, remoteUid: String?, avatar: String?, name: String?,
            sex: String?, callTraceId: String?, price: Int, minIncome: Double
        ) {
            start(activity, isReceiver, remoteUid, avatar, name, sex, callTraceId, price, minIncome, "", false)
        }

        /** Brings back a running call, e.g. from the floating window. */
        @JvmStatic
        fun startVoiceChatWithParams(
            activity: Activity?, isReceiver: Boolean, remoteUid: String?, avatar: String?, name: String?,
            sex: String?, callTraceId: String?, price: Int, minIncome: Double, newbieText: String?, fromFloat: Boolean
        ) {
            start(activity, isReceiver, remoteUid, avatar, name, sex, callTraceId, price, minIncome, newbieText, fromFloat)
        }

        @JvmStatic
        fun startVoiceChat(
            activity: Activity?, isReceiver: Boolean, remoteUid: String?, avatar: String?, name: String?,
            sex: String?, callTraceId: String?, price: Int, minIncome: Double
        ) {
            start(activity, isReceiver, remoteUid, avatar, name, sex, callTraceId, price, minIncome)
        }

        @JvmStatic
        fun startCall(
            activity: Activity?, isReceiver: Boolean, remoteUid: String?, avatar: String?, name: String?,
            sex: String?, callTraceId: String?, price: Int, minIncome: Double
        ) {
            start(activity, isReceiver, remoteUid, avatar, name, sex, callTraceId, price, minIncome)
        }

        @JvmStatic
        fun launch(
            activity: Activity?, isReceiver: Boolean, remoteUid: String?, avatar: String?, name: String?,
            sex: String?, callTraceId: String?, price: Int, minIncome: Double
        ) {
            start(activity, isReceiver, remoteUid, avatar, name, sex, callTraceId, price, minIncome)
        }
    }

    /** Click targets of the layout. */
    inner class ClickProxy {
        fun onHeaderActionClick() {
            if (isReceiver && !connected) accept()
        }

        fun onVoiceActionClick() {
            toggleMic()
        }

        fun onStopVoiceClick() {
            toggleMic()
        }

        fun onChatActionClick() {
            ChatActivity.startChat(this@VoiceChatActivity, remoteUid, remoteName, remoteAvatar)
        }

        fun cancel() {
            hangUp()
        }

        fun onGiftCountClick() {
            PersonProfilerActivity.launch(this@VoiceChatActivity, remoteUid)
        }

        fun onLevelClick() {
            PersonProfilerActivity.launch(this@VoiceChatActivity, remoteUid)
        }

        fun onActionTextClick() {
            PersonProfilerActivity.launch(this@VoiceChatActivity, remoteUid)
        }
    }

    override fun initLayoutId(): Int = R.layout.activity_voice_chat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteUid = intent.getStringExtra(KEY_UID) ?: ""
        remoteAvatar = intent.getStringExtra(KEY_AVATAR)
        remoteName = intent.getStringExtra(KEY_NAME)
        remoteSex = intent.getStringExtra(KEY_SEX)
        isReceiver = intent.getBooleanExtra(KEY_RECEIVER, false)
        price = intent.getIntExtra(KEY_PRICE, 0)
        minIncome = intent.getDoubleExtra(KEY_MIN_INCOME, 0.0)
        callTraceId = intent.getStringExtra(KEY_TRACE)
        if (remoteUid.isEmpty()) {
            finish()
            return
        }

        binding.setVoiceViewModel(viewModel)
        binding.setChatListener(ClickProxy())
        VoiceCallState.applyUserSex(remoteSex, isReceiver)
        viewModel.userAvatar.value = remoteAvatar
        viewModel.avatarDefault.value = VoiceCallState.avatarRes
        viewModel.chatBtnText.value = remoteName
        viewModel.isOwner.value = isReceiver
        viewModel.newbieText.value = intent.getStringExtra(KEY_NEWBIE) ?: ""
        viewModel.chatLeftText.value = if (isReceiver) VoiceCallState.feeTip else ""
        EventBus.getDefault().register(this)
        UserManager.isInCall = true

        val fromFloat = intent.getBooleanExtra(KEY_FROM_FLOAT, false)
        if (fromFloat && VoiceCallState.roomController != null) {
            // Back from the floating window: the room is still joined.
            roomHandler = VoiceCallState.roomController
            roomId = VoiceCallState.roomId
            onConnected()
        } else if (isReceiver) {
            viewModel.chatText.value = VoiceCallState.waitingTip
        } else {
            viewModel.chatText.value = VoiceCallState.waitingTip
            sendCall()
        }
    }

    @SuppressLint("CheckResult")
    private fun sendCall() {
        ApiHelper.getApiService().sendCall("sendCall", remoteUid, "callVoice", 1)
            .compose(TheadHelper.applySchedulers())
            .subscribe({ body ->
                val json = JSONObject(body.toString())
                if (json.optInt("ec") == 0) {
                    val data = json.optJSONObject("data")
                    callTraceId = data?.optString("callTraceId")
                    if (ended) {
                        MatchVoiceChatRoomHandler.sendEventMessage(ImEvent.VOICCE_SEND_CANCEL_CALL.eventId, callTraceId, remoteUid)
                    } else {
                        MatchmakerConstants.callTraceId = callTraceId ?: ""
                        MatchVoiceChatRoomHandler.sendEventMessage(ImEvent.VOICCE_SEND_CALL.eventId, callTraceId, remoteUid)
                    }
                } else {
                    ToastUtil.show(json.optString("em"))
                    endCall(null)
                }
            }, {
                ToastUtil.show("呼叫失败，请稍后再试")
                endCall(null)
            })
    }

    @SuppressLint("CheckResult")
    private fun accept() {
        viewModel.chatText.value = "正在接通..."
        val map = HashMap<String, String>()
        map["remoteUid"] = remoteUid
        map["type"] = "1"
        ApiHelper.getApiService().answerCall(map)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                MatchVoiceChatRoomHandler.sendEventMessage(ImEvent.VOICCE_RECIVER_RECIVE_CAL.eventId, callTraceId, remoteUid)
            }, {
                ToastUtil.show("接通失败")
                endCall(null)
            })
    }

    @SuppressLint("CheckResult")
    private fun refuse() {
        val map: MutableMap<String, Any> = HashMap()
        map["action"] = "refuseCall"
        map["callTraceId"] = callTraceId ?: ""
        map["remoteUid"] = remoteUid
        map["callType"] = "1"
        map["reason"] = "1"
        ApiHelper.getApiService().refuseCall(map)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({}, {})
        MatchVoiceChatRoomHandler.sendEventMessage(ImEvent.VOICCE_RECIVER_REFUSE_CALL.eventId, callTraceId, remoteUid)
    }

    private fun enterRoom(event: RoomMessageEvent) {
        if (roomHandler != null) return
        roomId = event.roomid
        if (!event.callTraceId.isNullOrEmpty()) callTraceId = event.callTraceId
        val params = HashMap<String, String>()
        params["roomId"] = roomId ?: ""
        params["callTraceId"] = callTraceId ?: ""
        params["mode"] = event.mode ?: ""
        params["clientTime"] = System.currentTimeMillis().toString()
        val handler = RoomHandler()
        roomHandler = handler
        handler.setUserId(UserManager.getInstance().uid)
        // the room's HTTP client, as the video call's model and the matched voice call give it
        AppContext.getInstance().setRoomHttp(IBaseRoomHttp())
        handler.joinRoom(params, RoomSocketManager(), object : RoomCallback {
            override fun callback(errcode: Int, errmsg: String, response: Map<String, Any>?) {}

            override fun callbackOb(errcode: Int, errmsg: String, response: String) {
                runOnUiThread {
                    if (isFinishing) return@runOnUiThread
                    if (errcode == 0) {
                        handler.startMediaCapture()
                        handler.setMediaFlags(true, false)
                        onConnected()
                    } else {
                        ToastUtil.show(errmsg)
                        endCall(null)
                    }
                }
            }
        })
    }

    private fun onConnected() {
        connected = true
        VoiceCallState.roomController = roomHandler
        VoiceCallState.roomId = roomId
        VoiceCallState.peerId = remoteUid
        viewModel.chatting.value = true
        viewModel.timerView.value = true
        VoiceCallState.startTimer(object : VoiceCallState.TickListener {
            override fun onTick(elapsedSeconds: Long) {
                viewModel.chatText.value = "通话中 " + formatDuration(elapsedSeconds)
            }
        })
    }

    private fun toggleMic() {
        if (!connected) return
        micMuted = !micMuted
        roomHandler?.setLocalAudioMute(micMuted)
        viewModel.stopView.value = micMuted
    }

    private fun hangUp() {
        when {
            connected -> endCall("语音通话：" + formatDuration(VoiceCallState.elapsedSeconds))
            isReceiver -> {
                refuse()
                endCall("语音通话：已拒绝")
            }
            else -> {
                MatchVoiceChatRoomHandler.sendEventMessage(ImEvent.VOICCE_SEND_CANCEL_CALL.eventId, callTraceId, remoteUid)
                endCall("语音通话：已取消")
            }
        }
    }

    /**
     * Leaves the room if joined, writes the call record into the chat and closes the screen.
     */
    private fun endCall(record: String?) {
        if (ended) return
        ended = true
        roomHandler?.let { handler ->
            val params = HashMap<String, String>()
            params["roomId"] = roomId ?: ""
            params["callTraceId"] = callTraceId ?: ""
            params["reason"] = "4"
            handler.exitRoom(params, object : RoomCallback {
                override fun callback(errcode: Int, errmsg: String, response: Map<String, Any>) {}
                override fun callbackOb(errcode: Int, errmsg: String, response: String) {}
            })
            handler.release()
        }
        if (record != null) {
            val self = UserManager.getInstance().uid
            if (isReceiver) ChatMessageSender.sendMessage(remoteUid, self, record)
            else ChatMessageSender.sendMessage(self, remoteUid, record)
        }
        VoiceCallState.reset()
        UserManager.isInCall = false
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RoomMessageEvent) {
        val eventId = event.eventid?.toIntOrNull() ?: return
        when (eventId) {
            ImEvent.VOICCE_VOICE_ENTER_ROOM.eventId -> enterRoom(event)
            ImEvent.VOICCE_RECIVER_REFUSE_CALL.eventId -> {
                ToastUtil.show("对方已拒绝")
                endCall("语音通话：对方已拒绝")
            }
            ImEvent.VOICCE_SEND_CANCEL_CALL.eventId -> {
                ToastUtil.show("对方已取消")
                endCall("语音通话：对方已取消")
            }
            ImEvent.VOICCE_RECIVER_IS_INROOM.eventId -> {
                ToastUtil.show("对方正忙，请稍后再试")
                endCall("语音通话：忙线未接听")
            }
            ImEvent.VOICCE_VOICE_TIME_OUT.eventId -> {
                ToastUtil.show("对方无应答")
                endCall("语音通话：未接通")
            }
            ImEvent.VOICCE_VOICE_EXIT_ROOM.eventId -> {
                ToastUtil.show("对方已挂断,通话结束")
                endCall("语音通话：" + formatDuration(VoiceCallState.elapsedSeconds))
            }
        }
    }

    override fun onBackPressed() {
        hangUp()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        if (!ended && !connected) {
            UserManager.isInCall = false
        }
        super.onDestroy()
    }

    private fun formatDuration(seconds: Long): String =
        String.format("%02d:%02d", seconds / 60, seconds % 60)
}
