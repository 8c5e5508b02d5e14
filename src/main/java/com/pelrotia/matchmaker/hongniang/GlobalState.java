package com.pelrotia.matchmaker.hongniang;

/**
 * Call state as the account screens see it; the same flag as UserManager.isInCall.
 */
public class GlobalState extends AppSessionManager {
    private GlobalState() {
    }
}
