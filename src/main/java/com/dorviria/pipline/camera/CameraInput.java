package com.dorviria.pipline.camera;

public class CameraInput {
    public CameraInput() {
    }
    public com.core.glcore.config.GlSize getSize(Object viewWidth, Object viewHeight) {
        return null;
    }
}
