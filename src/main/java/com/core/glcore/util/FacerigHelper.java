package com.core.glcore.util;

public class FacerigHelper {
    public FacerigHelper() {
    }
    /** Whether the animoji face rig runs on camera frames: never without its engine. */
    public static boolean getUseAnimojiFaceRig() {
        return false;
    }
    /** The face rig result of a frame, or null when there is none (no face rig engine in this build). */
    public static com.core.glcore.cv.FacerigResult process(com.core.glcore.cv.FrameBuffer frameBuffer, com.core.glcore.cv.ProcessParams params) {
        return null;
    }
    public static Object registerFaceRigHandler(com.core.glcore.util.FaceRigHandler handler) {
        return null;
    }
    public static void unregisterFaceRigHandler() {
    }
}
