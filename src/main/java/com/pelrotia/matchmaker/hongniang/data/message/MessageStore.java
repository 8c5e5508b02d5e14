package com.pelrotia.matchmaker.hongniang.data.message;

import android.os.Bundle;

import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;

/**
 * Column updates of one stored chat message (by message id, in the table of its session).
 */
public class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    public void updateExtras(String messageId, String sessionType, String remoteId, String[] keys, String[] values) {
        Bundle data = new Bundle();
        data.putString("messageId", messageId);
        data.putString("SESSION_TYPE", sessionType);
        data.putString("REMOTE_ID", remoteId);
        data.putStringArray("keys", keys);
        data.putStringArray("values", values);
        ImMessageStore.getInstance().updateFromBundle(data);
    }
}
