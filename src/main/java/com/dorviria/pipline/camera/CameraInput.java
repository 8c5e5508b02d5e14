package com.dorviria.pipline.camera;

public class CameraInput {
    public CameraInput() {
    }
    public com.core.glcore.config.GlSize getSize(Object p0, Object p1) {
        return null;
    }
}
