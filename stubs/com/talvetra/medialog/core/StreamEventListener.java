// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog.core;

public class StreamEventListener {
    public StreamEventListener() {
    }
    public void onStreamEvent(java.lang.String p0, java.lang.String p1, int p2) {
    }
    public java.lang.String resolveUrl(java.lang.String p0) {
        return null;
    }
}
