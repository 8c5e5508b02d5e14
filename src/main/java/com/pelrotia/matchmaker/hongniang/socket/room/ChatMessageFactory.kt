/*
 * Builds the parameter maps and Photon IM message objects used when sending chat messages.
 * buildChatParams, buildMessageParamsDefault and buildGroupModeParams all delegate to
 * buildMessageParams. That method fills a fresh HashMap with fixed fields, device and channel
 * values from ApiHelper, and the session user's avatar, sex, name and age. buildGroupMessageParams
 * writes the same keys itself but takes the "_" value from its marker argument. The create*Message
 * methods share newMessage and differ only in the chat type they pass, while randomString stands
 * apart from both.
 */
package com.pelrotia.matchmaker.hongniang.socket.room

import com.galravan.photon.im.PhotonIMMessage
import com.pelrotia.matchmaker.AppUtils
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatEntryParams
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.util.StringUtils
import java.util.HashMap
import java.util.Random
import java.util.UUID

object ChatMessageFactory {
    /**
     * Written under "server_type" by both map builders; BUSI_TYPE_DEFAULT is the busiType
     * buildChatParams uses when none is given.
     */
    const val SERVER_TYPE = "1"
    const val BUSI_TYPE_DEFAULT = "2"


    @JvmStatic
    fun buildChatParams(
        fr: String?,
        chatParameter: ChatEntryParams,
        text: String?,
        contentSource: String?,
        msgCostEnabled: Boolean = false,
        busiType: String = BUSI_TYPE_DEFAULT,
        type: Int = 1
    ): MutableMap<String, Any?> {

        // Arguments are positional: entryPoint fills the giftNum slot, fromPage fills
        // innerSourceV2 and the unread count fills realPersonStatus. Because "" + unreadCount is
        // never empty (a count of 0 becomes "0"), realPersonStatus is always written on this path.
        return buildMessageParams(
            fr,
            chatParameter.userProfileId,
            text,
            type,
            contentSource,
            chatParameter.entryPoint,
            busiType,
            msgCostEnabled,
            chatParameter.fromPage,
            "" + chatParameter.unreadCount
        )
    }

    @JvmStatic
    fun buildMessageParams(
        fr: String?,
        targetId: String?,
        text: String?,
        type: Int = 1,
        contentSource: String?,
        giftNum: String?,
        busiType: String?,
        msgCostEnabled: Boolean = false,
        innerSourceV2: String?,
        realPersonStatus: String?,
    ): MutableMap<String, Any?> {
        // A new map on each call, returned mutable so that callers such as buildGroupModeParams
        // can add keys afterwards.
        val baseParams = HashMap<String, Any?>()


        baseParams["server_type"] = SERVER_TYPE
        baseParams["BUSI_type"] = busiType
        baseParams["osType"] = "android"

        // Only this key is skipped when empty; every other argument is stored even when it is
        // null.
        if (StringUtils.isNotEmpty(realPersonStatus)) {
            baseParams["realPersonStatus"] = realPersonStatus
        }

        baseParams["deviceId"] = ApiHelper.device_id
        baseParams["channelKey"] = ApiHelper.channel_key
        baseParams["innerVersion"] = "" + AppUtils.getKitId()

        baseParams["fr"] = fr
        baseParams["target_id"] = targetId
        baseParams["text"] = text
        // User fields are read from the session at call time, so the map reflects whoever is
        // signed in when it is built.
        baseParams["avatar"] = AppSessionManager.getInstance().passAvatarUrl
        baseParams["sex"] = AppSessionManager.getInstance().getUser().userProfile.sex
        baseParams["username"] =
            AppSessionManager.getInstance().getUser().userProfile.userName
        baseParams["age"] = "" + AppSessionManager.getInstance().getUser().userProfile.age
        baseParams["contentSource"] = contentSource
        baseParams["giftNum"] = giftNum
        baseParams["_"] = "msg"
        baseParams["type"] = type
        // When enabled, both cost keys are added together with fixed values; when disabled,
        // neither key is present.
        if (msgCostEnabled) {
            baseParams["msgCostLabel"] = "1积分"
            baseParams["msgCostType"] = "2"
        }
        baseParams["innerSourceV2"] = innerSourceV2
        return baseParams
    }

    @JvmStatic
    fun buildMessageParamsDefault(
        fr: String?,
        targetId: String?,
        text: String?,
        contentSource: String?,
        giftNum: String?,
        busiType: String?,
        msgCostEnabled: Boolean = false,
        innerSourceV2: String?,
        realPersonStatus: String?,
    ): MutableMap<String, Any?> {

        // Same as buildMessageParams with type fixed to 1; without @JvmOverloads, Java callers
        // cannot use that default argument themselves.
        return buildMessageParams(
            fr,
            targetId,
            text,
            1,
            contentSource,
            giftNum,
            busiType,
            msgCostEnabled,
            innerSourceV2,
            realPersonStatus
        )

    }


