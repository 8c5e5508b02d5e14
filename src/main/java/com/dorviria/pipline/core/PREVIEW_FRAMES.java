package com.dorviria.pipline.core;

public class PREVIEW_FRAMES {
    public PREVIEW_FRAMES() {
    }
}
