package com.pelrotia.matchmaker.hongniang;

/**
 * Room screens' name for the session singleton; getInstance() is the AppSessionManager one, so
 * the in-room flag they set is the one every other screen reads.
 */
public final class UserInfoManager extends AppSessionManager {
    private UserInfoManager() {
    }
}
