package com.dorviria.pipline.camera;

public class CameraInput {
    public CameraInput() {
    }
    public com.core.glcore.config.GlSize getSize(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
