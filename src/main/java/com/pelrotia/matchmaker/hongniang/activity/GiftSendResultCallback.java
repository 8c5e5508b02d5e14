/*
 * Acts on the outcome of the activity's send check for a gift, using the values stored in its
 * GiftSendPrecheckCallback. On success it builds the IM message with createVoiceMessage, hands it
 * to PhotonMessageSender, and shows a local copy only when the gift id is empty. On failure it
 * stores and shows a local message whose status depends on the response code. On retry it calls
 * sendVoiceMessage again with the same four values.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.galravan.photon.im.PhotonIMMessage;
import com.pelrotia.matchmaker.bean.GiftSendResponse;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.message.builder.MessageBuilder;
import com.pelrotia.matchmaker.hongniang.message.store.MessageStore;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonMessageSender;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.util.StringUtils;

class GiftSendResultCallback implements ChatActivity.SendCallback {
    final GiftSendPrecheckCallback precheck;

    GiftSendResultCallback(GiftSendPrecheckCallback precheck) {
        this.precheck = precheck;
    }

    @Override
    public void onRetry() {
        precheck.chatActivity.sendVoiceMessage(precheck.giftId, precheck.giftNum, precheck.targetUid, precheck.remark);
    }

    @Override
    public void onFailed(BaseResponse<GiftSendResponse> response) {
        // Only codes 10505, 508 and -100001 add a local message, each built with fromPhotonMessage
        // arguments 0, 1, 0. A null response or any other code leaves the chat unchanged.
        if (response != null && response.getCode() == 10505) {
            PhotonIMMessage atMsgCard10505 = precheck.chatActivity.createVoiceMessage(precheck.giftId, precheck.giftNum, precheck.targetUid, precheck.remark);
            ChatMessage msg10505 = MessageBuilder.fromPhotonMessage(atMsgCard10505, 0, 1, 0);
            // Only the 10505 case sets a message type, 110104, and it uses send status 3.
            msg10505.setMessageType(110104);
            msg10505.setSendStatus(3);
            MessageStore.getInstance().save(msg10505);
            precheck.chatActivity.appendMessage(msg10505);
        } else if (response != null && response.getCode() == 508) {
            PhotonIMMessage atMsgCard508 = precheck.chatActivity.createVoiceMessage(precheck.giftId, precheck.giftNum, precheck.targetUid, precheck.remark);
            ChatMessage msg508 = MessageBuilder.fromPhotonMessage(atMsgCard508, 0, 1, 0);
            // The 508 and -100001 branches behave the same way: they set send status 7 and leave
            // the message type as built.
            msg508.setSendStatus(7);
            MessageStore.getInstance().save(msg508);
            precheck.chatActivity.appendMessage(msg508);
        } else if (response != null && response.getCode() == -100001) {
            PhotonIMMessage atMsgCard100001 = precheck.chatActivity.createVoiceMessage(precheck.giftId, precheck.giftNum, precheck.targetUid, precheck.remark);
            ChatMessage msg100001 = MessageBuilder.fromPhotonMessage(atMsgCard100001, 0, 1, 0);
            msg100001.setSendStatus(7);
            MessageStore.getInstance().save(msg100001);
            precheck.chatActivity.appendMessage(msg100001);
        }
    }

    @Override
    public void onSuccess() {
        // The activity is told that the check passed before the message is built and sent.
        precheck.chatActivity.onSendApproved();
        PhotonIMMessage atMsgCard = precheck.chatActivity.createVoiceMessage(precheck.giftId, precheck.giftNum, precheck.targetUid, precheck.remark);
        // The send callback keeps this exact message object so that onMessageSent can match the
        // later result to it.
        PhotonMessageSender.Companion.getInstance().send(atMsgCard, new GiftImSendCallback(this, atMsgCard));
        ChatMessage msg = MessageBuilder.fromPhotonMessage(atMsgCard, 0, 1, 0);
        msg.setDisplayType(107);
        // A local copy is saved and appended only when the gift id is empty. With a non-empty gift
        // id, the ChatMessage built above is not used here.
        if (StringUtils.isEmpty(precheck.giftId)) {
            MessageStore.getInstance().save(msg);
            precheck.chatActivity.appendMessage(msg);
        }
    }
}
