package com.dorviria.pub;

public class MomoPipelineModuleRegister {
    private com.dorviria.piplineext.config.StreamConfig mParameters;
    public MomoPipelineModuleRegister() {
    }
    private com.dorviria.pub.push.engine.PushEngineBase mMainEngine;

    // No push or RTC engine is linked in this build: the factories give null, which the callers
    // treat as "engine not available".
    public void bindEngine(com.dorviria.pub.push.engine.PushEngineBase engine) {
        mMainEngine = engine;
    }
    public com.dorviria.pub.push.engine.PushEngineBase createDefaultEngine(com.talvetra.medialog.LogParams params) {
        return null;
    }
    public com.dorviria.pub.push.engine.PushEngine createEngine(LinkType type, String url, com.talvetra.medialog.LogParams params) {
        return null;
    }
    public com.dorviria.pub.control.PushLink createLink() {
        return null;
    }
    public com.dorviria.pub.push.engine.PushEngineBase getMainEngine() {
        return mMainEngine;
    }
    public com.dorviria.piplineext.config.StreamConfig getParameters() {
        return mParameters;
    }
    public void releaseLink(com.dorviria.pub.control.PushLink link) {
    }
    public void setParameters(com.dorviria.piplineext.config.StreamConfig parameters) {
        mParameters = parameters;
    }

    public enum LinkType {
        AGORALINK,
        MOMORTCLINK,
        TXLINK,
        WEILALINK
    }
}
