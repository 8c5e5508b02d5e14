package com.dorviria.piplinemomoext.audio.capture;

public class AudioRecorder {
    public AudioRecorder() {
    }
    public Object configure(Object p0, Object p1, Object p2, Object p3) {
        return null;
    }
}
