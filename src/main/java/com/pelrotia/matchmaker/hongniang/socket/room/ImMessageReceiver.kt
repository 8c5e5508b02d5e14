/*
 * Receives PhotonIM messages, parses each text body as JSON and turns it into app actions:
 * EventBus posts, RoomSession changes, chat rows queued on ImMessageThread, dialogs, activity
 * launches and call-signalling API requests. Single-chat messages branch on the "_" field first
 * (PI, PO, msgRead) and then on BUSI_type, where 1 is a room event and 2 goes to
 * handleEventMessage; group messages go to GroupMessageHandler. Room broadcasts arrive through
 * onReceiveRoomMessage and update RoomSession while a room view exists. handleEventMessage either
 * consumes an event outright and returns, or reshapes it into a ChatMessage that its tail stores
 * in a session, acknowledges and hands to ImMessageThread. The call flows share one value across
 * requests: a callTraceId is saved in MatchmakerConstants.cachedLoginToken and read back when room
 * info is fetched and a call is confirmed.
 */
package com.pelrotia.matchmaker.hongniang.socket.room

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.google.gson.Gson
import com.talvetra.baseroom.utils.NumberParser
import com.talvetra.mmutil.task.ThreadUtils
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.AppUtils
import com.pelrotia.matchmaker.ActivityLifecycleTracker
import com.pelrotia.matchmaker.bean.CameraControlBean
import com.pelrotia.matchmaker.bean.ConfirmCallEvent
import com.pelrotia.matchmaker.bean.Medal
import com.pelrotia.matchmaker.bean.RandomTaskInfoBean
import com.pelrotia.matchmaker.bean.RoomInfoNew
import com.pelrotia.matchmaker.bean.SenderNoMoney
import com.pelrotia.matchmaker.bean.SenderSendGift
import com.pelrotia.matchmaker.bean.TeenagerCheckEvent
import com.pelrotia.matchmaker.bean.TopRoomGuideInfo
import com.pelrotia.matchmaker.bean.UpdateSecretaryStatus
import com.pelrotia.matchmaker.bean.eventbean.ChatGiftEvent
import com.pelrotia.matchmaker.bean.eventbean.CheckRoomMode
import com.pelrotia.matchmaker.bean.eventbean.CreateFamilyEvent
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent
import com.pelrotia.matchmaker.bean.eventbean.FeedNumEvent
import com.pelrotia.matchmaker.bean.eventbean.RefreshLikeMeItemEvent
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bean.eventbean.RoomReciver
import com.pelrotia.matchmaker.bean.eventbean.VoiceEvent
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity
import com.pelrotia.matchmaker.hongniang.activity.VoiceIntroduceActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.activity.matching.MatchingActivity
import com.pelrotia.matchmaker.hongniang.activity.reciver.ReciverMatchingActivity
import com.pelrotia.matchmaker.hongniang.activity.reciverman.ReceiveVideoActivity
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity
import com.pelrotia.matchmaker.hongniang.chat.ChatTableHelper
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.callback.EventCenter
import com.pelrotia.matchmaker.hongniang.data.RoomSession
import com.pelrotia.matchmaker.hongniang.dialogfragment.NewUserRewardDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.RedManUpdateDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportWarnDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpLevelMoneyDialog
import com.pelrotia.matchmaker.hongniang.fragment.MineFragment
import com.pelrotia.matchmaker.hongniang.im.dispatch.GroupMessageHandler
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.im.beans.InteractBean
import com.pelrotia.matchmaker.hongniang.im.beans.Session
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils
import com.pelrotia.matchmaker.hongniang.utils.MatchTipHelper
import com.pelrotia.matchmaker.hongniang.utils.ReportChatHelper
import com.pelrotia.matchmaker.hongniang.utils.UserCloseStore
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.view.floating.RoomFloatManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.ImEventSender
import com.pelrotia.matchmaker.util.MatchLogger
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.UserPrefs
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Registered with the PhotonIM client as its message callback. The class has no fields: all state
 * it reads or changes lives in singletons such as RoomSession, UserManager, ImMessageThread,
 * RoomFloatManager and the preference stores, so each callback acts on whatever those hold when it
 * runs.
 */
class ImMessageReceiver : PhotonIMClient.PhotonIMMessageReceiver() {

    /**
     * Entry point for single and group messages. packetId and g are passed unchanged to
     * ImMessageThread.consumePacket2. Control packets, room events and group messages are
     * acknowledged at once in this method, while BUSI_type 2 events leave acknowledgement to
     * handleEventMessage. A null message or an empty body returns before any consumePacket2 call,
     * so nothing is acknowledged for it.
     */
    override fun onReceiveMessage(message: PhotonIMMessage?, packetId: String?, g: Long) {
        super.onReceiveMessage(message, packetId, g)
        if (message == null) return
        // The body is cast without a check, so this receiver expects every message to carry a
        // PhotonIMTextBody; any other body type throws ClassCastException here.
        val bodyString = (message.body as PhotonIMTextBody).content
        if (StringUtils.isEmpty(bodyString)) return
        // Only chatType 1 and 2 are handled; any other chat type falls out of the when and the
        // message is dropped without acknowledgement.
        when (message.chatType) {
            1 -> {
                // JSONObject throws JSONException when the body is not a JSON object, and nothing
                // in this method catches it. The two keys read next drive every later branch:
                // optString gives "" and optInt gives 0 when a key is missing.
                val body: JSONObject = JSONObject(bodyString)
                val type = body.optString("_")
                val type2 = body.optInt("BUSI_type")
                // A PI packet needs nothing beyond acknowledgement; its body is not read further.
                if (type == "PI") {
                    ImMessageThread.getInstance().consumePacket2(packetId, g)
                } else if (type == "PO") {
                    ImMessageThread.getInstance().consumePacket2(packetId, g)
                    // A PO packet with BUSI_type 1 reports the outcome of a room request through
                    // ec and em. Other PO packets are only acknowledged.
                    if (type2 == 1) {
                        val code = body.optInt("ec")
                        val msg = body.optString("em")
                        // ec 200 posts CheckRoomMode with the body's mode. Any other code is
                        // converted to a "bdmsg" RoomMessageEvent carrying em as reason and
                        // target_id as roomid. Example: ec 407 sets eventid "50000008" and posts;
                        // ec 500 reaches the else branch and returns, so nothing is posted.
                        if (code != 200) {
                            val roomId = body.optString("target_id")
                            val event = RoomMessageEvent()
                            event.eventType = "bdmsg"
                            when (code) {
                                404, 407, 408 -> {
                                    event.eventid = "50000008"
                                }
                                // For 476 the floating room, if a room view exists and the float
                                // window is showing, is closed with reason "3" before the event is
                                // posted, so listeners see the room already closed.
                                476 -> {
                                    if (RoomSession.getInstance()
                                            .roomView != null && RoomFloatManager.isShowing()
                                    ) {
                                        RoomSession.getInstance().closeRoom("3")
                                    }
                                    event.eventid = "476"
                                }
                                else -> {
                                    return
                                }
                            }
                            event.reason = msg
                            event.roomid = roomId
                            EventBus.getDefault().post(event)
                        } else {
                            val mode = body.optString("mode")
                            EventBus.getDefault().post(CheckRoomMode(mode))
                        }
                    }

                } else if (type == "msgRead") {
                    // A read receipt from the peer. It is rebuilt as a ChatMessage with msgType 3
                    // and state 1 and posted on the EventCenter channel "receive_action_<peer
                    // uid>", which is the channel any open chat with that peer subscribes to. It
                    // is then also queued on ImMessageThread.
                    ImMessageThread.getInstance().consumePacket2(packetId, g)
                    val event = ChatMessage()
                    event.msgType = 3
                    event.chatType = 1
                    event.from = message.from
                    event.category = "msg"
                    event.msgId = message.id
                    event.text = ""
                    event.state = 1 //代表已读
                    EventCenter.getInstance()
                        .post(
                            String.format("receive_action_%s", message.from),
                            event
                        )
                    // The session key is built from category "msg" and the sender uid, the same
                    // way the rest of this class looks up one-to-one sessions.
                    val session =
                        UserManager.getInstance()
                            .getSession(Session.getSessionID("msg", message.from))
                    // The in-memory session is marked read only if it exists, already has a
                    // message id and is not yet marked; a receipt for a session with no stored
                    // message changes nothing.
                    if (session != null && StringUtils.isNotEmpty(session.msgid) && session.msgIsRead != 1) {
                        session.msgIsRead = 1
                    }
                    ImMessageThread.getInstance().sendMessageBean(event)
                } else {
                    // Every other single-chat body is logged with the current thread name, because
                    // messages may arrive off the main thread.
                    MDLog.i("match_maker_im", "photonIMMessage->${bodyString} ${Thread.currentThread().name}")
                    when (type2) {
                        1 -> {
                            // A BUSI_type 1 room event is acknowledged, parsed by Gson into a
                            // RoomMessageEvent, given the raw body in dataString and broadcast to
                            // all EventBus subscribers whether or not a room is open.
                            ImMessageThread.getInstance().consumePacket2(packetId, g)
                            val event = Gson().fromJson(bodyString, RoomMessageEvent::class.java)
                            event.dataString = bodyString
                            EventBus.getDefault().post(event)

                            //房间类的消息
                            if (RoomSession.getInstance()
                                    .roomView != null && RoomFloatManager.isShowing()
                            ) {
                                if (!StringUtils.isEmpty(event.eventid) && StringUtils.equals(
                                        "MAKER",
                                        event.busi
                                    )
                                ) {
                                    when (Integer.parseInt(event.eventid)) {
                                        1509 -> {
                                            RoomSession.getInstance().leaveRoom(event.reason)
                                        }
                                        506 -> {
                                            RoomSession.getInstance().memberCount = event.num
                                        }
                                        1513 -> {
                                            ToastUtil.show(event.text)
                                            RoomSession.getInstance().closeRoom(event.reason)
                                            RoomFloatManager.dismiss(AppUtils.getAppContext())
                                        }
                                    }
                                }
                            }
                            if (RoomSession.getInstance()
                                    .roomView != null && RoomFloatManager.isShowing()
                            ) {
                                if (!StringUtils.isEmpty(event.eventid) && StringUtils.equals(
                                        "MAKER",
                                        event.busi
                                    )
                                ) {
                                    when (Integer.parseInt(event.eventid)) {
                                        1509 -> {
                                            RoomSession.getInstance().leaveRoom(event.reason)
                                        }
                                        506 -> {
                                            RoomSession.getInstance().memberCount = event.num
                                        }
                                        1513 -> {
                                            ToastUtil.show(event.text)
                                            RoomSession.getInstance().closeRoom(event.reason)
                                            RoomFloatManager.dismiss(AppUtils.getAppContext())
                                        }
                                    }
                                }
                            }
                        }
                        2 -> {
                            // BUSI_type 2 events are converted into chat rows or side effects; any
                            // other BUSI_type value, including the 0 given when the key is
                            // missing, is only logged.
                            handleEventMessage(bodyString, message, packetId, g)
                        }
                    }
                }

            }
            2 -> {
                // Group messages are acknowledged before dispatch, so a failure inside
                // GroupMessageHandler does not leave the packet unacknowledged.
                ImMessageThread.getInstance().consumePacket2(packetId, g)
                GroupMessageHandler.dispatchMessage(bodyString, message)
            }

        }
    }

