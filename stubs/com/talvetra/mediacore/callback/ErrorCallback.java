// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.callback;

public class ErrorCallback {
    public ErrorCallback() {
    }
    public void onError(int p0) {
    }
}
