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
    public void setMMCVInfo(com.core.glcore.cv.FrameResult p0) {
        mMMCVInfo = p0;
    }
    public void setSmoothLevel(float p0) {
        mSmoothLevel = p0;
    }
}
