package com.core.glcore.cv;

public class VisionCallback {
    public VisionCallback() {
    }
}
