package com.pelrotia.matchmaker.hongniang.activity.gift;

import com.galravan.photon.im.PhotonIMMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;

/**
 * Result of a gift sent from the gift wall in a single chat: the chat screen adds the local message
 * and then handles the send result as for a gift sent from its own panel.
 */
public class GiftWallSendGiftChatBean {
    private final ChatMessage momMessage;
    private final int code;
    private final String msg;
    private final long retTime;
    private final PhotonIMMessage imMessage;

    public GiftWallSendGiftChatBean(ChatMessage momMessage, int code, String msg, long retTime,
                                    PhotonIMMessage imMessage) {
        this.momMessage = momMessage;
        this.code = code;
        this.msg = msg;
        this.retTime = retTime;
        this.imMessage = imMessage;
    }

    public ChatMessage getMomMessage() {
        return momMessage;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getRetTime() {
        return retTime;
    }

    public PhotonIMMessage getImMessage() {
        return imMessage;
    }
}
