// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class ErrorCallback {
    public ErrorCallback() {
    }
    public void onError(int code) {
    }
}
