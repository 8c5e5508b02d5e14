/*
 * Combines a camera controller with a FrameProcessor. It adds a call that returns a GlSize built
 * from a preview rotation and an output rotation, and a sticker toggle.
 */
package com.dorviria.pipline.MomoInterface.source;

import com.core.glcore.config.GlSize;
import com.dorviria.pipline.process.FrameProcessor;

public interface ConfigCameraController extends CameraController, FrameProcessor {
    GlSize createConfig(int previewRotation, int outputRotation);

    void toggleSticker();
}
