// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog.api.http;

public class HttpManager {
    public HttpManager() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object setStreamListener(java.lang.Object p0) {
        return null;
    }
}
