// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog;

public class MediaTracker {
    public MediaTracker() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object init(java.lang.Object p0) {
        return null;
    }
    public Object start() {
        return null;
    }
    public Object stop() {
        return null;
    }
}
