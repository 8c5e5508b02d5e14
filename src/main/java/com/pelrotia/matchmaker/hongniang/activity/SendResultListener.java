/*
 * Handles the outcome of one image send for ChatActivity, reading all message data through the
 * SendImageCallback it wraps. onSuccess builds the Photon IM message, sends it, and writes the
 * image sizes and URLs into the stored message's ext column. onError marks or fails the cached
 * message, depending on the result code. retry sends again through sendImageMessage with the same
 * values.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.galravan.photon.im.PhotonIMMessage;
import com.google.gson.Gson;
import com.pelrotia.matchmaker.bean.GiftSendResponse;
import com.pelrotia.matchmaker.hongniang.data.message.MessageStore;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonMessageSender;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.HashMap;

/**
 * 发送结果回调
 */
class SendResultListener implements ChatActivity.SendCallback {

    final SendImageCallback sendImageCallback;

    SendResultListener(SendImageCallback sendImageCallback) {
        this.sendImageCallback = sendImageCallback;
    }

    @Override
    public void retry() {
        // Passing the same msgId keeps the retry tied to the message row that already exists.
        sendImageCallback.chatActivity.sendImageMessage(sendImageCallback.msgId, sendImageCallback.content, sendImageCallback.title, sendImageCallback.thumb, sendImageCallback.imageUrl);
    }

    @Override
    public void onError(BaseResponse<GiftSendResponse> result) {
        // For code 10505 the cached message gets status 3 and error code 110104; its state and
        // extra1 are then saved as strings and the row is refreshed on screen.
        if (result != null && result.getCode() == 10505) {
            // Without a message cache there is nothing to mark, so the error is dropped.
            if (sendImageCallback.chatActivity.messageCache == null) {
                return;
            }

            if (StringUtils.isValid(sendImageCallback.msgId)) {
                ChatMessage oldMessage = sendImageCallback.chatActivity.messageCache.getMessage(sendImageCallback.msgId);
                oldMessage.setStatus(3);
                oldMessage.setErrorCode(110104);
                MessageStore.getInstance().updateExtras(sendImageCallback.msgId, oldMessage.getId(), oldMessage.getChatId(), new String[]{"state", "extra1"}, new String[]{oldMessage.getState() + "", oldMessage.getExtra1() + ""});
                sendImageCallback.chatActivity.updateMessage(sendImageCallback.msgId, oldMessage);
            }
        } else if (result != null && result.getCode() == 508) {
            sendImageCallback.chatActivity.handleSendFailure(sendImageCallback.msgId);
        } else if (result != null && result.getCode() == -100001) {
            sendImageCallback.chatActivity.handleSendFailure(sendImageCallback.msgId);
        }
    }

    @Override
    public void onSuccess() {
        sendImageCallback.chatActivity.showLoading();
        final PhotonIMMessage imMessage = sendImageCallback.chatActivity.buildImageMessage(sendImageCallback.content, sendImageCallback.title, sendImageCallback.thumb, sendImageCallback.imageUrl);
        if (StringUtils.isValid(sendImageCallback.msgId)) {
            // Reusing msgId as the IM message id makes the sent message match the cached and
            // stored entry that is updated below.
            imMessage.id = sendImageCallback.msgId;
        }
        // EmojiImSendCallback gets both this listener and the built message to handle the send
        // result.
        PhotonMessageSender.sender.getInstance().send(imMessage, new EmojiImSendCallback(this, imMessage));
        if (sendImageCallback.chatActivity.messageCache != null) {
            if (StringUtils.isValid(sendImageCallback.msgId)) {
                // The ext JSON mixes the cached message's image fields with the callback's
                // imageUrl; a 640×480 image yields keys imageHeight 480, imageWidth 640,
                // imageSmall, imageBig and imageUrl.
                ChatMessage new_message = sendImageCallback.chatActivity.messageCache.getMessage(sendImageCallback.msgId);
                HashMap<String, Object> extMap = new HashMap<>();
                extMap.put("imageHeight", new_message.imageHeight);
                extMap.put("imageWidth", new_message.imageWidth);
                extMap.put("imageSmall", new_message.imageSmall);
                extMap.put("imageBig", new_message.imageBig);
                extMap.put("imageUrl", sendImageCallback.imageUrl);
                // The row is located by msgId, the literal "msg" and imMessage.to, and only its
                // ext column is overwritten.
                MessageStore.getInstance().updateExtras(sendImageCallback.msgId, "msg", imMessage.to, new String[]{"ext"}, new String[]{new Gson().toJson(extMap)}
                );
            }
        }
        sendImageCallback.chatActivity.hideLoading();
    }
}
