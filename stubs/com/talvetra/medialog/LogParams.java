// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

/** Identity of a log session: app, user key, session, client type and platform. */
public class LogParams {
    private String appId;
    private String userKey;
    private String sessionId;
    private int clientType;
    private int platform;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public LogParams setClientType(int clientType) {
        this.clientType = clientType;
        return this;
    }

    public LogParams setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public String getAppId() {
        return appId;
    }
}
