/*
 * Adapts a Kotlin lambda to the Photon send-callback interface: onSent passes code, message and
 * time to the last lambda set, and does nothing if none was set.
 */
package com.pelrotia.matchmaker.hongniang.socket.room

import com.galravan.photon.im.PhotonIMClient

class LambdaSendCallback : PhotonIMClient.PhotonIMSendCallback {
    private var sendAction: ((code: Int, msg: String?, time: Long) -> Unit)? = null;

    fun setSendAction(send: (code: Int, msg: String?, time: Long) -> Unit) {
        sendAction = send
    }

    override fun onSent(code: Int, msg: String?, time: Long) {
        sendAction?.invoke(code, msg, time);
    }
}
