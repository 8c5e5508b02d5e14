package com.pelrotia.matchmaker.hongniang.data.store;

import com.pelrotia.matchmaker.hongniang.cache.SessionStore;
import com.pelrotia.matchmaker.hongniang.cache.UserCache;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;

/**
 * Stores a user's card and their session (e.g. after greeting from a profile).
 */
public class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    public void saveUser(UsersBean user) {
        UserCache.getInstance().saveOrUpdateUser(user);
    }

    public void saveSession(Session session) {
        SessionStore.getInstance().saveSession(session);
    }
}
