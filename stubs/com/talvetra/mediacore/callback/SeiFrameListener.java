// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class SeiFrameListener {
    public SeiFrameListener() {
    }
    public void onSeiFrame(byte[] p0) {
    }
    public Object onSeiFrame(Object p0, Object p1, Object p2, Object p3) {
        return null;
    }
}
