package com.dorviria.piplineext;

public class VideoChannelListener {
    public VideoChannelListener() {
    }
    public void onVideoChannelRemove(long uid, int reason) {
    }
}
