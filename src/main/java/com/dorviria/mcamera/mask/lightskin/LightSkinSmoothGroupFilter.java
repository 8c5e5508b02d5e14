package com.dorviria.mcamera.mask.lightskin;

public class LightSkinSmoothGroupFilter extends com.dorviria.mcamera.mask.BaseSkinComposeFilter {
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    private float mSmoothLevel;
    public LightSkinSmoothGroupFilter() {
    }
    public float getSmoothLevel() {
        return mSmoothLevel;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult info) {
        mMMCVInfo = info;
    }
    public void setSmoothLevel(float smoothLevel) {
        mSmoothLevel = smoothLevel;
    }
}
