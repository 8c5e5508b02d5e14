package com.talvetra.momomediaext.filter.beauty;

public class FaceWarpFilter extends project.android.imageprocessing.j.b_2 {
    private boolean mBlurEnabled;
    private boolean mEnabled;
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    private String mParam;
    private boolean mWarpEnabled;
    private float mWarpScaleFactor;
    private int mWarpType;
    public FaceWarpFilter() {
    }
    public FaceWarpFilter(android.content.Context context) {
    }
    public void setBlurEnabled(boolean enabled) {
        mBlurEnabled = enabled;
    }
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult mmcvInfo) {
        mMMCVInfo = mmcvInfo;
    }
    public Object setParam(Object name, Object value) {
        return null;
    }
    public void setParam(String param) {
        mParam = param;
    }
    public void setWarpEnabled(boolean enabled) {
        mWarpEnabled = enabled;
    }
    public void setWarpScaleFactor(float warpScaleFactor) {
        mWarpScaleFactor = warpScaleFactor;
    }
    public void setWarpType(int warpType) {
        mWarpType = warpType;
    }
}
