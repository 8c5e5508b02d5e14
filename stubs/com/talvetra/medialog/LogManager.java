// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog;

public class LogManager {
    public LogManager() {
    }
    public Object applyConfig(java.lang.Object p0) {
        return null;
    }
    public static Object getInstance() {
        return null;
    }
}
