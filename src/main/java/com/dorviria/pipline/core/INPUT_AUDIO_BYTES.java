package com.dorviria.pipline.core;

public class INPUT_AUDIO_BYTES {
    public INPUT_AUDIO_BYTES() {
    }
}
