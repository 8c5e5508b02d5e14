// Stand-in for the media engine's camera frame processor (native face detection, not on this build): only the members the app calls.
package com.talvetra.moment.mediautils;

import com.core.glcore.config.CameraConfig;
import com.core.glcore.cv.FrameResult;

/** Runs detection on camera frames; without the engine no frame is processed and no result comes back. */
public class FrameProcessor {

    public FrameProcessor(CameraConfig config) {
    }

    public FrameResult process(byte[] frame, CameraConfig config, int rotation, boolean cameraOpened) {
        return null;
    }
}
