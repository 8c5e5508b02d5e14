package com.dorviria.pipline.core;

public class DROPPED_FRAMES {
    public DROPPED_FRAMES() {
    }
}
