package com.dorviria.rtcbase;

public class VideoCanvas {
    public VideoCanvas() {
    }
    public VideoCanvas(Object view, Object renderMode, Object uid) {
    }
}
