package com.dorviria.mcamera.mask.facewarp;

import com.core.glcore.cv.FrameResult;
import com.welnotec.SingleFaceInfo;
import com.welnotec.beauty.BeautyWarpParams;

/**
 * Base of the face warp filters: keeps the frame result of the current frame and the warp params
 * that a subclass fills per face; the warp type starts at the subclass's default.
 */
public abstract class BaseFaceWarpFilter {
    protected BeautyWarpParams warpParams = new BeautyWarpParams();
    protected FrameResult mmcvInfo;
    protected int warpType;

    public BaseFaceWarpFilter() {
        warpType = getDefaultWarpType();
    }

    public void setMMCVInfo(FrameResult mmcvInfo) {
        this.mmcvInfo = mmcvInfo;
    }

    protected abstract BeautyWarpParams buildParams(FrameResult mmcvInfo, SingleFaceInfo faceInfo);

    public abstract void changeFaceBeautyValue(String type, float value);

    protected abstract boolean notWarp();

    protected abstract int getDefaultWarpType();
}
