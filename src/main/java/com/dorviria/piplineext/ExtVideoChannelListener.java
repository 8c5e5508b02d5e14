package com.dorviria.piplineext;

public class ExtVideoChannelListener {
    public ExtVideoChannelListener() {
    }
    public void onVideoChannelRemove(long uid, int reason) {
    }
}
