package com.dorviria.mcamera.mask.lightskin;

public class LightSkinSmoothGroupFilter extends com.dorviria.mcamera.mask.BaseSkinComposeFilter {
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    private float mSmoothLevel;
    public LightSkinSmoothGroupFilter() {
    }
    public float getSmoothLevel() {
        return mSmoothLevel;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult p0) {
        mMMCVInfo = p0;
    }
    public void setSmoothLevel(float p0) {
        mSmoothLevel = p0;
    }
}
