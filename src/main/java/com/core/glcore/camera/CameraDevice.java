package com.core.glcore.camera;

public class CameraDevice {
    public CameraDevice() {
    }
}
