package com.dorviria.pipline.core;

public class FPS {
    public FPS() {
    }
}
