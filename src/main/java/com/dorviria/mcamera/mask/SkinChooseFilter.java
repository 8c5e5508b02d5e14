package com.dorviria.mcamera.mask;

public class SkinChooseFilter extends com.dorviria.mcamera.mask.BaseSkinComposeFilter {
    public static int SKIN_TYPE_SMOOTH_DEFAULT;
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    private float mSmoothLevel;
    public SkinChooseFilter() {
    }
    public SkinChooseFilter(Object p0, Object p1, Object p2) {
    }
    public float getSkinLevel() {
        return mSmoothLevel;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult info) {
        mMMCVInfo = info;
    }
    public void setSmoothLevel(float smoothLevel) {
        mSmoothLevel = smoothLevel;
    }
}
