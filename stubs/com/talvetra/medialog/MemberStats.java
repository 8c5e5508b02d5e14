// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class MemberStats {
    private boolean mFirstFrame;
    private boolean mJoined;
    public MemberStats() {
    }
    public MemberStats(Object p0, Object p1) {
    }
    public Object getStreamType() {
        return null;
    }
    public boolean isFirstFrame() {
        return mFirstFrame;
    }
    public void setFirstFrame(boolean p0) {
        mFirstFrame = p0;
    }
    public void setJoined(boolean p0) {
        mJoined = p0;
    }
}
