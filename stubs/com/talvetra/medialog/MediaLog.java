// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class MediaLog {
    public MediaLog() {
    }
    public static Object debug(Object tag, Object message) {
        return null;
    }
    public static void debug(String message) {
    }
    public static Object error(Object tag, Object message) {
        return null;
    }
    public static void error(String message) {
    }
    public static Object notice(Object tag, Object message) {
        return null;
    }
    public static void notice(String message) {
    }
}
