package com.talvetra.momomediaext.utils;

/**
 * Room/engine identity handed to the pushers; all values are kept as the strings the server sends.
 */
public class EngineConfig {
    public String appId;
    public String appKey;
    public String businessType;
    public String channelId;
    public String clientType;
    public String platform;
    public String providerType;
    public String roleType;
    public String sceneType;
    public String serverType;
    public String logLevel;
    public String sessionId;
    public String uid;
    public String userId;
    public String userKey;
}
