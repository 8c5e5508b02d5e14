// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog.api;

public class MediaLogApi {
    public MediaLogApi() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object isLogEnabled() {
        return null;
    }
}
