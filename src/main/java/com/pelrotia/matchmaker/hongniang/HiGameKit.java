package com.pelrotia.matchmaker.hongniang;

/**
 * Older name of the session singleton, kept for the screens that still use it; getInstance(),
 * getTopActivity() and isFemale() are the AppSessionManager ones.
 */
public final class HiGameKit extends AppSessionManager {
    /** Set once the match flow has seen the GPS provider enabled. */
    public static boolean gpsEnabled;

    private HiGameKit() {
    }
}
