// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog.api.http;

public class HttpManager {
    public HttpManager() {
    }
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }
    public Object setStreamListener(Object listener) {
        return null;
    }
}
