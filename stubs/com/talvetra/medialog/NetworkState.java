// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class NetworkState {
    public NetworkState() {
    }
    private static final NetworkState INSTANCE = new NetworkState();

    public static NetworkState getInstance() {
        return INSTANCE;
    }
    public Object getNetworkType() {
        return null;
    }
}
