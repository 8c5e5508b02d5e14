// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class CanvasListener {
    public CanvasListener() {
    }
    public void onCanvasInfo(byte[] p0) {
    }
    public Object onCanvasInfo(Object p0, Object p1, Object p2) {
        return null;
    }
}
