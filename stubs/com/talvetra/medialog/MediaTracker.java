// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class MediaTracker {
    public MediaTracker() {
    }
    private static final MediaTracker INSTANCE = new MediaTracker();

    public static MediaTracker getInstance() {
        return INSTANCE;
    }
    public Object init(Object context) {
        return null;
    }
    public Object start() {
        return null;
    }
    public Object stop() {
        return null;
    }
}
