/*
 * Computes warped body keypoints for each frame. warpBody copies the frame geometry, the detected
 * multi-person keypoints and the current shaping values into a reused BodyWarpParams that holds a
 * single BodyWarpGroup. It then asks BeautyProcessor for the warped points and attaches the
 * resulting BodyWarpInfo to the FrameResult. Values from setBodyParams and setGradualSwitch take
 * effect only on the next warpBody call. warpBody, setBodyParams and release share the object's
 * lock, so body values cannot change while a frame's parameters are being filled.
 */
package com.talvetra.moment.mediautils;

import com.galravan.mdlog.MDLog;
import com.core.glcore.cv.FrameResult;
import com.welnotec.MMJoint;
import com.welnotec.beauty.BeautyProcessor;
import com.welnotec.beauty.BodyWarpGroup;
import com.welnotec.beauty.BodyWarpInfo;
import com.welnotec.beauty.BodyWarpParams;
import com.welnotec.bodylandmark.BodyLandmarkPostInfo;

/**
 * Body warp image process
 */
public class BodyWarpProcessor {

    private BeautyProcessor beautyProcessor;
    private BodyWarpParams warpParams;
    private BodyWarpGroup warpGroup;
    public BodyWarpInfo warpInfo;

    /**
     * These shaping values are copied into the warp group on every frame. Width and leg length
     * start at 0 and upper-body scale at 0.55 until setBodyParams replaces them.
     */
    private float bodyWidth = 0;
    private float upBodyScale = 0.55f;
    private float legsLength = 0;
    private boolean gradualSwitch = true;

    public BodyWarpProcessor() {
        beautyProcessor = new BeautyProcessor();
    }

    public void setGradualSwitch(boolean gradualSwitch) {
        this.gradualSwitch = gradualSwitch;
        MDLog.i("ImageProcess", "BodyWarpProcessor gradualSwitch = " + this.gradualSwitch);
    }

    /**
     * Params and group are built on the first call and then reused. The early returns leave
     * frameResult's warp info untouched when no landmarks arrived.
     */
    public synchronized void warpBody(FrameResult frameResult, int width, int height, int rotateDegree,
                                      int restoreDegree, boolean fliped, BodyLandmarkPostInfo bodyLandmarkInfo) {
        if (warpParams == null) {
            warpParams = new BodyWarpParams();
        }

        if (warpGroup == null) {
            warpGroup = new BodyWarpGroup();
            warpParams.body_warp_params_group_ = new BodyWarpGroup[1];
            warpParams.body_warp_params_group_[0] = warpGroup;
        }

        if(bodyLandmarkInfo == null)
            return;

        MMJoint[][] body_keypoints = bodyLandmarkInfo.multi_person_;

        if (body_keypoints == null)
            return;

        warpParams.image_width_ = width;
        warpParams.image_height_ = height;
        warpParams.body_keypoints_ = body_keypoints;
        warpParams.rotate_degree_ = rotateDegree;
        warpParams.restore_degree_ = restoreDegree;
        warpParams.fliped_show_ = fliped;
        warpParams.body_warp_gradual_switch_ = gradualSwitch;
        warpParams.body_warp_gradual_thresh_ = 1.0f;

        warpGroup.body_width_ = bodyWidth;
        warpGroup.legs_length_ = legsLength;
        warpGroup.up_body_scale_factor_ = upBodyScale;

        // The same BodyWarpInfo is refilled each frame, so every FrameResult given it points at
        // one shared object.
        if (warpInfo == null) {
            warpInfo = new BodyWarpInfo();
        }
        beautyProcessor.GetWarpedBodyPoints(warpParams, warpInfo);
        frameResult.setBodyWarpInfo(warpInfo);
    }

    public synchronized void release() {
        if(beautyProcessor != null)
        {
            beautyProcessor.Release();
            beautyProcessor = null;
        }
        MDLog.i("ImageProcess", "BodyWarpProcessor release !!!");
    }


    public synchronized void setBodyParams(float bodyWidth, float upBodyScale, float legsLength) {
        this.bodyWidth = bodyWidth;
        this.upBodyScale = upBodyScale;
        this.legsLength = legsLength;
    }
}
