/*
 * Extensions on PhotonIMClient for joining rooms, quitting rooms and sending messages. Each builds
 * a LambdaSendCallback, applies the caller's configuration block to it first, and then passes it
 * to the client call together with a fixed number: 1500 for room calls and 15000 for messages.
 */
package com.pelrotia.matchmaker.hongniang.utils

import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMMessage
import com.pelrotia.matchmaker.hongniang.socket.room.LambdaSendCallback

inline fun PhotonIMClient.joinRoom(roomId: String,  photonImSendCallBackDsl: LambdaSendCallback.() -> Unit) {
    this.sendJoinRoom(roomId, 1500, LambdaSendCallback().apply(photonImSendCallBackDsl))
}

inline fun PhotonIMClient.sendMessage(photonIMMessage: PhotonIMMessage, map : MutableMap<String, String> ?= null,  photonImSendCallBackDsl: LambdaSendCallback.() -> Unit) {
    this.sendMessage(photonIMMessage, 15000,  LambdaSendCallback().apply(photonImSendCallBackDsl))
}


inline fun PhotonIMClient.quitRoom(roomId: String,  photonImSendCallBackDsl: LambdaSendCallback.() -> Unit) {
    this.sendQuitRoom(roomId, 1500, LambdaSendCallback().apply(photonImSendCallBackDsl))
}