    // 房间消息
    override fun onReceiveRoomMessage(message: PhotonIMMessage?) {
        // Room broadcasts are parsed into RoomMessageEvent and always posted to EventBus first.
        // Only after that is RoomSession updated, and only when a room view exists: the current
        // room's chat messages are buffered, and special MAKER events are applied while the room
        // shows as a floating window.
        super.onReceiveRoomMessage(message)
        if (message == null) return
        val bodyString = (message.body as PhotonIMTextBody).content
        MDLog.i("match_maker_im",bodyString)
        val event = Gson().fromJson(bodyString, RoomMessageEvent::class.java)
        // roomid is taken from the message target, which replaces any roomid in the body, so the
        // comparison with RoomSession.roomId below uses the room the message was sent to.
        event.roomid = message.to
        event.dataString = bodyString
        // 发到所有监听者
        EventBus.getDefault().post(event)
        // With no room view there is nothing to update, so after the broadcast the method stops.
        if (RoomSession.getInstance().roomView == null) return

        // 判断本房间的消息至房间界面
        if (!StringUtils.isEmpty(event.eventType) && event.eventType == "msg" && StringUtils.equals(
                event.roomid,
                RoomSession.getInstance().roomId
            )
        ) {
            RoomSession.getInstance().messages.add(event)
        }
        // 处理特殊消息
        else if (RoomFloatManager.isShowing()) {
            // Special events only act while the room is a floating window. 505 changes the voice
            // state only when it names this user: status 1 enables voice and any other status
            // disables it. 1514 closes and dismisses the room. 517 switches the room type to
            // toMode and clears leaving. 518 and 519 set hasMasterPrivilege to 1 or 0; the safe
            // calls skip this when roomResponse or userRoomInfo is null.
            if (!StringUtils.isEmpty(event.eventid) && StringUtils.equals("MAKER", event.busi)) {
                when (Integer.parseInt(event.eventid)) {
                    505 -> {
                        if (event.uid == UserManager.getInstance().uid) {
                            RoomSession.getInstance().setVoiceEnabled( event.status == 1)
                        }
                    }
                    1514 -> {
                        // 房间关闭
                        ToastUtil.show("您收起的房间已解散")
                        RoomSession.getInstance().closeRoom("3")
                        RoomFloatManager.dismiss(AppUtils.getAppContext())
                    }
                    517 -> {
                        RoomSession.getInstance().setRoomTypeByName(event.toMode)
                        RoomSession.getInstance().leaving = false
                    }
                    518 -> {
                        val userRoomInfoBean = RoomSession.getInstance().roomResponse?.userRoomInfo
                        userRoomInfoBean?.hasMasterPrivilege = 1
                    }
                    519 -> {
                        // When 519 arrives while a room is still loading, the load is abandoned by
                        // leaving with reason "0", and both loading and leaving are cleared so the
                        // session is not left half-entered.
                        if (RoomSession.getInstance().loading) {
                            RoomSession.getInstance().leaveRoom("0")
                            RoomSession.getInstance().loading = false
                            RoomSession.getInstance().leaving = false
                        }
                        val userRoomInfoBean = RoomSession.getInstance().roomResponse?.userRoomInfo
                        userRoomInfoBean?.hasMasterPrivilege = 0
                    }
                }
            }
        }

    }