    /**
     * Repeats buildMessageParams key for key, except that "_" comes from marker instead of the
     * fixed "msg". A key changed in one builder is not picked up by the other.
     */
    @JvmStatic
    fun buildGroupMessageParams(
        fr: String?,
        targetId: String?,
        marker: String?,
        text: String?,
        type: Int = 1,
        contentSource: String?,
        giftNum: String?,
        busiType: String?,
        msgCostEnabled: Boolean = false,
        innerSourceV2: String?,
        realPersonStatus: String?,
    ): MutableMap<String, Any?> {
        val baseParams = HashMap<String, Any?>()
        baseParams["server_type"] = SERVER_TYPE
        baseParams["BUSI_type"] = busiType
        baseParams["osType"] = "android"
        if (StringUtils.isNotEmpty(realPersonStatus)) {
            baseParams["realPersonStatus"] = realPersonStatus
        }

        baseParams["deviceId"] = ApiHelper.device_id
        baseParams["channelKey"] = ApiHelper.channel_key
        baseParams["innerVersion"] = "" + AppUtils.getKitId()

        baseParams["fr"] = fr
        baseParams["target_id"] = targetId
        baseParams["text"] = text
        baseParams["avatar"] = AppSessionManager.getInstance().passAvatarUrl
        baseParams["sex"] = AppSessionManager.getInstance().getUser().userProfile.sex
        baseParams["username"] =
            AppSessionManager.getInstance().getUser().userProfile.userName
        baseParams["age"] = "" + AppSessionManager.getInstance().getUser().userProfile.age
        baseParams["contentSource"] = contentSource
        baseParams["giftNum"] = giftNum
        baseParams["_"] = marker
        baseParams["type"] = type
        if (msgCostEnabled) {
            baseParams["msgCostLabel"] = "1积分"
            baseParams["msgCostType"] = "2"
        }
        baseParams["innerSourceV2"] = innerSourceV2
        return baseParams
    }

    @JvmStatic
    fun buildGroupModeParams(
        fr: String?,
        targetId: String?,
        text: String?,
        contentSource: String?,
        groupMode: String?,
        giftNum: String?,
        busiType: String?,
        msgCostEnabled: Boolean = false,
        innerSourceV2: String?,
        realPersonStatus: String?
    ): MutableMap<String, Any?> {
        val baseParams = buildMessageParams(
            fr,
            targetId,
            text,
            1,
            contentSource,
            giftNum,
            busiType,
            msgCostEnabled,
            innerSourceV2,
            realPersonStatus
        )

        // groupMode is added after the shared fields with type fixed to 1, and it is stored even
        // when null.
        baseParams["groupMode"] = groupMode
        return baseParams
    }

    @JvmStatic
    fun createSingleMessage(from: String?, to: String?): PhotonIMMessage {
        return newMessage(from, to, 1)
    }

    @JvmStatic
    fun createGroupMessage(from: String?, to: String?): PhotonIMMessage {
        // createGroupMessage and createRoomMessage pass the same chat type, 2, so their messages
        // differ only in from and to.
        return newMessage(from, to, 2)
    }

    @JvmStatic
    fun createRoomMessage(from: String?, to: String?): PhotonIMMessage {
        return newMessage(from, to, 2)
    }

    @JvmStatic
    fun createSystemMessage(from: String?, to: String?): PhotonIMMessage {
        return newMessage(from, to, 4)
    }

    private fun newMessage(from: String?, to: String?, type: Int): PhotonIMMessage {
        val message = PhotonIMMessage()
        message.from = from
        // Every call gets a new random UUID as its id and the current wall-clock time in
        // milliseconds. messageType is 2 for all four creators.
        message.id = UUID.randomUUID().toString()
        message.to = to
        message.time = System.currentTimeMillis()
        message.chatType = type
        message.messageType = 2

        return message
    }

    @JvmStatic
    fun randomString(length: Int): String {
        val alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val random = Random()
        val sb = StringBuffer()

        // Each step picks an index in 0..61, which covers the whole 62-character alphabet. A
        // length of 4 runs four appends, giving four characters, while a length of 0 or less skips
        // the loop and returns an empty string.
        for (i in 0 until length) {
            val number = random.nextInt(62)
            sb.append(alphabet.get(number))
        }
        return sb.toString()
    }
}
