package com.dorviria.pipline.core;

public class PREVIEW_FPS {
    public PREVIEW_FPS() {
    }
}
