package com.dorviria.piplinemomoext.audio.capture;

public class AudioRecorder {
    public AudioRecorder() {
    }
    public Object configure(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
}
