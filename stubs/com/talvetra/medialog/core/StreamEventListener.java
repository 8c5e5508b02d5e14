// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog.core;

public class StreamEventListener {
    public StreamEventListener() {
    }
    public void onStreamEvent(String url, String event, int code) {
    }
    public String resolveUrl(String url) {
        return null;
    }
}
