// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class CanvasListener {
    public CanvasListener() {
    }
    public void onCanvasInfo(byte[] data) {
    }
    public Object onCanvasInfo(Object data, Object uid, Object streamId) {
        return null;
    }
}
