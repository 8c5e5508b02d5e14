/*
 * Wraps the Photon IM client for joining rooms, leaving rooms and sending messages, reached
 * through the shared getInstance. Each call builds a fresh LambdaSendCallback that relays the
 * client's result to the caller's callback. sendMessage relays on whatever thread the client
 * reports from, while sendMessageInternal with isMainThread true posts the result to the UI thread
 * instead.
 */
package com.pelrotia.matchmaker.hongniang.socket.room

import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMMessage
import com.talvetra.mmutil.task.ThreadUtils

class PhotonIMSender() {
    private object SingletonHolder {
        val instance = PhotonIMSender()
    }

    companion object {
        private val instance = SingletonHolder.instance
        @JvmStatic
        fun getInstance(): PhotonIMSender = instance
    }

    /**
     * 发送加入群聊请求
     * @param roomId         群聊id
     * @param callBack          发送回调
     */
    fun sendJoinRoom(
        roomId: String,
        callBack: PhotonIMClient.PhotonIMSendCallback
    ) {
        // The caller's callback is wrapped in a new LambdaSendCallback, which forwards code,
        // message and time unchanged on the client's reporting thread.
        PhotonIMClient.getInstance().sendJoinRoom(
            roomId,
            1500,
            LambdaSendCallback().apply { setSendAction { i, s, l -> callBack.onSent(i, s, l) } })
    }


    /**
     * 发送消息
     * @param photonIMMessage         消息体
     * @param callBack        发送回调
     */
    fun sendMessage(
        photonIMMessage: PhotonIMMessage,
        callBack: PhotonIMClient.PhotonIMSendCallback
    ) {
        // Passing false means the callback is not moved to the UI thread.
        sendMessageInternal(false, photonIMMessage, callBack)

    }

    /**
     * 离开房间
     * @param roomId         房间id
     * @param callBack          发送回调
     */
    fun sendQuitRoom(
        roomId: String,
        callBack: PhotonIMClient.PhotonIMSendCallback
    ) {
        PhotonIMClient.getInstance().sendQuitRoom(
            roomId,
            1500,
            LambdaSendCallback().apply { setSendAction { i, s, l -> callBack.onSent(i, s, l) } })
    }

    fun sendMessageInternal(
        isMainThread: Boolean,
        photonIMMessage: PhotonIMMessage,
        callBack: PhotonIMClient.PhotonIMSendCallback
    ) {
        PhotonIMClient.getInstance().sendMessage(
            photonIMMessage, 15000, LambdaSendCallback().apply {
                setSendAction { i, s, l ->
                    if (isMainThread) {
                        // The callback runs later on the UI thread, not inside the client's own
                        // callback call.
                        ThreadUtils.runOnUiThread { callBack.onSent(i, s, l) }
                    } else {
                        callBack.onSent(i, s, l)
                    }
                }
            })
    }
}
