package com.pelrotia.matchmaker.hongniang.store.sync;

import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;

/**
 * Stores local tip messages of a group chat into its message table.
 */
public class SessionStore {
    private static final SessionStore INSTANCE = new SessionStore();

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    public void saveMessage(ChatMessage message) {
        if (message != null) {
            ImMessageStore.getInstance().saveOrUpdate(message);
        }
    }
}
