package com.dorviria.piplineext;

public class VideoChannelListener {
    public VideoChannelListener() {
    }
    public Object onVideoChannelRemove(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void onVideoChannelRemove(long p0) {
    }
}
