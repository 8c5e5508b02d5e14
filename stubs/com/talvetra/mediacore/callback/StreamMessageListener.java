// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class StreamMessageListener {
    public StreamMessageListener() {
    }
    public void onStreamMessage(int p0) {
    }
    public Object onStreamMessage(Object p0, Object p1, Object p2) {
        return null;
    }
    public void onStreamMessageError(int p0) {
    }
    public Object onStreamMessageError(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return null;
    }
}
