package com.dorviria.pipline.core;

public class CAPTURE_FPS {
    public CAPTURE_FPS() {
    }
}
