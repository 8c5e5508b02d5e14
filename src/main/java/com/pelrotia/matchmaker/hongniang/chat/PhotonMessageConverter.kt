/*
 * Turns a Photon IM text message into a ChatMessage, saves it and returns it. The text body is
 * JSON that Gson parses twice: once as a RoomMessageEvent and once as the ChatMessage itself. The
 * chat type sets the category, and an imChatType on the event is merged into the ext JSON. Card
 * fields in ext are read through ChatMessageSender.parseExt, and the finished message is saved
 * through ChatMessageSender.saveMessage before it is returned.
 */
package com.pelrotia.matchmaker.hongniang.chat

import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.google.gson.Gson
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.util.StringUtils
import org.json.JSONObject

object PhotonMessageConverter {
    @JvmStatic
    fun convertToMessageBean(photonIMMessage: PhotonIMMessage, isSend: Int, messageType: Int = 1, readState: Int = 0): ChatMessage {
        // Callers must pass a message with a text body, because any other body type makes this
        // cast throw.
        val textBody = photonIMMessage.body as PhotonIMTextBody
        val content = textBody.content
        // The same content feeds both objects. The event supplies eventType, imChatType, ext, text
        // and contentDes, and the ChatMessage gets its matching fields straight from the JSON.
        val event = Gson().fromJson(content, RoomMessageEvent::class.java)
        val chatMessage = Gson().fromJson(content, ChatMessage::class.java)
        chatMessage.msgId = photonIMMessage.id
        // 1 为单聊，2 为群聊，其余取事件类型
        when (photonIMMessage.chatType) {
            1 -> {
                chatMessage.category = "msg"
            }
            2 -> {
                chatMessage.category = "gmsg"
            }
            else -> {
                chatMessage.category = event.eventType
            }
        }
        // This starts as the raw content and is replaced only when imChatType is present, so in
        // every other case the stored content is the original JSON.
        var extroJson = content

        if (event != null && StringUtils.isNotEmpty(event.imChatType)) {

            // 把 imChatType 写入 ext 后回填到消息内容
            val jsonObject = JSONObject(content)
            // For example, ext {"a":1} with imChatType "x" becomes {"a":1,"imChatType":"x"}, and
            // an empty ext becomes {"imChatType":"x"}.
            if (StringUtils.isNotEmpty(event.ext)) {
                val subjsonObject = JSONObject(event.ext)
                subjsonObject.put("imChatType", event.imChatType)
                event.ext = subjsonObject.toString()
            } else {
                val map = HashMap<String, String>()
                map["imChatType"] = event.imChatType
                event.ext = Gson().toJson(map)
            }
            // ext goes back into the top-level object as a JSON string, not a nested object, so
            // readers must parse it again.
            jsonObject.put("ext", event.ext)
            extroJson = jsonObject.toString()
            chatMessage.imChatType = event.imChatType
        }

        // the card fields of ext (a gift's title, name, icon and count), as the stored copy reads them
        if (StringUtils.isNotEmpty(event.ext)) {
            ChatMessageSender.parseExt(chatMessage, JSONObject(event.ext), messageType)
        }
        chatMessage.content = extroJson
        chatMessage.event = event
        chatMessage.flag = isSend
        chatMessage.time = photonIMMessage.time
        chatMessage.readState = readState
        chatMessage.text = event.text
        chatMessage.contentDes = event.contentDes
        chatMessage.type = messageType
        chatMessage.from = photonIMMessage.from
        chatMessage.to = photonIMMessage.to

        //保存整个消息体
        ChatMessageSender.saveMessage(chatMessage)
        return chatMessage

    }
}
