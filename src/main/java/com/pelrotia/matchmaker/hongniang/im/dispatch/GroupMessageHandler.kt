package com.pelrotia.matchmaker.hongniang.im.dispatch

import android.os.Bundle
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.PhotonIMMessage
import com.google.gson.Gson
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.bean.FamilyDelayRedBagBean
import com.pelrotia.matchmaker.bean.eventbean.FamilyEnterApplyPass
import com.pelrotia.matchmaker.bean.eventbean.FamilySendRedEvent
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.adapter.SessionItemFactory
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.im.beans.Session
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils
import com.pelrotia.matchmaker.hongniang.utils.MatchTipHelper
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.StringUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 家族 gmsg（PhotonIMMessage）消息处理。
 */
object GroupMessageHandler {

    /**
     * Copies transport fields from the Photon message and the parsed event onto chatMessage. The
     * action is fixed to "gmsg", which also feeds the session ID built in refreshSession.
     */
    private fun fillMessage(
        chatMessage: ChatMessage,
        event: RoomMessageEvent,
        message: PhotonIMMessage,
        data: String
    ) {
        chatMessage.event = event
        chatMessage.from = message.from
        chatMessage.to = message.to
        chatMessage.msgId = message.id
        chatMessage.action = "gmsg"
        chatMessage.isReceive = 1
        chatMessage.data = data
        chatMessage.time = message.time
        chatMessage.content = event.text
        chatMessage.type = event.type
        // An empty sex leaves the ChatMessage default in place rather than blanking it.
        if (StringUtils.isNotEmpty(event.sex)) {
            chatMessage.sex = event.sex
        }
        chatMessage.content = event.text
    }

    /**
     * For FAMILY_MSG_ENTER, the message is stored only when its sender fr is not the current user.
     * The tip and the FamilyEnterApplyPass event are posted either way. Any other event is stored
     * directly.
     */
    private fun handleFamilyEnter(event: RoomMessageEvent, chatMessage: ChatMessage) {
        if (StringUtils.isEquals(event.displayType, "101")) {
            chatMessage.event?.displayType = "14"
        }
        if (StringUtils.isEquals(
                ImEvent.FAMILY_MSG_ENTER.eventId.toString(),
                event.eventid
            )
        ) {
            if (chatMessage.event.fr != UserManager.getInstance().uid) {
                ImMessageThread.getInstance().sendMessage(chatMessage)
            }
            MatchTipHelper.sendGmsgTip(chatMessage)
            val pass = FamilyEnterApplyPass()
            pass.userId = chatMessage.from
            EventBus.getDefault().post(pass)
        } else {
            ImMessageThread.getInstance().sendMessage(chatMessage)
        }
    }

    /**
     * 处理 eventType == "event" 的分支。返回 true 表示已处理或应忽略，终止后续处理。
     */
    private fun handleEventType(event: RoomMessageEvent, chatMessage: ChatMessage): Boolean {
        if (event.eventType != "event") return false
        // Receivers get the raw data for every event ID, including IDs that are dropped further
        // down. Change events stop here because they are receiver-only.
        val bundle = Bundle()
        bundle.putString(ImEventDispatcher.DATA_KEY, chatMessage.data)
        ImEventDispatcher.dispatch(bundle, event.eventid)
        if (ImEventDispatcher.isChangeEvent(event.eventid)) return true

        when (event.eventid) {
            ImEvent.ENTER_GROUP.eventId.toString() -> {
                // The current user's own join notice is not shown; other users' joins become type
                // 11.
                if (chatMessage.from == UserManager.getInstance().uid) return true
                chatMessage.type = 11
            }
            ImEvent.QUIT_GROUP.eventId.toString() -> {
                return true
            }
            ImEvent.RECIVE_FAMILY_CHAT_RED_PAPER.eventId.toString() -> {
                MDLog.i("---------->", "family redbag")
                // JSONObject throws if data is not valid JSON. bagType "1" posts a delayed red
                // bag; bagType "2" is shown as an official bag.
                val jsonObject = JSONObject(chatMessage.data)
                val bagType = jsonObject.optString("bagType")
                val ext = jsonObject.optJSONObject("ext")
                val startType = ext.optString("startType")
                val delayTime = ext.optLong("delayTime")
                val bagId = ext.optString("bagId")
                if (StringUtils.isEquals("1", bagType)) {
                    EventBus.getDefault()
                        .post(FamilyDelayRedBagBean(bagId, delayTime, startType))
                    chatMessage.event.displayType = "115"
                    // A bag sent by the current user is stored as outgoing (isReceive 0), updates
                    // its session and posts FamilySendRedEvent, then stops. It never reaches
                    // sendRedPaperMessage.
                    if (event.uid == UserManager.getInstance().uid) {
                        chatMessage.isReceive = 0
                        ImMessageThread.getInstance().sendMessage(chatMessage)
                        chatMessage.event.friend = 5
                        chatMessage.event.groupMode = "1"
                        ImSessionUtils.updateSessionFromMessage(chatMessage)
                        val msg = FamilySendRedEvent(chatMessage)
                        EventBus.getDefault().post(msg)
                        return true
                    } else {
                        chatMessage.isReceive = 1
                    }
                } else if (StringUtils.isEquals("2", bagType)) {
                    chatMessage.event.displayType = "116"
                    chatMessage.from = ""
                    chatMessage.event.username = "官方"
                    chatMessage.event.friend = 5
                    chatMessage.event.groupMode = "1"
                }
                // This is reached for bags from other users, for bagType "2" and for any other
                // bagType. The method then returns false, so the later steps also run.
                ChatMessageSender.sendRedPaperMessage(chatMessage)
            }
            // Sets the sender to fr and stores atName as {"atName": username} in ext. Storing the
            // message is left to handleFamilyEnter.
            ImEvent.FAMILY_MSG_ENTER.eventId.toString() -> {
                chatMessage.type = 23
                chatMessage.from = event.fr
                val obj = HashMap<String, String>()
                obj["atName"] = chatMessage.event.username
                chatMessage.event.ext = Gson().toJson(obj)
                chatMessage.event.atName = chatMessage.event.username
                chatMessage.event.friend = 5
                chatMessage.event.groupMode = "1"
            }
            // friend 5 with groupMode "1" marks the message as belonging to the family group.
            // These types are stored here and go no further.
            ImEvent.FAMILY_MSG_LEADER.eventId.toString(),
            ImEvent.FAMILY_MSG_QUIT.eventId.toString() -> {
                chatMessage.type = 23
                chatMessage.event.friend = 5
                chatMessage.event.groupMode = "1"
                ImMessageThread.getInstance().sendMessage(chatMessage)
                return true
            }
            ImEvent.RECEIVE_SYSTEM_COMMON_MSG.eventId.toString() -> {
                chatMessage.type = 37
                chatMessage.event.friend = 5
                chatMessage.event.groupMode = "1"
                ImMessageThread.getInstance().sendMessage(chatMessage)
                return true
            }
            ImEvent.RECEIVE_WELCOME_ENTER_FAMILY_MSG.eventId.toString() -> {
                chatMessage.type = 35
                chatMessage.event.ext = chatMessage.data
                chatMessage.event.friend = 5
                chatMessage.event.groupMode = "1"
                ImMessageThread.getInstance().sendMessage(chatMessage)
                return true
            }
            ImEvent.FAMILY_YESTERDAY_TOP3.eventId.toString(),
            ImEvent.FAMILY_LAST_WEEK_TOP3.eventId.toString() -> {
                chatMessage.type = 23
                // Marking the message selected keeps refreshSession from bumping the unread badge.
                chatMessage.isSelected = true
                chatMessage.event.username = ""
                chatMessage.event.friend = 5
                chatMessage.event.groupMode = "1"
            }
            else -> return true
        }
        return false
    }

