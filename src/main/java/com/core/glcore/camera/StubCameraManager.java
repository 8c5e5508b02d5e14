package com.core.glcore.camera;

public class StubCameraManager {
    public StubCameraManager() {
    }
}
