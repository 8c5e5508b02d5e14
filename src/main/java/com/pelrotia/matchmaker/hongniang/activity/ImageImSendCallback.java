/*
 * Forwards the IM send result of an animated-image message to ChatActivity.onMessageSent, reaching
 * the activity through the result callback's precheck and passing the message captured at send
 * time.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;

class ImageImSendCallback implements PhotonIMClient.PhotonIMSendCallback {
    final ImageSendResultCallback resultCallback;
    final PhotonIMMessage message;

    ImageImSendCallback(ImageSendResultCallback resultCallback, PhotonIMMessage message) {
        this.resultCallback = resultCallback;
        this.message = message;
    }

    @Override
    public void onSent(int code, String msg, long time) {
        resultCallback.precheck.chatActivity.onMessageSent(code, msg, time, message);
    }
}
