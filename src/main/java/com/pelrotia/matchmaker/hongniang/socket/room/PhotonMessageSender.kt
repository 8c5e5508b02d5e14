package com.pelrotia.matchmaker.hongniang.socket.room

import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMMessage

/**
 * Sends a built 1:1 / group IM message; the result is reported on the main thread.
 */
class PhotonMessageSender private constructor() {

    fun send(message: PhotonIMMessage, callback: PhotonIMClient.PhotonIMSendCallback) {
        PhotonIMSender.getInstance().sendMessageInternal(true, message, callback)
    }

    companion object {
        private val instance = PhotonMessageSender()

        /** The same object as Companion, under the name some callers use. */
        @JvmField
        val sender = this

        @JvmStatic
        fun getInstance(): PhotonMessageSender = instance
    }
}
