// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class MemberStats {
    private boolean mFirstFrame;
    private boolean mJoined;
    public MemberStats() {
    }
    public MemberStats(Object userId, Object streamType) {
    }
    public Object getStreamType() {
        return null;
    }
    public boolean isFirstFrame() {
        return mFirstFrame;
    }
    public void setFirstFrame(boolean firstFrame) {
        mFirstFrame = firstFrame;
    }
    public void setJoined(boolean joined) {
        mJoined = joined;
    }
}
