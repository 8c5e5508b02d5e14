// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.callback;

public class CanvasListener {
    public CanvasListener() {
    }
    public void onCanvasInfo(byte[] p0) {
    }
    public Object onCanvasInfo(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
}
