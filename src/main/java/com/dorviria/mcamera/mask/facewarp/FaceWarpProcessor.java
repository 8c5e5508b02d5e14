package com.dorviria.mcamera.mask.facewarp;

public class FaceWarpProcessor {
    private String mFaceBeautyValue;
    private float mScaleFactor;
    private int mWarpType;
    public FaceWarpProcessor() {
    }
    public void addMaskModel(com.dorviria.mcamera.mask.MaskModel maskModel) {
    }
    public void process(com.core.glcore.cv.FrameResult frameResult) {
    }
    public void release() {
    }
    public Object setFaceBeautyValue(Object type, Object value) {
        return null;
    }
    public void setFaceBeautyValue(String faceBeautyValue) {
        mFaceBeautyValue = faceBeautyValue;
    }
    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }
    public void setWarpType(int warpType) {
        mWarpType = warpType;
    }
}
