// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog.api;

public class MediaLogApi {
    private static final MediaLogApi INSTANCE = new MediaLogApi();

    public static MediaLogApi getInstance() {
        return INSTANCE;
    }
    /** Reporting is off in this build. */
    public boolean isLogEnabled() {
        return false;
    }
}
