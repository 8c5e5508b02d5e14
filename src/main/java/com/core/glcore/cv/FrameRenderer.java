package com.core.glcore.cv;

public class FrameRenderer {
    public FrameRenderer() {
    }
}
