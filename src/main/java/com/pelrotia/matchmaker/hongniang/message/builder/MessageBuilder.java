package com.pelrotia.matchmaker.hongniang.message.builder;

import com.galravan.photon.im.PhotonIMMessage;
import com.pelrotia.matchmaker.hongniang.chat.PhotonMessageConverter;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;

/**
 * Local chat message of an IM message the user just sent (see PhotonMessageConverter).
 */
public class MessageBuilder {

    public static ChatMessage fromPhotonMessage(PhotonIMMessage message, int isSend, int messageType, int readState) {
        return PhotonMessageConverter.INSTANCE.convertToMessageBean(message, isSend, messageType, readState);
    }
}
