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
    public FaceWarpFilter(android.content.Context p0) {
    }
    public void setBlurEnabled(boolean p0) {
        mBlurEnabled = p0;
    }
    public void setEnabled(boolean p0) {
        mEnabled = p0;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult p0) {
        mMMCVInfo = p0;
    }
    public Object setParam(Object p0, Object p1) {
        return null;
    }
    public void setParam(String p0) {
        mParam = p0;
    }
    public void setWarpEnabled(boolean p0) {
        mWarpEnabled = p0;
    }
    public void setWarpScaleFactor(float p0) {
        mWarpScaleFactor = p0;
    }
    public void setWarpType(int p0) {
        mWarpType = p0;
    }
}
