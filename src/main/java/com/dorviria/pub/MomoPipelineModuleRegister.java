package com.dorviria.pub;

public class MomoPipelineModuleRegister {
    private com.dorviria.piplineext.config.StreamConfig mParameters;
    public MomoPipelineModuleRegister() {
    }
    public void bindEngine(java.lang.Object p0) {
    }
    public Object createDefaultEngine(com.talvetra.medialog.LogParams p0) {
        return null;
    }
    public Object createEngine(com.dorviria.pub.MomoPipelineModuleRegister.LinkType p0) {
        return null;
    }
    public Object createEngine(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public Object createLink() {
        return null;
    }
    public Object getMainEngine() {
        return null;
    }
    public com.dorviria.piplineext.config.StreamConfig getParameters() {
        return mParameters;
    }
    public Object releaseLink(com.dorviria.pub.control.PushLink p0) {
        return null;
    }
    public void setParameters(com.dorviria.piplineext.config.StreamConfig p0) {
        mParameters = p0;
    }

    public enum LinkType {
        AGORALINK,
        MOMORTCLINK,
        TXLINK,
        WEILALINK
    }
}
