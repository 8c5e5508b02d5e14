// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog.api;

public class MediaLogApi {
    public MediaLogApi() {
    }
    private static final MediaLogApi INSTANCE = new MediaLogApi();

    public static MediaLogApi getInstance() {
        return INSTANCE;
    }
    public Object isLogEnabled() {
        return null;
    }
}
