package com.dorviria.piplineext;

public class ExtVideoChannelListener {
    public ExtVideoChannelListener() {
    }
    public void onVideoChannelRemove(long p0, int p1) {
    }
}
