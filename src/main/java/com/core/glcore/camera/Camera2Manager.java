package com.core.glcore.camera;

public class Camera2Manager {
    private android.content.Context mContext;
    private com.core.glcore.camera.Camera2Manager.FaceListener mFaceListener;
    public Camera2Manager() {
    }
    public Camera2Manager(com.core.glcore.config.CameraConfig p0) {
    }
    public Object getCharacteristics() {
        return null;
    }
    public void setContext(android.content.Context p0) {
        mContext = p0;
    }
    public void setFaceListener(com.core.glcore.camera.Camera2Manager.FaceListener p0) {
        mFaceListener = p0;
    }

    public static class FaceListener {
        public FaceListener() {
        }
    }
}
