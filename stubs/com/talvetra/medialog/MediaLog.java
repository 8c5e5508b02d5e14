// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class MediaLog {
    public MediaLog() {
    }
    public static Object debug(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void debug(java.lang.String p0) {
    }
    public static Object error(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void error(java.lang.String p0) {
    }
    public static Object notice(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void notice(java.lang.String p0) {
    }
}
