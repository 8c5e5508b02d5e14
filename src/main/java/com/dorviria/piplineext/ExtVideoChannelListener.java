package com.dorviria.piplineext;

public class ExtVideoChannelListener {
    public ExtVideoChannelListener() {
    }
    public Object onVideoChannelRemove(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void onVideoChannelRemove(long p0) {
    }
}
