// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class StreamMessageListener {
    public StreamMessageListener() {
    }
    public void onStreamMessage(int p0) {
    }
    public Object onStreamMessage(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public void onStreamMessageError(int p0) {
    }
    public Object onStreamMessageError(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4) {
        return null;
    }
}
