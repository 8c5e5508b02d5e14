// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog;

public class NetworkState {
    public NetworkState() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object getNetworkType() {
        return null;
    }
}