    /**
     * With groupMode "1", isSelected is true only when the "FamilyIsOPen" pref is "0" (its default
     * is "1"). A selected message does not trigger the badge refresh.
     */
    private fun adjustGroupDisplay(chatMessage: ChatMessage) {
        val groupMode = chatMessage.event?.groupMode
        if (chatMessage.event != null && StringUtils.isEquals(groupMode, "1")) {
            chatMessage.event.friend = 5
            chatMessage.isSelected = "0" == GiftPrefs.getString(
                GameApplication.getContext(), "FamilyIsOPen", "1"
            )
        } else {
            chatMessage.event.friend = 2
        }
        if (chatMessage.event != null && StringUtils.isNotEmpty(
                chatMessage.event.ext
            ) && StringUtils.isEquals(groupMode, "1")
        ) {
            // JSONObject throws on malformed ext. displayType "105" becomes "25" when remoteID is
            // the current user. Any other displayType becomes "24" when atUid is the current user.
            val obj = JSONObject(chatMessage.event.ext)
            if (StringUtils.isNotEmpty(chatMessage.event.displayType)
                && StringUtils.isEquals(chatMessage.event.displayType, "105")
            ) {
                if (StringUtils.isEquals(
                        obj.optString("remoteID"),
                        UserManager.getInstance().uid
                    )
                ) {
                    chatMessage.event.displayType = "25"
                }
            } else {
                if (StringUtils.isEquals(obj.optString("atUid"), UserManager.getInstance().uid)) {
                    chatMessage.event.displayType = "24"
                }
            }
        }
        // Every message that reaches this point updates its session, whatever its groupMode.
        ImSessionUtils.updateSessionFromMessage(chatMessage)
    }

    private fun refreshSession(chatMessage: ChatMessage) {
        val sessionID = Session.getSessionID(chatMessage.action, chatMessage.peerId)
        // The badge is refreshed only for a family-group message of the same family that is not in
        // the open session and not selected.
        if (!ImSessionUtils.isCurrentSession(sessionID)
            && !chatMessage.isSelected
            && SessionItemFactory.getInstance().isSameFamily(chatMessage.to)
            && chatMessage.event != null
            && StringUtils.isEquals(chatMessage.event.groupMode, "1")
        ) {
            ChatMessageSender.refreshUnreadBadgeAsync()
        }
    }

    fun dispatchMessage(data: String, photonIMMessage: PhotonIMMessage) {
        MDLog.i("match_maker_im_group", "$data : " + Thread.currentThread().name)
        if (StringUtils.isEmpty(data)) return
        // Any payload containing HTML-escaped quotes is dropped before parsing.
        if (data.contains("&quot;")) return

        val chatMessage = ChatMessage()
        val event = Gson().fromJson(data, RoomMessageEvent::class.java) ?: return
        // The current user's own messages are ignored unless they are events, so events the user
        // triggered are still processed.
        if (photonIMMessage.from == UserManager.getInstance().uid
            && event.eventType != "event"
        ) return
        chatMessage.extraIntQ = 1
        fillMessage(chatMessage, event, photonIMMessage, data)
        // Order matters: handleEventType may rewrite type, from and ext before handleFamilyEnter
        // stores the message.
        if (handleEventType(event, chatMessage)) return
        handleFamilyEnter(event, chatMessage)
        adjustGroupDisplay(chatMessage)
        refreshSession(chatMessage)
    }
}
