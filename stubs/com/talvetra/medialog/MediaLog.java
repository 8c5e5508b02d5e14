// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class MediaLog {
    public MediaLog() {
    }
    public static Object debug(Object p0, Object p1) {
        return null;
    }
    public static void debug(String p0) {
    }
    public static Object error(Object p0, Object p1) {
        return null;
    }
    public static void error(String p0) {
    }
    public static Object notice(Object p0, Object p1) {
        return null;
    }
    public static void notice(String p0) {
    }
}
