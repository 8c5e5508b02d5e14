package com.dorviria.rtcbase;

public class VideoCanvas {
    public VideoCanvas() {
    }
    public VideoCanvas(Object p0, Object p1, Object p2) {
    }
}
