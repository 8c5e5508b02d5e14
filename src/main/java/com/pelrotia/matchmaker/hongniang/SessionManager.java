package com.pelrotia.matchmaker.hongniang;

/**
 * Shortcut-message settings as the session sees them: male users have no voice shortcuts and no
 * greeting-type choice (as in ChatShortCutFragment).
 */
public final class SessionManager extends AppSessionManager {
    private SessionManager() {
    }

    public static boolean isSayHelloHidden() {
        return getInstance().isMale();
    }

    public boolean isVoiceDisabled() {
        return isMale();
    }
}
