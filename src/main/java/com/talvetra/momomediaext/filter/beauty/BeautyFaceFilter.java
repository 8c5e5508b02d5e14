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
    public Object addEnginStickerModel(Object p0, Object p1) {
        return null;
    }
    public void addLibraryPath(String p0) {
    }
    public void enableBeautyFace(boolean p0) {
    }
    /** An inert director (no native engine here): its event dispatcher and logger stay null. */
    private final com.dorviria.xeengine.xnative.XEDirector mXEDirector = new com.dorviria.xeengine.xnative.XEDirector();
    public com.dorviria.xeengine.xnative.XEDirector getXEDirector() {
        return mXEDirector;
    }
    public void removeSticker(String p0) {
    }
    public void setFaceWarpType(int p0) {
        mFaceWarpType = p0;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult p0) {
        mMMCVInfo = p0;
    }
    public void setReadyCallback(Runnable p0) {
        mReadyCallback = p0;
    }
    public void setRenderMode(int p0) {
        mRenderMode = p0;
    }
    public void setSkinSmoothVersion(int p0) {
        mSkinSmoothVersion = p0;
    }
    public void setSkinWhiteVersion(int p0) {
        mSkinWhiteVersion = p0;
    }
    public void setWarpScaleFactor(float p0) {
        mWarpScaleFactor = p0;
    }
}
