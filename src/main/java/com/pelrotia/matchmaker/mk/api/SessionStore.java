/*
 * A lazily created singleton that supplies session entries for WebSessionManager's refresh.
 * loadSessions returns a new empty list on each call.
 */
package com.pelrotia.matchmaker.mk.api;

import com.pelrotia.matchmaker.net.api.base.BaseApi;

import talvetra.com.mklibrary.core.b.b_2;

import java.util.ArrayList;

public class SessionStore extends BaseApi {

    private static SessionStore instance;

    private SessionStore() {
    }

    public static SessionStore getInstance() {
        // The instance is created on first use with no locking.
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    public ArrayList<b_2> loadSessions() throws Exception {
        return new ArrayList<>();
    }
}
