package com.core.glcore.camera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;

import com.core.glcore.config.CameraConfig;

/**
 * The camera manager of the camera2 API. No camera device is opened in this build, so there are no
 * characteristics and no faces to report.
 */
public class Camera2Manager extends StubCameraManager {
    private Context context;
    private FaceListener faceListener;

    public Camera2Manager(CameraConfig config) {
        super(config);
    }

    /** The opened camera's characteristics, or null while none is open. */
    public CameraCharacteristics getCharacteristics() {
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFaceListener(FaceListener listener) {
        this.faceListener = listener;
    }

    public static class FaceListener {
        public FaceListener() {
        }
    }
}