    /**
     * Turns one BUSI_type 2 payload into a ChatMessage and then routes it. eventType "event" goes
     * through a when keyed by eventid: one table for system senders (from "0") and another for
     * every other sender. A branch that returns consumes the event there and skips the tail. A
     * branch that falls through leaves a reshaped chatMessage for the tail, which updates the
     * session, acknowledges non-msg events, queues the row on ImMessageThread and may refresh the
     * unread badge. Any other eventType, "msg" included, skips the when and goes straight to the
     * tail.
     */
    private fun handleEventMessage(
        bodyString: String,
        message: PhotonIMMessage,
        packetId: String?,
        g: Long
    ) {
        // fix decides whether the tail queues the row on ImMessageThread. Only the friend-apply
        // and family-apply branches clear it; their rows still update the session and the badge
        // but are not queued.
        var fix = true
        val chatMessage = ChatMessage()
        val event = Gson().fromJson(bodyString, RoomMessageEvent::class.java)
        try {
            // The body is parsed a second time only for logging: payloads whose guideIncomeType is
            // "4" or "2" are logged as paid IM. The try keeps a parse failure here from stopping
            // the message.
            val guideIncomeType = JSONObject(bodyString).optString("guideIncomeType")
            if (StringUtils.equals(
                    guideIncomeType,
                    "4"
                ) || StringUtils.equals(guideIncomeType, "2")
            ) {
                MatchLogger.logImCost("---------->","receive pay IM ${message.id} $guideIncomeType","imCost",true)
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        // chatMessage.event is the same object as event, so every later chatMessage.event.x = ...
        // assignment also changes event. The RECEIVE_FOLLOW_USER_NEW_VIDEO branch depends on this.
        chatMessage.event = event
        chatMessage.from = message.from
        chatMessage.to = message.to
        // received: its sender is the peer (getPeerId), as GroupMessageHandler.fillMessage marks it
        chatMessage.isReceive = 1
        chatMessage.msgId = message.id
        chatMessage.category = "msg"
        chatMessage.chatType = 1
        chatMessage.data = bodyString
        chatMessage.time = message.time

        chatMessage.text = event.text
        // a user's message shows as the row of its displayType (105 a gift card, 110 a picture), with its card's fields
        if (event.eventType == "msg" && StringUtils.isNotEmpty(event.displayType)) {
            // The displayType string is parsed by NumberParser.parseIntOrZero into msgType. When
            // ext is non-empty, ChatMessageSender.parseExt fills the card fields for that msgType;
            // JSONObject throws if ext is not a JSON object.
            chatMessage.msgType = NumberParser.parseIntOrZero(event.displayType)
            if (StringUtils.isNotEmpty(event.ext)) {
                ChatMessageSender.parseExt(chatMessage, JSONObject(event.ext), chatMessage.msgType)
            }
        }
        // packetId and g travel with the message, so whatever ImMessageThread does with the row
        // has them too.
        chatMessage.packetId = packetId
        chatMessage.sequence = g
        // A payload without displayType gets status 0; messages with a displayType keep the
        // default status of ChatMessage.
        if (StringUtils.isEmpty(event.displayType)) {
            chatMessage.status = 0
        }
        if (StringUtils.isNotEmpty(event.sex)) {
            chatMessage.sex = event.sex
        }

        // from "0" marks a system-sent event, and only those are matched against the first table.
        // The same eventid from a real user is matched against the second table, so an id present
        // in only one table is dropped by the other table's else branch.
        if (event.eventType == "event") {
            if (chatMessage.from == "0") {
                when (event.eventid) {
                    ImEvent.VIDEO_SEND_GIFT.eventId.toString() -> {
                        event.dataString = bodyString
                        EventBus.getDefault().post(event)
                        return
                    }
                    ImEvent.VIDEO_RECEIVER_RECEIVE_GIFT.eventId.toString() -> {
                        if (StringUtils.isNotEmpty(chatMessage.data)) {
                            val json = JSONObject(chatMessage.data)
                            val price = json.optString("price").toDouble()
                            EventBus.getDefault().post(SenderSendGift(price.toFloat()))
                        }
                        return
                    }
                    // Review results, penalties, task notices and official notices all share one
                    // conversation: from is replaced with the official message id and the display
                    // fields are filled from EventLocal.OfficalMessage. msgType is 102 when
                    // displayType is "102" and 1 otherwise; subType "0". The row then continues to
                    // the tail.
                    ImEvent.AVATAR_PASS.eventId.toString(), ImEvent.AVATAR_REJECT.eventId.toString(),
                    ImEvent.VIDEO_PASS.eventId.toString(), ImEvent.VIDEO_REJECT.eventId.toString(),
                    ImEvent.GROUP_AVATAR_REJECT.eventId.toString(),
                    ImEvent.GROUP_AVATAR_PASS.eventId.toString(),
                    ImEvent.KICKOUT_PUSH.eventId.toString(), ImEvent.DISMISS_PUSH.eventId.toString(),
                    ImEvent.RECIVE_PENALIZE_USER.eventId.toString(),
                    ImEvent.RECIVE_FEED_REPORT.eventId.toString(),
                    ImEvent.RECIVE_LOVER_UNBIND.eventId.toString(),
                    ImEvent.RECIVE_INVITE_PRENTICE.eventId.toString(),
                    ImEvent.RECIVE_INVITE_PRENTICE.eventId.toString(),
                    ImEvent.RECIVE_TASK_SEVEN_DAY.eventId.toString(),
                    ImEvent.RECIVE_TASK_THIRTY_DAY.eventId.toString(),
                    ImEvent.RECIVE_TASK_KEEP.eventId.toString(),
                    ImEvent.RECIVE_TASK_UPGRADE.eventId.toString(),
                    ImEvent.RECIVE_TASK_UPGRADE_SUCCESS.eventId.toString(),
                    ImEvent.RECIVE_TASK_UPGRADE_FAIL.eventId.toString(),
                    ImEvent.RECIVE_TASK_DOWN.eventId.toString(),
                    ImEvent.RECIVE_CANCEL_MATCH_MAKER.eventId.toString(),
                    ImEvent.RECIVE_I_SEND_JU_BAO.eventId.toString(),
                    ImEvent.RECIVE_I_BEI_JU_BAO.eventId.toString(),
                    ImEvent.RECIVE_OFFICE_NOTICE.eventId.toString(),
                    ImEvent.RECIVE_OFFICE_MORE_CLICK.eventId.toString() -> {
                        chatMessage.from = EventLocal.OfficalMessage.eventId
                        chatMessage.event.friend = EventLocal.OfficalMessage.relation
                        chatMessage.event.username = EventLocal.OfficalMessage.message
                        chatMessage.event.avatar = EventLocal.OfficalMessage.avatar
                        if (StringUtils.equals(event.displayType, "102")) {
                            chatMessage.msgType = 102
                        } else {
                            chatMessage.msgType = 1
                        }
                        chatMessage.subType = "0"
                    }
                    // Same official-conversation rewrite as above, except that msgEventType and
                    // the sender uid are added to the ext JSON before it is stored. Example: ext
                    // {"amount":1} becomes {"amount":1,"msgEventType":...,"fromUid":...}.
                    // JSONObject throws if ext is not a JSON object.
                    ImEvent.RECIVE_EARN_CASH.eventId.toString() -> {
                        chatMessage.from = EventLocal.OfficalMessage.eventId
                        chatMessage.event.friend = EventLocal.OfficalMessage.relation
                        chatMessage.event.username = EventLocal.OfficalMessage.message
                        chatMessage.event.avatar = EventLocal.OfficalMessage.avatar
                        val ext = JSONObject(event.ext)
                        ext.put("msgEventType", event.msgEventType)
                        ext.put("fromUid", event.bIFromUid)
                        chatMessage.event.ext = ext.toString()
                        if (StringUtils.equals(event.displayType, "102")) {
                            chatMessage.msgType = 102
                        } else {
                            chatMessage.msgType = 1
                        }
                        chatMessage.subType = "0"
                    }
                    ImEvent.RECIVE_FRIEND_APPLY.eventId.toString() -> {
                        val action = ChatMessage()
                        action.from = "-2"
                        EventCenter.getInstance().post(
                            String.format("receive_action_%s", chatMessage.event.remoteUid),
                            action
                        )
                        chatMessage.from = EventLocal.FriendApplyMessage.eventId
                        chatMessage.event.friend = -3
                        chatMessage.event.text =
                            chatMessage.event.username + "\u2000" + chatMessage.event.text
                        chatMessage.event.username = EventLocal.FriendApplyMessage.message
                        chatMessage.event.avatar = EventLocal.FriendApplyMessage.avatar
                        fix = false
                    }
                    ImEvent.FAMILY_EVENT_APPLY.eventId.toString() -> {
                        // Family applications are moved to the FamilyApplyMe conversation with
                        // friend -5 and the applicant's name put in front of the text. The avatar
                        // field takes the value of event.to. As with friend applications, fix is
                        // cleared.
                        chatMessage.from = EventLocal.FamilyApplyMeMessage.eventId
                        chatMessage.event.friend = -5
                        chatMessage.event.text =
                            chatMessage.event.username + "\u2000" + chatMessage.event.text
                        chatMessage.event.username = EventLocal.FamilyApplyMeMessage.message
                        chatMessage.event.avatar = chatMessage.event.to
                        fix = false
                    }
                    ImEvent.RECIVE_LIKE_ME.eventId.toString() -> {
                        chatMessage.from = EventLocal.LikeMeMessage.eventId
                        chatMessage.event.friend = -2
                        chatMessage.event.username = EventLocal.LikeMeMessage.message
                        chatMessage.event.avatar = EventLocal.LikeMeMessage.avatar
                        return
                    }
                    ImEvent.RECIVE_ADD_FRIEND.eventId.toString() -> {
                        // The chatMessage itself is posted with from "-2" to the peer's
                        // receive_action channel, and then the same object is rewritten into a
                        // friend row: from becomes remoteUid, friend 1, msgCostType -101,
                        // contentSource "-11", msgType 11. The row goes on to the tail.
                        chatMessage.from = "-2"
                        EventCenter.getInstance().post(
                            String.format("receive_action_%s", chatMessage.event.remoteUid),
                            chatMessage
                        )
                        chatMessage.from = chatMessage.event.remoteUid
                        chatMessage.event.friend = 1
                        chatMessage.event.msgCostType = -101
                        chatMessage.event.contentSource = "-11"
                        chatMessage.msgType = 11
                    }
                    ImEvent.RECIVE_DELETE_FRIEND.eventId.toString() -> {
                        // Unfriending only notifies an open chat with that peer through the "-2"
                        // action; no row or session change is made here.
                        chatMessage.from = "-2"
                        EventCenter.getInstance().post(
                            String.format("receive_action_%s", chatMessage.event.remoteUid),
                            chatMessage
                        )
                        return
                    }
                    ImEvent.RECIVE_HU_ZAN_FRIEND.eventId.toString() -> {
                        // Handled like RECIVE_ADD_FRIEND, except that msgCostType is left as it
                        // came in.
                        chatMessage.from = "-2"
                        EventCenter.getInstance().post(
                            String.format("receive_action_%s", chatMessage.event.remoteUid),
                            chatMessage
                        )
                        chatMessage.from = chatMessage.event.remoteUid
                        chatMessage.event.friend = 1
                        chatMessage.event.contentSource = "-11"
                        chatMessage.msgType = 11
                    }
                    ImEvent.RECIVE_SOME_ONE_SEE_ME.eventId.toString() -> {
                        // Profile-visit notices go to the WhoSeeMe conversation with friend -1 and
                        // the visitor's name put in front of the text. In the tail this
                        // conversation raises the unread badge only when event.count is not 0.
                        chatMessage.from = EventLocal.WhoSeeMeMessage.eventId
                        chatMessage.event.friend = -1
                        chatMessage.event.text =
                            chatMessage.event.username + "\u2000" + chatMessage.event.text
                        chatMessage.event.avatar = EventLocal.WhoSeeMeMessage.avatar
                        chatMessage.event.username = EventLocal.WhoSeeMeMessage.message
                    }
                    ImEvent.RECIVE_INTERACT.eventId.toString() -> {
                        // Interaction notices go to the Interact conversation. In the tail,
                        // because from equals the Interact id, the raw data is parsed into an
                        // InteractBean and passed to sendInteract rather than sendMessage.
                        chatMessage.from = EventLocal.InteractMessage.eventId
                        chatMessage.event.friend = -3
                        chatMessage.event.text =
                            chatMessage.event.username + "\u2000" + chatMessage.event.text
                        chatMessage.event.avatar = EventLocal.InteractMessage.avatar
                        chatMessage.event.username = EventLocal.InteractMessage.message
                    }
                    ImEvent.RECIVE_FEED_NUMBER.eventId.toString() -> {
                        // Keeps a running count in GiftPrefs and broadcasts the new total.
                        // Example: a stored 4 is rewritten as 5 and FeedNumEvent(5) is posted. A
                        // missing key counts as 0.
                        val reciveFeedNumber = GiftPrefs.getInt(
                            GameApplication.getContext(),
                            "recive_feed_number",
                            0
                        )
                        GiftPrefs.putInt(
                            GameApplication.getContext(),
                            "recive_feed_number",
                            reciveFeedNumber + 1
                        )
                        EventBus.getDefault().post(FeedNumEvent(reciveFeedNumber + 1))
                        return
                    }
                    ImEvent.TASK_FINISH_REWARD.eventId.toString() -> {
                        // Shows a reward dialog built from text, type and extDesc, but not during
                        // a voice call. A dialog must be shown on the main thread, so off the main
                        // looper the work is posted with ThreadUtils.runOnUiThread. The top
                        // activity is read again inside the posted block, since it can change
                        // before the block runs. Nothing is shown unless the top activity is a
                        // FragmentActivity.
                        if (StringUtils.isNotEmpty(chatMessage.data)) {
                            val json = JSONObject(chatMessage.data)
                            val desc = json.optString("text")
                            val title = json.optString("type")
                            val action = json.optString("extDesc")

                            val userManager = UserManager.getInstance()
                            if (!userManager.isInVoiceCall) {
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    val topActivity = UserManager.getTopActivity()
                                    if (topActivity is FragmentActivity) {
                                        val activity =
                                            UserManager.getTopActivity() as FragmentActivity
                                        NewUserRewardDialog.showDialog(activity, title, desc, action)
                                    }
                                } else {
                                    ThreadUtils.runOnUiThread {
                                        val topActivity = UserManager.getTopActivity()

                                        if (topActivity is FragmentActivity) {
                                            val activity =
                                                UserManager.getTopActivity() as FragmentActivity
                                            NewUserRewardDialog.showDialog(
                                                activity,
                                                title,
                                                desc,
                                                action
                                            )
                                        }
                                    }
                                }
                            }

                        }
                        return
                    }
                    ImEvent.RECIVE_WHOLE_MORE_PAPER.eventId.toString() -> {
                        // Reward notice with a fallback text. When both type and text are
                        // non-empty they become title and description. Otherwise the title is "1"
                        // for a female user and "2" for others, and the description is "+"
                        // followed by showChange and unit, e.g. showChange "5", unit "coins" gives
                        // "+5coins". Unlike the branch above, the top activity is captured before
                        // any thread switch.
                        if (StringUtils.isNotEmpty(chatMessage.data)) {
                            val json = JSONObject(chatMessage.data)
                            val desc = json.optString("text")
                            val title = json.optString("type")
                            val moneyCount = json.optString("showChange")
                            val moneyUnit = json.optString("unit")
                            val action = json.optString("extDesc")
                            val top = UserManager.getTopActivity()
                            val userManager = UserManager.getInstance()
                            if (!userManager.isInVoiceCall) {
                                if (top is FragmentActivity) {
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(desc)) {
                                            NewUserRewardDialog.showDialog(top as FragmentActivity, title, desc, action)
                                        } else {
                                            NewUserRewardDialog.showDialog(
                                                top as FragmentActivity,
                                                if (UserManager.isFemale()) {
                                                    "1"
                                                } else {
                                                    "2"
                                                },
                                                "+${moneyCount}${moneyUnit}",
                                                action
                                            )
                                        }
                                    } else {
                                        ThreadUtils.runOnUiThread {
                                            if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(desc)) {
                                                NewUserRewardDialog.showDialog(top as FragmentActivity, title, desc, action)
                                            } else {
                                                NewUserRewardDialog.showDialog(
                                                    top as FragmentActivity,
                                                    if (UserManager.isFemale()) {
                                                        "1"
                                                    } else {
                                                        "2"
                                                    },
                                                    "+${moneyCount}${moneyUnit}",
                                                    action
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return
                    }
                    ImEvent.RECEIVE_FIVE_RED.eventId.toString() -> {
                        // The click is logged before the voice-call check, so it is recorded even
                        // when the dialog is not shown. The dialog cannot be cancelled and its
                        // button is handled by EarnTipDialogListener.
                        EventLogger.logSimpleClick("c_earntip")
                        if (UserManager.getTopActivity() != null) {
                            val userManager = UserManager.getInstance()
                            if (!userManager.isInVoiceCall) {
                                CommonDialogs2.showCommonDialogNoCancel(
                                    UserManager.getTopActivity(),
                                    "您的收益可以提现了",
                                    "您的收益已经达到5元，可以在「我的收益」查看并提现",
                                    "立即提现",
                                    null,
                                    EarnTipDialogListener()
                                )
                            }
                        }

                        return
                    }
                    ImEvent.RECIVE_ACCOST_AND_COIN.eventId.toString() -> {
                        // Rebuilt as an ordinary one-to-one message from remoteUid to uid with
                        // accost set. msgCostType 2 gives msgType 13. msgCostType 1 gives msgType
                        // 17, with the new event's msgCostType set to -101, and posts the "-10000"
                        // gift effect when giftType and showEffect are both "1". The event is then
                        // replaced by a new RoomMessageEvent carrying only giftType, text and
                        // contentSource (and msgCostType), so the tail's giftType "0" test reads
                        // the copied value.
                        chatMessage.category = "msg"
                        chatMessage.from = chatMessage.event.remoteUid
                        chatMessage.chatType = 1
                        chatMessage.accost = true
                        chatMessage.to = chatMessage.event.uid
                        val roomMessageEvent = RoomMessageEvent()
                        roomMessageEvent.giftType = chatMessage.event.giftType
                        if (chatMessage.event.msgCostType == 2) {
                            chatMessage.msgType = 13
                        } else if (chatMessage.event.msgCostType == 1) {
                            chatMessage.msgType = 17
                            roomMessageEvent.msgCostType = -101
                            if (StringUtils.equals("1", roomMessageEvent.giftType)
                                && StringUtils.equals("1", chatMessage.event.showEffect)
                            ) {
                                EventBus.getDefault().post(ChatGiftEvent("-10000"))
                            }
                        }

                        roomMessageEvent.text = chatMessage.event.text
                        roomMessageEvent.contentSource = "-11"
                        chatMessage.text = chatMessage.event.text
                        // The row is stamped with the local clock instead of the server time
                        // copied earlier.
                        chatMessage.time = System.currentTimeMillis()
                        chatMessage.event = roomMessageEvent
                    }
                    ImEvent.RECIVE_TO_REPORT_ME.eventId.toString() -> {
                        ReportChatHelper.reportUser(chatMessage.event.remoteUid)
                        return
                    }
                    ImEvent.RECIVE_OFFICE_BLOCKED_ME.eventId.toString() -> {
                        // The server's text is shown if present, otherwise a fixed notice, and
                        // then the user is logged out and returned to login. The branch returns,
                        // so nothing is stored.
                        ToastUtil.showWithDuration(
                            if (StringUtils.isEmpty(chatMessage.event.text)) "你的账户已被封禁，返回登录前页面" else chatMessage.event.text,
                            1
                        )
                        UserManager.logoutAndReturnToLogin()
                        return
                    }
                    ImEvent.FIRST_RECHARGE.eventId.toString() -> {
                        // The event's data object itself is posted to EventBus; subscribers are
                        // matched by its runtime type.
                        MDLog.e("FirstCharge",event.data.toString())
                        EventBus.getDefault().post(event.data)
                        return
                    }
                    ImEvent.RECIVE_OFFICE_INTIMACY_UPGRADE.eventId.toString() -> {
                        // An intimacy upgrade becomes a chat row of msgType 111 in the
                        // conversation with remoteUid, then goes on to the tail.
                        chatMessage.from = chatMessage.event.remoteUid
                        chatMessage.text = chatMessage.event.text
                        chatMessage.msgType = 111
                    }
                    ImEvent.RECEIVE_FOLLOW_USER_NEW_VIDEO.eventId.toString() -> {
                        // Pricing and text fields are copied onto the row, which is shown as
                        // msgType 32. Because chatMessage.event is event, setting its ext to the
                        // raw data also sets event.ext, so the ChatGiftEvent built on the next
                        // lines receives the whole raw body. The new val event shadows the outer
                        // one only after its own initializer runs. The row is queued directly and
                        // the method returns, skipping the tail's session update.
                        chatMessage.from = chatMessage.event.remoteUid
                        chatMessage.sex = chatMessage.event.remoteSex
                        chatMessage.videoPrice = chatMessage.event.videoPrice
                        chatMessage.audioPrice = chatMessage.event.audioPrice
                        chatMessage.freeTimes = chatMessage.event.freeTimes
                        chatMessage.text = chatMessage.event.text
                        chatMessage.audioText = chatMessage.event.audioText
                        chatMessage.videoText = chatMessage.event.videoText

                        chatMessage.msgType = 32
                        val price = ChatGiftEvent.Price()
                        chatMessage.event.ext = chatMessage.data
                        val event = ChatGiftEvent("-10018", event.ext)
                        event.mPrice = price
                        EventBus.getDefault().post(event)
                        ImMessageThread.getInstance().sendMessage(chatMessage)
                        return
                    }
                    ImEvent.RECIVE_OFFICE_INTIMACY_UPGRADE_EFFECT.eventId.toString() -> {
                        EventBus.getDefault().post(ChatGiftEvent("-10003", event.ext))
                        return
                    }
                    ImEvent.RECEIVE_CLEAR_CLOSE_USE_ID.eventId.toString() -> {
                        // Clears the stored set of closed user ids; nothing else changes.
                        UserCloseStore.clearCloseUids()
                        return
                    }
                    ImEvent.RECIVE_OFFICE_INTIMACY_CHANGE.eventId.toString() -> {
                        EventBus.getDefault().post(ChatGiftEvent("-10002", event.ext))
                        return
                    }
                    ImEvent.VOICCE_RECIVER_IS_INROOM.eventId.toString(),
                    ImEvent.VOICCE_SEND_CANCEL_CALL.eventId.toString(),
                    ImEvent.VOICCE_RECIVER_RECIVE_CAL.eventId.toString(),
                    ImEvent.VOICCE_VOICE_ENTER_ROOM.eventId.toString(),
                    ImEvent.VOICCE_VOICE_EXIT_ROOM.eventId.toString(),
                    ImEvent.VOICCE_VOICE_TIME_OUT.eventId.toString(),
                    ImEvent.VOICCE_VOICE_SEND_GIFT.eventId.toString(),
                    ImEvent.VOICCE_RECIVER_REFUSE_CALL.eventId.toString(),
                    ImEvent.VOICCE_RECIVER_RECIVE_CAL.eventId.toString(),
                    ImEvent.VIDEO_RECEIVER_RECEIVE_GIFT.toString() -> {
                        // Voice-call signalling from the system sender. The raw body is attached,
                        // then a VoiceEvent naming both ends is posted, followed by the bare
                        // event, for subscribers that listen for either type.
                        MDLog.i("---------->", chatMessage.event.eventid)
                        event.dataString = bodyString
                        EventBus.getDefault().post(VoiceEvent(event, chatMessage.from, chatMessage.to))
                        EventBus.getDefault().post(event);
                        return
                    }

                    ImEvent.VIDEO_RECIVER_MAN.eventId.toString() -> {

                        // 处于聊天界面 忽略通知
                        val topActivity = UserManager.getTopActivity()
                        if ( topActivity is ChatActivity ||
                             topActivity is VoiceIntroduceActivity ||
                             topActivity is FamilyChatActivity ||
                            UserManager.isCallBusy || UserManager.isVideoPopSuppressed){
                            return
                        }

                        if (UserManager.isInCall) return
                        if (UserManager.getInstance().isInVoiceCall) return
                        if (UserManager.getInstance().isMatching) return

                        MDLog.i("---------->", "receive video pop")
                        // The popup is built from the payload; isFree is freeCount > 0, so
                        // freeCount 0 or a missing key gives false and freeCount 2 gives true.
                        val json = JSONObject(chatMessage.data)
                        val data = json.optString("uid")
                        val location = json.optString("cityName")
                        val photo = json.optString("avatarL")
                        val name = json.optString("username")
                        val age = json.optInt("age")
                        val freeCount = json.optInt("freeCount")
                        val isFree = freeCount > 0
                        ReceiveVideoActivity.Launcher.start(
                            UserManager.getTopActivity(),
                            data, location, photo, name, age, isFree
                        )
                        return
                    }
                    ImEvent.TOP_ROOM_GUIDE.eventId.toString() -> {
                        MDLog.i("---------->", "receive top pop")
                        // Data for the room guide popup. smallAvatarList must be present: the !!
                        // throws NullPointerException if it is missing. Each array entry is added
                        // to the photo list with toString.
                        val json = JSONObject(chatMessage.data)
                        val title = json.optString("title")
                        val peopleCount = json.optString("roomUserNums")
                        val bigPhoto = json.optString("bigAvatar")
                        val roomId = json.optString("roomId")
                        val roomType = json.optString("mode")
                        val type = json.optString("popType")

                        val array = json.optJSONArray("smallAvatarList")
                        val photos = arrayListOf<String>()
                        val n = array!!.length()
                        for (i in 0 until n) {
                            photos.add(array.get(i).toString())
                        }
                        EventBus.getDefault()
                            .post(
                                TopRoomGuideInfo(
                                    title,
                                    type,
                                    peopleCount,
                                    bigPhoto,
                                    roomId,
                                    roomType,
                                    photos
                                )
                            )
                        return
                    }
                    ImEvent.TEENAGER_CHECK_POP.eventId.toString() -> {
                        MDLog.i("---------->", "receive top pop")
                        // popType is read as an int and posted as its string form; a missing
                        // popType posts "0".
                        val json = JSONObject(chatMessage.data)
                        val popType = json.optInt("popType")
                        EventBus.getDefault().post(TeenagerCheckEvent(popType.toString()))
                        return
                    }
                    ImEvent.BOX_BINGO_EXTRA_REWARD.eventId.toString() -> {
                        // The toast is shown only when the key is present, not JSON null, and
                        // non-empty.
                        val json = JSONObject(chatMessage.data)
                        if (!json.isNull("toast")) {
                            val toast = json.optString("toast")
                            if (StringUtils.isNotEmpty(toast)) {
                                ToastUtil.show(toast)
                            }
                        }
                        return
                    }
                    ImEvent.REPORT_WARNING.eventId.toString() -> {
                        // time defaults to 3 and msg to "" when the key is absent or null, since
                        // isNull is true in both cases. The warning dialog is shown only over a
                        // FragmentActivity.
                        val json = JSONObject(chatMessage.data)
                        var time = 3
                        var msg = ""
                        if (!json.isNull("time")) {
                            time = json.optInt("time")
                        }
                        if (!json.isNull("msg")) {
                            msg = json.optString("msg")
                        }
                        if (UserManager.getTopActivity() is FragmentActivity) {
                            val activity = UserManager.getTopActivity() as FragmentActivity
                            ReportWarnDialog.show(activity, msg, time)
                        }
                        return
                    }
                    ImEvent.VOICCE_MATCHING_NEW.eventId.toString() -> {
                        MDLog.i("---------->", "receive match whitelist")
                        // Match invitation. type "2" means the video path, anything else the voice
                        // path. answerTime, newbieText and entranceType are read here for both
                        // paths; entranceType goes through NumberParser.parseIntOrZero.
                        val json = JSONObject(chatMessage.data)
                        val minIncome = json.optDouble("minIncome", 0.0)
                        val type = json.optString("type")
                        val senderId = json.optString("fr")
                        val photo = json.optString("sender")
                        val answerTime = json.optInt("answerTime")
                        val testingRobotHint = json.optString("newbieText")
                        val entranceType = NumberParser.parseIntOrZero(json.optString("entranceType"))

                        MDLog.i(
                            "---------->", "match type ${
                                if (StringUtils.equals(
                                        type,
                                        "2"
                                    )
                                ) "video" else "voice"
                            }"
                        )
                        val userManager = UserManager.getInstance()
                        // When no call, voice call or matching is in progress, the match screen is
                        // launched. Video uses VideoCallActivity with an empty callTraceId; its
                        // payer flag is true when the "sender" field equals this user's uid.
                        if (!UserManager.isInCall && !userManager.isInVoiceCall&& !userManager.isMatching) {
                            if (StringUtils.equals(type, "2")) {
                                VideoCallActivity.startWithDetails(
                                    UserManager.getTopActivity(),
                                    senderId,
                                    "",
                                    minIncome.toFloat(),
                                    StringUtils.equals(
                                        UserManager.getInstance().uid,
                                        photo
                                    ),
                                    true,
                                    answerTime,
                                    testingRobotHint,
                                    "",
                                    entranceType
                                )
                            } else {
                                var tag = false
                                // Voice path: every tracked activity is checked for a
                                // MatchingActivity that is not finishing, so a second matching
                                // screen is not opened over one that is still live. The values
                                // passed to ReciverMatchingActivity come from the parsed event,
                                // not from the JSON read above.
                                for (value in ActivityLifecycleTracker.activityRecords.values) {
                                    if (value.activity != null) {
                                        if (!value.activity!!.isFinishing && value.activity?.javaClass?.canonicalName == MatchingActivity::class.java.canonicalName) {
                                            tag = true
                                        }
                                    }
                                }
                                if (!tag){
                                    ReciverMatchingActivity.start(
                                        UserManager.getTopActivity() as AppCompatActivity,
                                        event.fr,
                                        event.frAvatar,
                                        event.name,
                                        event.frSex,
                                        event.frAge,
                                        event.frProvince,
                                        event.frCity,
                                        event.frRealStatus,
                                        event.frRealPersonStatus,
                                        event.answerTime,
                                        event.title,
                                        minIncome
                                    )
                                }

                            }
                        } else {
                            // While busy, voice invitations are dropped; video invitations are
                            // turned into a RoomReciver and posted so the screen already showing
                            // can present the new caller.
                            if (type != "2") {
                                return
                            }
                            val json = JSONObject(chatMessage.data)
                            val kongAvatar = json.optString("frAvatar")
                            val kongNickName = json.optString("frUsername")
                            val kongSex = json.optString("frSex")
                            val kongAge = json.optString("frAge")
                            val kongMinIncome = json.optString("minIncome")
                            val frRealStatus = json.optString("frRealStatus")
                            val frRealPersonStatus = json.optString("frRealPersonStatus")
                            val kongSenderId = json.optString("senderId")
                            val kongIconBorder = json.optString("iconBorder")
                            val kongIconUrl = json.optString("iconUrl")
                            val freeCount = json.optInt("freeCount")

                            val answerTime = json.optInt("answerTime")

                            val remoteAvatarBean = RoomReciver()
                            remoteAvatarBean.age = kongAge
                            remoteAvatarBean.sex = kongSex
                            remoteAvatarBean.name = kongNickName
                            remoteAvatarBean.avatar = kongAvatar
                            remoteAvatarBean.realName = frRealStatus
                            remoteAvatarBean.realPerson = frRealPersonStatus
                            remoteAvatarBean.remoteUid = kongSenderId
                            remoteAvatarBean.iconBorder = kongIconBorder
                            remoteAvatarBean.iconUrl = kongIconUrl
                            remoteAvatarBean.newbieText = testingRobotHint
                            remoteAvatarBean.videoDesc = ""
                            val medals = event.medals
                            val medalsNew = arrayListOf<Medal>()
                            // Medals are copied into new Medal objects of url and type. If
                            // event.medals is null the loop throws.
                            for ( bean in medals){
                                val m = bean.url
                                val t = bean.type
                                medalsNew.add(Medal(m,t))
                            }
                            remoteAvatarBean.medals = medalsNew
                            remoteAvatarBean.freeTime = freeCount
                            remoteAvatarBean.price = kongMinIncome
                            remoteAvatarBean.time = answerTime
                            // lovePrice converts the minIncome string with toFloat; an empty
                            // string throws NumberFormatException. Example: "1.5" gives 1.5f.
                            // isPayer is true when senderId equals this user's uid.
                            remoteAvatarBean.lovePrice = kongMinIncome.toFloat()
                            remoteAvatarBean.callType = 2
                            remoteAvatarBean.entranceType = entranceType.toString()

                            remoteAvatarBean.isPayer = StringUtils.equals(kongSenderId, UserManager.getInstance().getUid())
                            MDLog.e("dev222",remoteAvatarBean.toString())
                            EventBus.getDefault().post(remoteAvatarBean)
                        }
                        return
                    }
                    ImEvent.VOICCE_MATCHING_RECIVER_IS_INROOM.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_RECIVER_RECIVE_CAL.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_SEND_CANCEL_CALL.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_RECIVER_REFUSE_CALL.eventId.toString(),
                    ImEvent.MATCHING_TIME_OUT.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_SEND_CALL.eventId.toString(),
                    ImEvent.MATCHING_SUCCEED.eventId.toString() -> {
                        // Matching signals are forwarded unchanged to EventBus for the matching
                        // screens.
                        EventBus.getDefault().post(event);
                        return
                    }

                    ImEvent.TV_MSG_LEVEL.eventId.toString() -> {
                        // Posted with its raw body and then also passed to
                        // MatchTipHelper.dispatchIncomingMessage.
                        event.dataString = bodyString
                        EventBus.getDefault().post(event)
                        MatchTipHelper.dispatchIncomingMessage(event)
                        return
                    }

                    ImEvent.RED_MAN_LEVEL_UPGRADE.eventId.toString() -> {
                        // The secretary status update is posted before the suppression check, so
                        // it happens even when the dialog is suppressed. During a call that is not
                        // a floating room the event is posted for the call screen; otherwise the
                        // upgrade dialog is shown, which casts the top activity to
                        // FragmentActivity.
                        EventBus.getDefault().post(UpdateSecretaryStatus(2))
                        if (UserManager.isRedManDialogSuppressed) return
                        if (UserManager.isInCall && !RoomFloatManager.isShowing()) {
                            event.dataString = bodyString
                            EventBus.getDefault().post(event)
                        } else {
                            val json = JSONObject(chatMessage.data)
                            val leveUpNoticeIcon = json.optString("leveUpNoticeIcon")
                            val gotoUrl = json.optString("gotoUrl")
                            RedManUpdateDialog.show(UserManager.getTopActivity() as FragmentActivity,gotoUrl,leveUpNoticeIcon)
                        }
                        return
                    }
                    ImEvent.ROBOT_CD_CLEAR.eventId.toString() -> {
                        // Shows a fixed toast and posts UpdateSecretaryStatus(1).
                        ToastUtil.show("回复成功，已为您恢复消息推荐")
                        EventBus.getDefault().post(UpdateSecretaryStatus(1))
                        return
                    }
                    ImEvent.FAMILY_EVENT_QUIT.eventId.toString() -> {
                        // Leaving a family deletes that group's "gmsg" session and refreshes list
                        // item 5 for that group id. Nothing happens when event.to is empty.
                        if (chatMessage.event != null && StringUtils.isNotEmpty(chatMessage.event.to)) {
                            ChatMessageSender.deleteSession(
                                "gmsg",
                                chatMessage.event.to
                            )
                            EventBus.getDefault().post(
                                RefreshLikeMeItemEvent(
                                    5,
                                    chatMessage.event.to
                                )
                            )
                        }
                        return
                    }
                    ImEvent.FAMILY_EVENT_ENTER.eventId.toString() -> {
                        // Joining a family creates or updates its group session from a synthesized
                        // group message with only category, target, time, friend 5 and groupMode
                        // "1" set, then refreshes list item 5.
                        if (chatMessage.event != null && StringUtils.isNotEmpty(chatMessage.event.to)) {
                            val familyMessage = ChatMessage()
                            familyMessage.event = RoomMessageEvent()
                            familyMessage.category = "gmsg"
                            familyMessage.to = chatMessage.event.to
                            familyMessage.time = System.currentTimeMillis()
                            familyMessage.event.friend = 5
                            familyMessage.event.groupMode = "1"
                            ImSessionUtils.updateSessionFromMessage(familyMessage)
                            EventBus.getDefault().post(
                                RefreshLikeMeItemEvent(5)
                            )
                        }
                        return
                    }
                    ImEvent.FAMILY_EVENT_LEADER.eventId.toString() -> {
                        if (chatMessage.event != null) {
                            // Only type 0 and 3 remove the FamilyApplyMe conversation and refresh
                            // item 5; other types return without changes.
                            if (chatMessage.event.type == 0 ||
                                chatMessage.event.type == 3
                            ) {
                                ChatMessageSender.deleteSession(
                                    "msg",
                                    EventLocal.FamilyApplyMeMessage.eventId
                                )
                                EventBus.getDefault().post(
                                    RefreshLikeMeItemEvent(5)
                                )
                            }
                            return
                        }
                    }
                    ImEvent.FAMILY_REDBAG_ROBBED.eventId.toString() -> {
                        // A red-packet notice becomes a hidden-able group row, msgType 23, in the
                        // family's "gmsg" session with no username. It is hidden from the session
                        // list when the FamilyIsOPen preference is "0"; the default "1" keeps it
                        // visible. The row then goes on to the tail.
                        chatMessage.msgType = 23
                        chatMessage.event?.displayType = "23"
                        chatMessage.to = event.familyId
                        chatMessage.event.friend = 5
                        chatMessage.event.groupMode = "1"
                        chatMessage.category = "gmsg"
                        chatMessage.event.username = ""
                        val isOpen =
                            if (GiftPrefs.getString(GameApplication.getContext(), "FamilyIsOPen", "1") == "0") true else false
                        chatMessage.hiddenInSession = isOpen
                    }
                    ImEvent.RECEIVE_WELCOME_NEW_AWARD.eventId.toString() -> {
                        // The welcome text comes from desc with {0} and {1} replaced by the
                        // configured round count and reward. Example: "chat {0} rounds for {1}"
                        // with 3 and 10 gives "chat 3 rounds for 10". Without a config the
                        // template is kept as it is and chatMessage.text keeps its earlier value.
                        // The row is queued as msgType 27 and the tail is skipped.
                        chatMessage.from = chatMessage.event.remoteUid
                        chatMessage.event.text = chatMessage.event.desc
                        chatMessage.event.displayType = "27"
                        if (StringUtils.isNotEmpty(chatMessage.event.text) &&
                            UserManager.getInstance().getDataConfig() != null &&
                            UserManager.getInstance().getDataConfig().conf != null
                        ) {
                            chatMessage.event.text =
                                chatMessage.event.text.replace(
                                    "{0}",
                                    UserManager.getInstance().getDataConfig().conf.femaleWelcomeChatRound
                                )
                            chatMessage.event.text =
                                chatMessage.event.text.replace(
                                    "{1}",
                                    UserManager.getInstance().getDataConfig().conf.femaleWelcomeChatReward
                                )
                            chatMessage.text = chatMessage.event.text
                        }
                        chatMessage.msgType = 27
                        ImMessageThread.getInstance().sendMessage(chatMessage)
                        return
                    }
                    ImEvent.RECEIVE_WELCOME_NEW_TRIGGER.eventId.toString() -> {
                        // Same welcome row, hidden from the session list. If the welcome dialog
                        // has not been shown yet, a flag is set so it will be. List item 6 is
                        // refreshed and the row is queued directly.
                        chatMessage.from = chatMessage.event.remoteUid
                        chatMessage.hiddenInSession = true
                        chatMessage.event.text = chatMessage.event.desc
                        chatMessage.event.displayType = "27"
                        if (StringUtils.isNotEmpty(chatMessage.event.text) &&
                            UserManager.getInstance().getDataConfig() != null &&
                            UserManager.getInstance().getDataConfig().conf != null
                        ) {
                            chatMessage.event.text =
                                chatMessage.event.text.replace(
                                    "{0}",
                                    UserManager.getInstance().getDataConfig().conf.femaleWelcomeChatRound
                                )
                            chatMessage.event.text =
                                chatMessage.event.text.replace(
                                    "{1}",
                                    UserManager.getInstance().getDataConfig().conf.femaleWelcomeChatReward
                                )
                            chatMessage.text = chatMessage.event.text
                        }
                        chatMessage.msgType = 27
                        if (!UserPrefs.getBoolean("is_show_message_welcome_new_dialog", false)) {
                            UserPrefs.putBoolean("need_show_message_welcome_new_dialog", true)
                        }
                        EventBus.getDefault().post(
                            RefreshLikeMeItemEvent(6)
                        )
                        ImMessageThread.getInstance().sendMessage(chatMessage)
                        return
                    }
                    ImEvent.RECEIVE_FIRST_RECHARGE_BORDER.eventId.toString() -> {
                        // Posted only when the event is addressed to this user.
                        if (StringUtils.equals(event.to, UserManager.getInstance().uid)) {
                            EventBus.getDefault().post(event)
                        }
                        return
                    }
                    ImEvent.RECEIVE_AGREE_FOLLOW_ME.eventId.toString() -> {//接受关注
                        // The accepted follow is posted as "-10015" with remoteUid, and an event
                        // message with type "119" is sent back through ImMessageThread.
                        EventBus.getDefault().post(ChatGiftEvent("-10015", event.remoteUid))
                        ImMessageThread.getInstance().sendEventMessage(
                            chatMessage.userId, event.remoteUid, "119",
                            "0",
                            "2"
                        )
                        return
                    }
                    ImEvent.MONEY_LEVEL.eventId.toString() -> {
                        // The level-up dialog casts the top activity to FragmentActivity whenever
                        // one exists.
                        if (UserManager.getTopActivity() != null){
                            val top = UserManager.getTopActivity() as FragmentActivity
                            val wealthLv = event.wealthLv
                            UpLevelMoneyDialog.show(top,wealthLv)
                        }
                        return
                    }
                    ImEvent.VOICCE_MATCHING_RECIVER_IS_INROOM.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_RECIVER_RECIVE_CAL.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_SEND_CANCEL_CALL.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_RECIVER_REFUSE_CALL.eventId.toString(),
                    ImEvent.MATCHING_TIME_OUT.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_SEND_CALL.eventId.toString(),
                    ImEvent.RECEIVE_CLEAR_FEMALE_REPLY_MSG.eventId.toString(),
                    ImEvent.MATCHING_SUCCEED.eventId.toString() -> {
                        // Among these ids only RECEIVE_CLEAR_FEMALE_REPLY_MSG reaches this branch,
                        // because the other labels already match the earlier matching branch; it
                        // is forwarded unchanged.
                        EventBus.getDefault().post(event);
                        return
                    }
                    ImEvent.RECEIVE_FOLLOW_IM_GIFT.eventId.toString() -> {//送礼物
                        // Posts "-10016" and replies with an event message of type "119", then
                        // reshapes the row like an accost gift: from remoteUid to uid, msgType 13,
                        // fresh event with giftType, text and contentSource "-11", local time. The
                        // row goes on to the tail.
                        EventBus.getDefault().post(ChatGiftEvent("-10016", event.remoteUid))
                        ImMessageThread.getInstance().sendEventMessage(
                            chatMessage.userId, event.remoteUid, "119",
                            null,
                            "3"
                        )
                        chatMessage.category = "msg"
                        chatMessage.from = chatMessage.event.remoteUid
                        chatMessage.chatType = 1
                        chatMessage.accost = true
                        chatMessage.to = chatMessage.event.uid
                        val giftEvent = RoomMessageEvent()
                        giftEvent.giftType = chatMessage.event.giftType
                        chatMessage.msgType = 13
                        giftEvent.text = chatMessage.event.text
                        giftEvent.contentSource = "-11"
                        chatMessage.text = chatMessage.event.text
                        chatMessage.time = System.currentTimeMillis()
                        chatMessage.event = giftEvent
                    }
                    ImEvent.RECEIVE_FOLLOW_USER.eventId.toString() -> {
                        // A new follower becomes a friend row of msgType 11 and goes on to the
                        // tail.
                        chatMessage.from = event.remoteUid
                        chatMessage.event.friend = 1
                        chatMessage.event.contentSource = "-11"
                        chatMessage.msgType = 11
                    }

                    ImEvent.RECEIVE_FOLLOW_USER_NEW.eventId.toString() -> {
                        // A msgType 16 row hidden from the session list, queued directly with
                        // argument 1; the tail is skipped.
                        chatMessage.from = event.remoteUid
                        chatMessage.event.friend = 1
                        chatMessage.event.contentSource = "-11"
                        chatMessage.msgType = 16
                        chatMessage.hiddenInSession = true
                        ImMessageThread.getInstance().sendMessageWithArg(chatMessage, 1)
                        return
                    }
                    else -> {
                        // System events not listed above are dropped without acknowledgement.
                        return
                    }
                }
            } else {
                when (event.eventid) {
                    // Events from a real user. Only the ids below are handled; AVATAR_PASS is the
                    // one that continues to the tail as a chat row.
                    ImEvent.VIDEO_SEND_GIFT.eventId.toString() -> {
                        EventBus.getDefault().post(event)
                        return
                    }
                    ImEvent.KICKOUT_GROUP.eventId.toString(),
                    ImEvent.DISMISS_GROUP.eventId.toString() -> {
                        // On removal from, or dissolution of, a group that is currently open, the
                        // open group chat is told through its receive_action channel with from
                        // "-1". The group session, draft and chat table are then dealt with and
                        // the unread badge is recomputed whether or not it was open.
                        if (ImSessionUtils.isCurrentSession(
                                Session.getSessionID(
                                    "gmsg",
                                    event.groupId
                                )
                            )
                        ) {
                            chatMessage.from = "-1"

                            EventCenter.getInstance().post(
                                String.format("receive_action_%s", event.groupId),
                                chatMessage
                            )
                        }
                        val session =
                            UserManager.getInstance().getSessionMap()[Session.getSessionID(
                                "gmsg",
                                chatMessage.event.groupId
                            )]

                        EventBus.getDefault().post(CreateGroupEvent())
                        ImMessageThread.getInstance().loadDraft(
                            Session.getSessionID("gmsg", event.groupId)
                        )
                        UserManager.getInstance().getSessionMap()
                            .remove("gmsg_${chatMessage.event.groupId}")

                        ImMessageThread.getInstance().sendPlainText(
                            ChatTableHelper.getChatTableName("gmsg", event.groupId)
                        )
                        ChatMessageSender.refreshUnreadBadgeAsync()
                        return
                    }
                    ImEvent.AVATAR_PASS.eventId.toString() -> {
                        // Reloads the profile, then lets the notice continue to the tail as an
                        // ordinary row.
                        MineFragment.refreshUserProfile(true)
                    }
                    ImEvent.RECIVE_REXEIVER_GIFT.eventId.toString() -> {
                        // A gift animation is posted only when the open chat is with the other
                        // party. Example: fromId is this user and the chat with toId is open, so
                        // it posts; if a different chat is open, nothing happens. The lucky-gift
                        // effect is passed as its JSON text when the key holds an object.
                        val json = JSONObject(chatMessage.data)
                        val fromId = json.optString("fromId")
                        val toId = json.optString("toId")
                        var luckyGiftEffect = ""
                        if (!json.isNull("luckyGiftEffect")) {
                            val jsonObject = json.optJSONObject("luckyGiftEffect")
                            if (jsonObject != null) {
                                luckyGiftEffect = jsonObject.toString()
                            }
                        }
                        if (StringUtils.isNotEmpty(fromId) && StringUtils.isNotEmpty(toId)) {
                            if (fromId == UserManager.getInstance().uid && ImSessionUtils.isCurrentSession(
                                    Session.getSessionID(
                                        "msg",
                                        toId
                                    )
                                )
                            ) {
                                val chatGiftEvent = ChatGiftEvent(event.ext)
                                chatGiftEvent.luckyGiftEffect = luckyGiftEffect
                                EventBus.getDefault().post(chatGiftEvent)
                            } else if (toId == UserManager.getInstance().uid && ImSessionUtils.isCurrentSession(
                                    Session.getSessionID(
                                        "msg",
                                        fromId
                                    )
                                )
                            ) {
                                val chatGiftEvent = ChatGiftEvent(event.ext)
                                chatGiftEvent.luckyGiftEffect = luckyGiftEffect
                                EventBus.getDefault().post(chatGiftEvent)
                            }
                        }
                        return
                    }
                    ImEvent.BANNER_USER.eventId.toString() -> {
                        // Ignored: returns without storing or acknowledging.
                        return
                    }
                    ImEvent.VIDEO_RECIVER_RECIVE_CAL_VIDEO.eventId.toString() -> {
                        EventBus.getDefault().post(ConfirmCallEvent(true))
                        return
                    }
                    ImEvent.VIDEO_MATCHING_RECIVE_CAL_VIDEO.eventId.toString() -> {
                        // Confirmation is forwarded only while matching.
                        if (UserManager.getInstance().isMatching)
                            EventBus.getDefault().post(ConfirmCallEvent(true))
                        return
                    }
                    ImEvent.VIDEO_RECIVER_PAYER_OPEN_CAMERA.eventId.toString() -> {
                        EventBus.getDefault().post(CameraControlBean(true))
                        return
                    }
                    ImEvent.RANDOM_TASK_TRIGGER.eventId.toString() -> {
                        // The task popup is keyed to the sender; canDraw comes from the payload.
                        // The draw variant below sends an empty taskId and canDraw true.
                        if (StringUtils.isNotEmpty(chatMessage.data)) {
                            val json = JSONObject(chatMessage.data)
                            val title = json.optString("title")
                            val desc = json.optString("desc")
                            val taskId = json.optString("taskId")
                            val expire = json.optLong("expire")
                            val canDraw = json.optBoolean("canDraw")
                            val randomType = json.optString("randomType")

                            EventBus.getDefault().post(
                                RandomTaskInfoBean(
                                    chatMessage.from,
                                    title,
                                    randomType,
                                    desc,
                                    taskId,
                                    expire,
                                    canDraw,
                                    false
                                )
                            )
                        }
                        return
                    }
                    ImEvent.RANDOM_TASK_DRAW.eventId.toString() -> {
                        if (StringUtils.isNotEmpty(chatMessage.data)) {
                            val json = JSONObject(chatMessage.data)
                            val title = json.optString("title")
                            val expire = json.optLong("expire")
                            val desc = json.optString("desc")
                            val randomType = json.optString("randomType")
                            EventBus.getDefault().post(
                                RandomTaskInfoBean(
                                    chatMessage.from,
                                    title,
                                    randomType,
                                    desc,
                                    "",
                                    expire,
                                    true,
                                    false
                                )
                            )
                        }
                        return
                    }
                    ImEvent.VIDEO_RECIVER_PAYER_CLOSE_CAMERA.eventId.toString() -> {
                        EventBus.getDefault().post(CameraControlBean(false))
                        return
                    }
                    ImEvent.VIDEO_RECIVER_RECIVE_NO_MONEY.eventId.toString() -> {
                        EventBus.getDefault().post(SenderNoMoney(1))
                        return
                    }
                    ImEvent.VIDEO_SEND_CALL_VIDEO.eventId.toString() -> {
                        // Incoming video call. When busy, a not-connected call record is sent into
                        // the chat and refuseCall is reported with reason "2" and this
                        // callTraceId. Otherwise getRoomInfoNew is requested and
                        // handleVideoCallInfo decides what to show; request errors are only
                        // printed.
                        val json = JSONObject(chatMessage.data)
                        val callTraceId = json.optString("callTraceId")
                        if (UserManager.isCallBusy) {
                            ChatMessageSender.sendVideoCallMessage(
                                chatMessage.from,
                                chatMessage.to,
                                "视频通话:未接通"
                            )

                            val map = HashMap<String, Any>()
                            map["action"] = "refuseCall"
                            map["reason"] = "2"
                            map["callType"] = "2"
                            map["callTraceId"] = callTraceId
                            map["remoteUid"] = chatMessage.from
                            ApiHelper.getApiService().refuseCall(map)
                                .compose(TheadHelper.applySchedulers())
                                .compose(ResponseTransformer.handleResult())
                                .subscribe(this::onRefuseCallSuccess, this::onRefuseCallError)
                            return
                        } else {
                            val json = JSONObject(chatMessage.data)
                            var callTraceId = json.optString("callTraceId")
                            val price = json.optDouble("price")
                            val senderId = json.optString("senderID")
                            val  testingRobotHint = json.optString("newbieText")
                            val videoDesc = json.optString("videoDescSelf")
                            val map = HashMap<String, Any>()
                            map["action"] = "getRoomInfo"
                            map["callTraceId"] = callTraceId
                            map["remoteUid"] = chatMessage.from
                            MDLog.e("CALL_VIDEO","------------11111111111")
                            ApiHelper.getApiService().getRoomInfoNew(map)
                                .compose(TheadHelper.applySchedulers())
                                .compose(ResponseTransformer.handleResult())
                                .subscribe({ roomInfo ->
                                     handleVideoCallInfo(chatMessage,callTraceId,price,testingRobotHint,videoDesc,senderId,roomInfo)
                                }, this::onVideoCallInfoError)
                            return
                        }
                    }
                    ImEvent.VIDEO_SEND_CANCEL_CALL_VIDEO.eventId.toString() -> {
                        val json = JSONObject(chatMessage.data)
                        val callTraceId = json.optString("callTraceId")
                        val reciverGuest = RoomReciver()
                        reciverGuest.isCancel = true
                        reciverGuest.callTraceId = callTraceId
                        EventBus.getDefault().post(reciverGuest)
                        return
                    }
                    ImEvent.VOICCE_SEND_CALL.eventId.toString() -> {
                        // Incoming voice call, ignored unless the top activity is an
                        // AppCompatActivity. When in a call, a busy record is sent and refuseCall
                        // reason "4" is reported, with callTraceId only when the event has one.
                        if (UserManager.getTopActivity() !is AppCompatActivity) return
                        if (UserManager.isInCall) {
                            ChatMessageSender.sendMessage(
                                chatMessage.from,
                                chatMessage.to,
                                "忙线未接听"
                            )

                            val map = HashMap<String, Any>()
                            map["action"] = "refuseCall"
                            map["reason"] = "4"
                            if (event.callTraceId != null) {
                                val callTraceId = event.callTraceId
                                map["callTraceId"] = callTraceId!!
                            }
                            map["remoteUid"] = chatMessage.from
                            ApiHelper.getApiService().refuseCall(map)
                                .compose(TheadHelper.applySchedulers())
                                .compose(ResponseTransformer.handleResult())
                                .subscribe(this::onVoiceRefuseSuccess, this::onVoiceRefuseError)
                            return
                        } else {
                            // The callTraceId is saved in cachedLoginToken and the room-info
                            // request reads it from there; when the event has none, whatever value
                            // was stored before is sent. The message is kept in
                            // UserManager.pendingCallMessage, and the voice screen opens only if
                            // the room info still shows the call waiting.
                            if (event.callTraceId != null) {
                                val callTraceId = event.callTraceId
                                MatchmakerConstants.cachedLoginToken = callTraceId
                            }
                            val json = JSONObject(chatMessage.data)
                            val minIncome = json.optDouble("minIncome", 0.0)
                            val price = json.optInt("price", 0)
                            val senderId = json.optString("senderID")
                            UserManager.pendingCallMessage = chatMessage
                            val map = HashMap<String, Any>()
                            map["action"] = "getRoomInfo"
                            map["callTraceId"] = MatchmakerConstants.cachedLoginToken
                            map["remoteUid"] = chatMessage.from
                            ApiHelper.getApiService().getRoomInfo(map)
                                .compose(TheadHelper.applySchedulers())
                                .compose(ResponseTransformer.handleResult())
                                .subscribe({ roomInfo ->
                                    startVoiceChatIfCalling(chatMessage,event,senderId,price,minIncome,roomInfo)
                                }, this::onRoomInfoError)
                        }
                        return
                    }
                    ImEvent.VOICCE_MATCHING_SEND_CALL.eventId.toString() -> {
                        // While matching, the matching screen gets the event after the callTraceId
                        // is saved. Otherwise requestRoomInfo checks the call and confirms it
                        // directly.
                        if (UserManager.getInstance().isMatching){
                            if (event.callTraceId != null) {
                                val callTraceId = event.callTraceId
                                MatchmakerConstants.cachedLoginToken = callTraceId
                            }
                            EventBus.getDefault().post(event)
                        }else{
                            requestRoomInfo(event, chatMessage)
                        }
                        return
                    }
                    ImEvent.VIDEO_MATCHING_SEND_CALL_VIDEO.eventId.toString() -> {
                        // Rejected only when both call-busy and video-match-busy are set: a
                        // not-connected record is sent and ignoreCall is reported with type "2".
                        // Otherwise a non-empty callTraceId is saved and the event is passed to
                        // the matching screen.
                        if (UserManager.isCallBusy && UserManager.isVideoMatchBusy) {
                            ChatMessageSender.sendVideoMatchMessage(
                                chatMessage.from,
                                chatMessage.to,
                                "视频速配：未接通"
                            )
                            // 上报
                            val map = HashMap<String, Any>()
                            map["type"] = "2"
                            map["remoteUid"] = chatMessage.from
                            ApiHelper.getApiService().ignoreCall(map)
                                .compose(TheadHelper.applySchedulers())
                                .compose(ResponseTransformer.handleResult())
                                .subscribe(this::ignoreSuccess, this::ignoreFail)
                            return
                        } else {

                            val json = JSONObject(chatMessage.data)
                            val callTraceId = json.optString("callTraceId")
                            if (StringUtils.isNotEmpty(callTraceId)) {
                                MatchmakerConstants.cachedLoginToken = callTraceId
                            }
                            EventBus.getDefault().post(event)
                            return
                        }

                    }

                    ImEvent.VOICCE_SEND_CANCEL_CALL.eventId.toString(),
                    ImEvent.VOICCE_RECIVER_IS_INROOM.eventId.toString(),
                    ImEvent.VOICCE_RECIVER_RECIVE_CAL.eventId.toString(),
                    ImEvent.VOICCE_VOICE_ENTER_ROOM.eventId.toString(),
                    ImEvent.VOICCE_VOICE_EXIT_ROOM.eventId.toString(),
                    ImEvent.VOICCE_VOICE_TIME_OUT.eventId.toString(),
                    ImEvent.VOICCE_VOICE_SEND_GIFT.eventId.toString(),
                    ImEvent.VOICCE_RECIVER_REFUSE_CALL.eventId.toString(),
                    ImEvent.VOICCE_RECIVER_RECIVE_CAL.eventId.toString(),
                    ImEvent.VIDEO_RECEIVER_RECEIVE_GIFT.toString() -> {
                        MDLog.i("---------->", chatMessage.event?.eventid)
                        // Voice-call signalling from a real user, forwarded like the system-sender
                        // version: a VoiceEvent with both ends, then the event itself.
                        event.dataString = bodyString
                        EventBus.getDefault().post(VoiceEvent(event, chatMessage.from, chatMessage.to))
                        EventBus.getDefault().post(event);
                        return
                    }
                    ImEvent.VOICCE_MATCHING_RECIVER_IS_INROOM.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_RECIVER_RECIVE_CAL.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_SEND_CANCEL_CALL.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_RECIVER_REFUSE_CALL.eventId.toString(),
                    ImEvent.MATCHING_TIME_OUT.eventId.toString(),
                    ImEvent.VOICCE_MATCHING_SEND_CALL.eventId.toString(),
                    ImEvent.MATCHING_SUCCEED.eventId.toString() -> {
                        EventBus.getDefault().post(event);
                        return
                    }
                    ImEvent.RECIVE_AGREE_WX_CHANGE.eventId.toString() -> {//同意交换微信
                        // Posts "-10005" with the sender uid and replies with an event message of
                        // type "112".
                        EventBus.getDefault().post(ChatGiftEvent("-10005", chatMessage.from))
                        ImMessageThread.getInstance().sendEventMessage(
                            chatMessage.userId,
                            chatMessage.from,
                            "112",
                            "0",
                            "2"
                        )
                        return
                    }

                    ImEvent.FAMILY_DISSOLVE_QUIT.eventId.toString() -> {
                        // Dissolving a family deletes both the group session and the FamilyApplyMe
                        // conversation, refreshes item 5 for that group, and posts
                        // CreateFamilyEvent(1).
                        if (chatMessage.event != null && StringUtils.isNotEmpty(chatMessage.event.to)) {
                            ChatMessageSender.deleteSession(
                                "gmsg",
                                chatMessage.event.to
                            )
                            ChatMessageSender.deleteSession(
                                "msg",
                                EventLocal.FamilyApplyMeMessage.eventId
                            )
                            EventBus.getDefault().post(
                                RefreshLikeMeItemEvent(
                                    5,
                                    chatMessage.event.to
                                )
                            )
                            EventBus.getDefault().post(CreateFamilyEvent(1))
                        }
                        return
                    }
                    ImEvent.RECEIVE_WELCOME_ENTER_FAMILY_MSG.eventId.toString() -> {
                        // The welcome-to-family and free-call-card notices become hidden rows
                        // (msgType 35 and 121) carrying the raw payload as ext, queued directly so
                        // the tail is skipped.
                        chatMessage.msgType = 35
                        chatMessage.event.ext = chatMessage.data
                        chatMessage.event.friend = 1
                        chatMessage.hiddenInSession = true
                        ImMessageThread.getInstance().sendMessageWithArg(
                            chatMessage,
                            1
                        )
                        return
                    }
                    ImEvent.RECEIVE_VIDEO_CALL_FREE_CARD_MSG.eventId.toString() -> {
                        chatMessage.msgType = 121
                        chatMessage.event.ext = chatMessage.data
                        chatMessage.event.friend = 1
                        chatMessage.hiddenInSession = true
                        ImMessageThread.getInstance().sendMessageWithArg(
                            chatMessage,
                            1
                        )
                        return
                    }
                    else -> {
                        return
                    }
                }
            }
        }
        // Tail for rows that did not return. A row whose event giftType is "0" gets msgCostType
        // -101 and refreshes its session without a result, so no badge refresh can follow. Any
        // other row updates its session, and index 1 of the returned array is read below as the
        // Session.
        var sessionInfo: Array<Any>? = null
        if (chatMessage.event != null && StringUtils.equals("0", chatMessage.event.giftType)) {
            chatMessage.event.msgCostType = -101
            ImSessionUtils.refreshSessionFromMessage(chatMessage)
        } else {
            sessionInfo = ImSessionUtils.updateSessionFromMessage(chatMessage)
        }
        // Only non-msg events are acknowledged here and marked state 1; "msg" events reach
        // ImMessageThread without consumePacket2 being called in this method.
        if (!StringUtils.equals(event.eventType, "msg")) {
            ImMessageThread.getInstance().consumePacket2(packetId, g)
            chatMessage.state = 1
        }
        // Queue routing: apply-like rows and official rows go through sendMessage, Interact rows
        // are parsed from the raw data into an InteractBean for sendInteract, and every other row
        // uses sendMessageWithArg with 1.
        if (fix) {
            if (StringUtils.isNotEmpty(chatMessage.event.uniteType) && chatMessage.event.uniteType == EventLocal.ApplyLikeMessage.messageType) {
                ImMessageThread.getInstance().sendMessage(chatMessage)
            } else if (StringUtils.equals(EventLocal.InteractMessage.eventId, chatMessage.from)) {
                val interactBean =
                    Gson().fromJson(chatMessage.data, InteractBean::class.java)
                ImMessageThread.getInstance().sendInteract(interactBean)
            } else if (StringUtils.equals(EventLocal.OfficalMessage.eventId, chatMessage.from)) {
                ImMessageThread.getInstance().sendMessage(chatMessage)
            } else {
                ImMessageThread.getInstance().sendMessageWithArg(chatMessage, 1)
            }
        }
        if (sessionInfo != null) {
            val session = sessionInfo[1] as Session
            // The unread badge is recomputed only when the row's session is not the open one, is
            // not LikeMe, is not a WhoSeeMe notice with count 0, and is not hidden. Example: a
            // WhoSeeMe row with count 2 while another chat is open refreshes it.
            if (!ImSessionUtils.isCurrentSession(session.sessionid) &&
                chatMessage.from != EventLocal.LikeMeMessage.eventId &&
                (chatMessage.from != EventLocal.WhoSeeMeMessage.eventId || chatMessage.event.count != 0) &&
                !chatMessage.hiddenInSession
            ) {
                ChatMessageSender.refreshUnreadBadgeAsync()
            }
        }
    }

    /**
     * Used when a matching voice call arrives outside matching. It does nothing unless the top
     * activity is an AppCompatActivity. The callTraceId is saved when present, room info is
     * fetched with the stored value, and confirmCallIfWaiting runs on success; failures are
     * ignored.
     */
    private fun requestRoomInfo(event: RoomMessageEvent, chatMessage: ChatMessage) {
        if (UserManager.getTopActivity() is AppCompatActivity) {
            val callTraceId = event.callTraceId
            if (callTraceId != null) {
                MatchmakerConstants.cachedLoginToken = callTraceId
            }
            EventLogger.logClickWithSource("remoteKong1", "xxx+" + chatMessage.from)
            val map = HashMap<String, Any>()
            map["action"] = "getRoomInfo"
            map["callTraceId"] = MatchmakerConstants.cachedLoginToken
            map["remoteUid"] = chatMessage.from
            ApiHelper.getApiService().getRoomInfo(map)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({ roomInfo ->
                    confirmCallIfWaiting(chatMessage, roomInfo)
                }, this::onRequestRoomInfoError)
        }
    }

    /**
     * Confirms only when the sender is known and callStatus is the string "0"; a numeric value or
     * any other string leaves the call alone. The confirmCall request is not run through
     * ResponseTransformer, so onConfirmCallResult receives the raw response text.
     */
    private fun confirmCallIfWaiting(chatMessage: ChatMessage, roomInfo: HashMap<*, *>) {
        if (chatMessage.from.isEmpty()) return
        val callStatus = roomInfo["callStatus"]
        if (callStatus is String && callStatus == "0") {
            EventLogger.logClickWithSource("remoteKong4", "xxx+" + chatMessage.from)
            val map = HashMap<String, Any>()
            map["action"] = "confirmCall"
            map["callTraceId"] = MatchmakerConstants.cachedLoginToken
            map["remoteUid"] = chatMessage.from
            map["callType"] = "1"
            ApiHelper.getApiService().confirmCall(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe({ response ->
                    onConfirmCallResult(chatMessage, response)
                }, this::onConfirmCallError)
        }
    }

    /**
     * JSONObject throws if the response is not JSON. Only ec 0 counts as success: a non-empty
     * versionText is shown, and the caller is sent VOICCE_MATCHING_RECIVER_RECIVE_CAL so their
     * side learns the call was taken. Any other ec does nothing.
     */
    private fun onConfirmCallResult(chatMessage: ChatMessage, response: String) {
        val json = JSONObject(response)
        val ec = json.optInt("ec")
        val data = json.optJSONObject("data")
        if (ec == 0) {
            val versionText = data?.optString("versionText")
            if (StringUtils.isNotEmpty(versionText)) {
                ToastUtil.show(versionText)
            }
            ImEventSender.sendImEvent(chatMessage.from, ImEvent.VOICCE_MATCHING_RECIVER_RECIVE_CAL.eventId)
        }
    }

    /**
     * Chooses among three cases. During a call that is not a floating room, the caller's details
     * are posted as a RoomReciver with callType 1 for the screen already in use. With a floating
     * room, the room is closed, released and dismissed before the call screen may open. Otherwise
     * the call screen opens directly. Both launch paths require callStatus "0" and log source "3"
     * when a newbie hint is present, else "2".
     */
    private fun handleVideoCallInfo(
        chatMessage: ChatMessage,
        callTraceId: String,
        price: Double,
        testingRobotHint: String,
        videoDesc: String,
        senderId: String,
        roomInfo: RoomInfoNew
    ) {
        if (UserManager.isInCall && !RoomFloatManager.isShowing()) {
            EventLogger.logClickWithSource("p_videochat_request", "1")
            val reciver = RoomReciver()
            val remote = roomInfo.remote
            reciver.age = remote.age
            reciver.sex = remote.sex
            reciver.name = remote.userName
            reciver.avatar = remote.avatarUrl
            reciver.realName = remote.realFlag
            reciver.realPerson = remote.realPersonStatus
            reciver.remoteUid = chatMessage.from
            reciver.sender = roomInfo.sender.toString()
            reciver.medals = roomInfo.remote.medals
            reciver.freeTime = roomInfo.freeCount
            reciver.price = roomInfo.price
            reciver.iconBorder = roomInfo.remote.iconBorder
            reciver.iconUrl = roomInfo.remote.iconUrl
            reciver.callTraceId = callTraceId
            reciver.lovePrice = price.toFloat()
            reciver.newbieText = testingRobotHint
            reciver.videoDesc = videoDesc
            reciver.callType = 1
            reciver.isPayer = StringUtils.equals(senderId, UserManager.getInstance().uid)
            EventBus.getDefault().post(reciver)
            MDLog.e("dev111", reciver.toString())
        } else if (RoomFloatManager.isShowing()) {
            MDLog.e("CALL_VIDEO", "------------2222222222")
            if (RoomSession.getInstance().roomView != null) {
                RoomSession.getInstance().closeRoom("3")
                // The room view is read again after closeRoom, and release is called only if it is
                // still set.
                if (RoomSession.getInstance().roomView != null) {
                    RoomSession.getInstance().roomView!!.release()
                }
            }
            RoomFloatManager.dismiss(AppUtils.getAppContext())
            if (roomInfo.callStatus == "0") {
                EventLogger.logClickWithSource(
                    "p_videochat_request",
                    if (!StringUtils.isEmpty(testingRobotHint)) "3" else "2"
                )
                VideoCallActivity.startWithDetails(
                    UserManager.getTopActivity(),
                    chatMessage.from,
                    callTraceId,
                    price.toFloat(),
                    StringUtils.equals(senderId, UserManager.getInstance().uid),
                    false,
                    0,
                    testingRobotHint,
                    videoDesc,
                    0
                )
            }
        } else if (roomInfo.callStatus == "0") {
            EventLogger.logClickWithSource(
                "p_videochat_request",
                if (!StringUtils.isEmpty(testingRobotHint)) "3" else "2"
            )
            VideoCallActivity.startWithDetails(
                UserManager.getTopActivity(),
                chatMessage.from,
                callTraceId,
                price.toFloat(),
                StringUtils.equals(senderId, UserManager.getInstance().uid),
                false,
                0,
                testingRobotHint,
                videoDesc,
                0
            )
        }
    }

    /**
     * Opens the voice chat only if the room info still reports callStatus as the string "0". The
     * top activity is cast to AppCompatActivity when the response arrives, not when the request
     * was made.
     */
    private fun startVoiceChatIfCalling(
        chatMessage: ChatMessage,
        event: RoomMessageEvent,
        senderId: String,
        price: Int,
        minIncome: Double,
        roomInfo: HashMap<*, *>
    ) {
        val callStatus = roomInfo["callStatus"]
        if (callStatus is String && callStatus == "0") {
            VoiceChatActivity.start(
                UserManager.getTopActivity() as AppCompatActivity,
                true,
                chatMessage.from,
                event.avatar,
                event.name,
                event.sex,
                senderId,
                price,
                minIncome,
                event.newbieText,
                false
            )
        }
    }

    private fun onVideoCallInfoError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun ignoreSuccess(o: Any) {
        MDLog.i("---------->", "ignore success")
    }

    /**
     * The failure is logged and printed, and an ApiException's displayMessage is shown to the
     * user; other errors show nothing.
     */
    private fun ignoreFail(throwable: Throwable) {
        MDLog.i("---------->", "ignore fail")
        throwable.printStackTrace()
        if (throwable is ApiException) {
            ToastUtil.show(throwable.displayMessage)
        }
    }

    private fun onRequestRoomInfoError(throwable: Throwable) {
        // 失败不做处理
    }

    private fun onConfirmCallError(throwable: Throwable) {
        // 失败不做处理
    }

    private fun onRoomInfoError(throwable: Throwable) {
        // 失败不做处理
    }

    private fun onRefuseCallSuccess(o: Any) {
        // 结果不做处理
    }

    private fun onRefuseCallError(throwable: Throwable) {
        // 失败不做处理
    }

    private fun onVoiceRefuseSuccess(o: Any) {
        // 结果不做处理
    }

    private fun onVoiceRefuseError(throwable: Throwable) {
        // 失败不做处理
    }

}
