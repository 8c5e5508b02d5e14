/*
 * Handles the outcome of the activity's send check for an animated image. The success path and the
 * 10505 path both pack the six image fields into an ext map and put it next to a fixed fallback
 * text and display type 106. They serialise all of it as JSON into a text body on a
 * PhotonIMMessage from the current user to remoteUid. Success sends that message, while failures
 * either store a local-only copy or have the activity insert a failed image. Retry goes back
 * through sendAnimatedImageMessage.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.google.gson.Gson;
import com.pelrotia.matchmaker.bean.GiftSendResponse;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.message.builder.MessageBuilder;
import com.pelrotia.matchmaker.hongniang.message.store.MessageStore;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonMessageFactory;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonMessageSender;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.HashMap;

class ImageSendResultCallback implements ChatActivity.SendCallback {
    final ImageSendPrecheckCallback precheck;

    ImageSendResultCallback(ImageSendPrecheckCallback precheck) {
        this.precheck = precheck;
    }

    @Override
    public void onRetry() {
        // Retry passes null as the first argument and does not forward messageId.
        precheck.chatActivity.sendAnimatedImageMessage(null, precheck.imageHeight, precheck.imageWidth, precheck.imageSmall, precheck.imageGif, precheck.imageSmallWebP, precheck.imageGifWebP);
    }

    @Override
    public void onFailed(BaseResponse<GiftSendResponse> response) {
        // Only codes 10505, 508 and -100001 produce anything; a null response or any other code is
        // ignored.
        if (response != null && response.getCode() == 10505) {
            // The ext map uses the same keys as onSuccess, for example imageGif_webP for the gif
            // WebP field.
            HashMap hashMap = new HashMap();
            hashMap.put("imageHeight", precheck.imageHeight);
            hashMap.put("imageWidth", precheck.imageWidth);
            hashMap.put("imageSmall", precheck.imageSmall);
            hashMap.put("imageGif", precheck.imageGif);
            hashMap.put("imageSmall_webP", precheck.imageSmallWebP);
            hashMap.put("imageGif_webP", precheck.imageGifWebP);
            String from = UserManager.getInstance().getCurrentUser().userAccount.uid;
            PhotonIMMessage imMessage = PhotonMessageFactory.createMessage(from, precheck.chatActivity.remoteUid);
            PhotonIMTextBody textBody = new PhotonIMTextBody();
            // Uses buildLocalContent rather than buildSendContent, which onSuccess calls with an
            // extra argument 1. The fixed text asks the reader to upgrade to view the animation.
            HashMap<String, Object> extra = (HashMap) PhotonMessageFactory.buildLocalContent(from, precheck.chatActivity.remoteUid,
                    "发送一条动画消息，请升级版本后查看", "-1",
                    precheck.chatActivity.remoteName, "2", precheck.chatActivity.getRelationType(),
                    precheck.chatActivity.chatSource, precheck.chatActivity.chatMode + "");
            extra.put("ext", hashMap);
            extra.put("displayType", "106");
            // Gson serialises the whole map, including the nested ext map, into the body's content
            // string.
            textBody.content = new Gson().toJson(extra);
            imMessage.body = textBody;

            // Unlike the success path, this copy is built with 3 as the second argument and marked
            // message type 110104. It is only stored and shown, never sent.
            ChatMessage msg = MessageBuilder.fromPhotonMessage(imMessage, 3, 1, 0);
            msg.setMessageType(110104);
            MessageStore.getInstance().save(msg);
            precheck.chatActivity.appendMessage(msg);
        } else if (response != null && response.getCode() == 508) {
            // Codes 508 and -100001 are handled the same way, by having the activity insert a
            // failed image built from the six fields.
            precheck.chatActivity.insertFailedAnimatedImage(precheck.imageHeight, precheck.imageWidth, precheck.imageSmall, precheck.imageGif, precheck.imageSmallWebP, precheck.imageGifWebP);
        } else if (response != null && response.getCode() == -100001) {
            precheck.chatActivity.insertFailedAnimatedImage(precheck.imageHeight, precheck.imageWidth, precheck.imageSmall, precheck.imageGif, precheck.imageSmallWebP, precheck.imageGifWebP);
        }
    }

    @Override
    public void onSuccess() {
        // The activity is told that the check passed before the message is built.
        precheck.chatActivity.onSendApproved();
        HashMap hashMap = new HashMap();
        hashMap.put("imageHeight", precheck.imageHeight);
        hashMap.put("imageWidth", precheck.imageWidth);
        hashMap.put("imageSmall", precheck.imageSmall);
        hashMap.put("imageGif", precheck.imageGif);
        hashMap.put("imageSmall_webP", precheck.imageSmallWebP);
        hashMap.put("imageGif_webP", precheck.imageGifWebP);
        String from = UserManager.getInstance().getCurrentUser().userAccount.uid;
        PhotonIMMessage imMessage = PhotonMessageFactory.createMessage(from, precheck.chatActivity.remoteUid);
        PhotonIMTextBody textBody = new PhotonIMTextBody();
        HashMap<String, Object> extra = (HashMap) PhotonMessageFactory.buildSendContent(from, precheck.chatActivity.remoteUid,
                "发送一条动画消息，请升级版本后查看", 1, "-1",
                precheck.chatActivity.remoteName, "2", precheck.chatActivity.getRelationType(),
                precheck.chatActivity.chatSource, precheck.chatActivity.chatMode + "");
        extra.put("ext", hashMap);
        extra.put("displayType", "106");
        textBody.content = new Gson().toJson(extra);
        imMessage.body = textBody;
        // Reuse the existing id when resending a message
        if (StringUtils.isNotEmpty(precheck.messageId)) {
            imMessage.id = precheck.messageId;
        }
        // The send callback keeps imMessage so that the activity can match the later result to it.
        PhotonMessageSender.Companion.getInstance().send(imMessage, new ImageImSendCallback(this, imMessage));
        ChatMessage msg = MessageBuilder.fromPhotonMessage(imMessage, 0, 1, 0);
        msg.setDisplayType(106);
        // Only a new message (empty messageId) is saved and appended; a resend is not added to the
        // store or list again.
        if (StringUtils.isEmpty(precheck.messageId)) {
            MessageStore.getInstance().save(msg);
            precheck.chatActivity.appendMessage(msg);
        }
        // Scrolling happens for both new sends and resends.
        precheck.chatActivity.scrollToBottom();
    }
}
