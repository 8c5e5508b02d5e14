package com.talvetra.momomediaext.utils;

public class EngineConfig {
    public Object appId;
    public Object appKey;
    public Object businessType;
    public Object channelId;
    public Object clientType;
    public Object platform;
    public Object providerType;
    public Object roleType;
    public Object sceneType;
    public Object sessionId;
    public Object uid;
    public Object userId;
    public Object userKey;
    public EngineConfig() {
    }
}
