/*
 * Combines a camera controller with a FrameProcessor and adds a beauty toggle, a beauty strength
 * setting and an ImageFilter setter. MomoPipeline.setCameraController takes this type.
 */
package com.dorviria.pipline.MomoInterface.source;

import com.dorviria.pipline.process.FrameProcessor;

import project.android.imageprocessing.filter.ImageFilter;

public interface FilterCameraController extends CameraController, FrameProcessor {
    void toggleBeauty();

    void setFilter(ImageFilter filter);

    void setBeautyStrength(float strength);
}
