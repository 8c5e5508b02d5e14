/*
 * Forwards the IM send result to ChatActivity.onMessageSent, reaching the activity through the
 * listener's precheck and passing the message captured at construction so the activity knows which
 * send finished.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;

class EmojiImSendCallback implements PhotonIMClient.PhotonIMSendCallback {
    final SendResultListener resultListener;
    final PhotonIMMessage message;

    EmojiImSendCallback(SendResultListener resultListener, PhotonIMMessage message) {
        this.resultListener = resultListener;
        this.message = message;
    }

    @Override
    public void onSent(int code, String msg, long time) {
        resultListener.precheck.chatActivity.onMessageSent(code, msg, time, message);
    }
}
