package com.dorviria.pipline.core;

public class AUDIO_FRAME_COUNT {
    public AUDIO_FRAME_COUNT() {
    }
}
