// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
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
