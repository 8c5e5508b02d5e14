package com.dorviria.pipline.core;

public class AUDIO_QUEUE_SIZE {
    public AUDIO_QUEUE_SIZE() {
    }
}
