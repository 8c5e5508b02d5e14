package com.dorviria.pipline.core;

public class ENCODE_FPS {
    public ENCODE_FPS() {
    }
}
