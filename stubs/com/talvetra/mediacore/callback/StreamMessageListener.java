// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class StreamMessageListener {
    public StreamMessageListener() {
    }
    public void onStreamMessage(int p0) {
    }
    public Object onStreamMessage(Object uid, Object streamId, Object data) {
        return null;
    }
    public void onStreamMessageError(int p0) {
    }
    public Object onStreamMessageError(Object uid, Object errCode, Object missed, Object cached, Object p4) {
        return null;
    }
}
