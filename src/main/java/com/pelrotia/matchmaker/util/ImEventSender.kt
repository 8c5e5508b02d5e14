/*
 * Builds a single-chat IM message whose text body is a JSON map of the current user's profile plus
 * an event id, then sends it to one remote user. The base parameters come from
 * ChatMessageFactory.buildMessageParams, event fields are layered on top and serialized with Gson,
 * and the send result is only logged.
 */
package com.pelrotia.matchmaker.util

import com.galravan.mdlog.MDLog
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.google.gson.Gson
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender
import java.util.UUID

class ImEventSender {
    companion object {
        @JvmStatic
        fun sendImEvent(
            remoteUid: String, eventId: Int
        ) {
            val senderUid: String = UserManager.getInstance().user.userAccount.uid
            val message: PhotonIMMessage =
                ChatMessageFactory.createSingleMessage(senderUid, remoteUid)
            val textBody = PhotonIMTextBody()
            // The cast assumes buildMessageParams hands back a HashMap; any other Map type would
            // make this line throw ClassCastException.
            val map: HashMap<String, Any> = ChatMessageFactory.buildMessageParams(
                senderUid, remoteUid, "", 1, "", "", "2", false,
                "", ""
            ) as HashMap<String, Any>

            // These puts run after the base parameters are built, so any key of the same name set
            // by buildMessageParams is overwritten here.
            map["_"] = "event"
            map["eventid"] = eventId
            // A fresh random UUID per call gives each event message its own trace id.
            map["callTraceId"] = UUID.randomUUID().toString()
            map["avatar"] = UserManager.getInstance().passAvatarUrl
            map["sex"] = UserManager.getInstance().user.userProfile.sex
            map["name"] = UserManager.getInstance().user.userProfile.userName
            map["age"] = UserManager.getInstance().user.userProfile.age
            // Epoch milliseconds are stored as a string, not a number, in the JSON.
            map["clientTime"] = "" + System.currentTimeMillis()
            val gson = Gson()
            textBody.content = gson.toJson(map)
            message.body = textBody

            // The callback only logs code, message and time; nothing is retried or reported back
            // to the caller.
            PhotonIMSender.getInstance().sendMessage(message) { code, msg, retTime ->
                logCallbackResult(code, msg, retTime)
            }
        }

        private fun logCallbackResult(code: Int, msg: String, retTime: Long) {
            MDLog.i(
                "match_maker_im",
                "11111111111111111code->$code:msg->$msg:retTime->$retTime"
            )
        }

    }
}
