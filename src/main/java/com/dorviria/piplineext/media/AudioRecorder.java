package com.dorviria.piplineext.media;

public class AudioRecorder {
    public AudioRecorder() {
    }
    public AudioRecorder(Object p0, Object p1, Object p2, Object p3) {
    }
    public AudioRecorder(Object p0, Object p1, Object p2, Object p3, Object p4) {
    }
    public AudioRecorder(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
    }
}
