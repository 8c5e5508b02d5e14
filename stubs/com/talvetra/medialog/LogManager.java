// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    private LogConfigManager.LogConfig mConfig;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void applyConfig(LogConfigManager.LogConfig config) {
        mConfig = config;
    }
}
