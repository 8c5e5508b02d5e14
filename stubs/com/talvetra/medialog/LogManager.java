// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class LogManager {
    public LogManager() {
    }
    public Object applyConfig(java.lang.Object p0) {
        return null;
    }
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }
}
