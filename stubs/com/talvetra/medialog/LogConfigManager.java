// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

import java.util.HashMap;
import java.util.Map;

/** Keeps the log sessions per app id; no log config is fetched, so getConfig gives null. */
public class LogConfigManager {
    private static final LogConfigManager INSTANCE = new LogConfigManager();
    private final Map<String, LogResult> results = new HashMap<>();
    private LogParams mLogParams;
    private String mVersion;

    public static LogConfigManager getInstance() {
        return INSTANCE;
    }

    public LogResult getConfig(String appId) {
        return null;
    }

    public synchronized LogResult getLogResult(String appId) {
        return results.get(appId);
    }

    public synchronized void release() {
        results.clear();
    }

    public void setLogParams(LogParams params) {
        mLogParams = params;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    /** Opens a session for appId; the listener is never told of events. */
    public synchronized void startTask(String appId, String userId, String channel, String uuid, String region,
                                       UserListener listener) {
        LogResult result = new LogResult();
        result.channelInfo = channel;
        results.put(appId, result);
    }

    /** Reporting settings of one app. */
    public static class LogConfig {
        public int enabled;
        public int level;
        public int timeoutMs;
        public int debugEnabled;
        public int maxRetries;
        public int intervalSec;
        public String extra;
    }

    public interface UserListener {
        void onUserEvent(long time, String event);
    }

    public static class LogResult {
        public Object channelInfo;
        public LogConfig config;
    }
}
