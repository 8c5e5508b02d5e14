// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class SeiFrameListener {
    public SeiFrameListener() {
    }
    public void onSeiFrame(byte[] p0) {
    }
    public Object onSeiFrame(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
}
