package com.talvetra.momomediaext.filter.beauty;

public class BeautyFaceFilter extends project.android.imageprocessing.j.b_2 {
    private int mFaceWarpType;
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    private Runnable mReadyCallback;
    private int mRenderMode;
    private int mSkinSmoothVersion;
    private int mSkinWhiteVersion;
    private float mWarpScaleFactor;
    public BeautyFaceFilter() {
    }
    public BeautyFaceFilter(Object p0, Object p1, Object p2) {
    }
    public Object addEnginStickerModel(Object model, Object listener) {
        return null;
    }
    public void addLibraryPath(String path) {
    }
    public void enableBeautyFace(boolean enable) {
    }
    /** An inert director (no native engine here): its event dispatcher and logger stay null. */
    private final com.dorviria.xeengine.xnative.XEDirector mXEDirector = new com.dorviria.xeengine.xnative.XEDirector();
    public com.dorviria.xeengine.xnative.XEDirector getXEDirector() {
        return mXEDirector;
    }
    public void removeSticker(String name) {
    }
    public void setFaceWarpType(int faceWarpType) {
        mFaceWarpType = faceWarpType;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult mmcvInfo) {
        mMMCVInfo = mmcvInfo;
    }
    public void setReadyCallback(Runnable readyCallback) {
        mReadyCallback = readyCallback;
    }
    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }
    public void setSkinSmoothVersion(int skinSmoothVersion) {
        mSkinSmoothVersion = skinSmoothVersion;
    }
    public void setSkinWhiteVersion(int skinWhiteVersion) {
        mSkinWhiteVersion = skinWhiteVersion;
    }
    public void setWarpScaleFactor(float warpScaleFactor) {
        mWarpScaleFactor = warpScaleFactor;
    }
}
