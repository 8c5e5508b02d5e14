package com.dorviria.piplineext;

public class VideoChannelListener {
    public VideoChannelListener() {
    }
    public void onVideoChannelRemove(long p0, int p1) {
    }
}
