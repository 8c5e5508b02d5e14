/*
 * Wraps one chat message for a received red packet; the constructor stores it as given.
 */
package com.pelrotia.matchmaker.bean.eventbean;

import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;

/**
 * 红包收到
 */
public class FamilySendRedEvent {

    public FamilySendRedEvent(ChatMessage momMessage) {
        this.momMessage = momMessage;
    }

    public ChatMessage momMessage;
}
