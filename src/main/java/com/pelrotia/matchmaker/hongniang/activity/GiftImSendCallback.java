/*
 * Forwards the IM send result of a gift message to ChatActivity.onMessageSent, reaching the
 * activity through the result callback's precheck and passing the message captured when the send
 * began.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;

class GiftImSendCallback implements PhotonIMClient.PhotonIMSendCallback {
    final GiftSendResultCallback resultCallback;
    final PhotonIMMessage message;

    GiftImSendCallback(GiftSendResultCallback resultCallback, PhotonIMMessage message) {
        this.resultCallback = resultCallback;
        this.message = message;
    }

    @Override
    public void onSent(int code, String msg, long time) {
        resultCallback.precheck.chatActivity.onMessageSent(code, msg, time, message);
    }
}
