package com.core.glcore.camera;

public class CameraDevice {
    public CameraDevice() {
    }

    /** Added to a camera controller to receive its preview frames. */
    public interface PreviewCallback {
    }
}
