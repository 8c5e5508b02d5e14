package com.dorviria.rtcbase;

public class VideoCanvas {
    public VideoCanvas() {
    }
    public VideoCanvas(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
    }
}
