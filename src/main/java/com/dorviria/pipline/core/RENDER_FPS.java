package com.dorviria.pipline.core;

public class RENDER_FPS {
    public RENDER_FPS() {
    }
}
