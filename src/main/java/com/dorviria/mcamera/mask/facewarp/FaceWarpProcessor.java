package com.dorviria.mcamera.mask.facewarp;

public class FaceWarpProcessor {
    private String mFaceBeautyValue;
    private float mScaleFactor;
    private int mWarpType;
    public FaceWarpProcessor() {
    }
    public void addMaskModel(com.dorviria.mcamera.mask.MaskModel p0) {
    }
    public void process(com.core.glcore.cv.FrameResult p0) {
    }
    public void release() {
    }
    public Object setFaceBeautyValue(Object p0, Object p1) {
        return null;
    }
    public void setFaceBeautyValue(String p0) {
        mFaceBeautyValue = p0;
    }
    public void setScaleFactor(float p0) {
        mScaleFactor = p0;
    }
    public void setWarpType(int p0) {
        mWarpType = p0;
    }
}
