package com.dorviria.pipline.core;

public class RENDER_PTS {
    public RENDER_PTS() {
    }
}
