package com.pelrotia.matchmaker.hongniang.message.store;

import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;

/**
 * Stores sent messages of the 1:1 chat into the message table (ImMessageStore).
 */
public class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    public void save(ChatMessage message) {
        if (message != null) {
            ImMessageStore.getInstance().saveOrUpdate(message);
        }
    }
}
