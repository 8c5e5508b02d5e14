package com.dorviria.pipline.core;

public class VIDEO_QUEUE_SIZE {
    public VIDEO_QUEUE_SIZE() {
    }
}
