package com.core.glcore.cv;

/** A filter that follows the faces found in each frame: it is handed every frame's detection result. */
public interface FaceDetectFilter {
    default void setMMCVInfo(com.core.glcore.cv.FrameResult mmcvInfo) {
    }
}
