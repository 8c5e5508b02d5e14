package com.pelrotia.matchmaker.hongniang;

/**
 * The filter screens' name for the session singleton (getInstance().uid is the signed-in uid).
 */
public final class UserSession extends AppSessionManager {
    private UserSession() {
    }
}
