package com.dorviria.pipline.core;

public class VIDEO_ENCODE_COST {
    public VIDEO_ENCODE_COST() {
    }
}
