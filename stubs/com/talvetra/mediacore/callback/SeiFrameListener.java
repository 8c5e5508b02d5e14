// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class SeiFrameListener {
    public SeiFrameListener() {
    }
    public void onSeiFrame(byte[] sei) {
    }
    public Object onSeiFrame(Object sei, Object mergeSei, Object p2, Object userId) {
        return null;
    }
}
