// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.callback;

public class ConnectionLostListener {
    public ConnectionLostListener() {
    }
    public void onConnectionLost() {
    }
}
