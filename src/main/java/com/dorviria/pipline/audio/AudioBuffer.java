package com.dorviria.pipline.audio;

public class AudioBuffer {
    public AudioBuffer() {
    }
}
