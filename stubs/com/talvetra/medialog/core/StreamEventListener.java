// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog.core;

public class StreamEventListener {
    public StreamEventListener() {
    }
    public void onStreamEvent(String p0, String p1, int p2) {
    }
    public String resolveUrl(String p0) {
        return null;
    }
}
