package com.dorviria.xeengine.lightningrender;

public class StickerModel {
    private java.lang.String mAssetPath;
    private java.lang.String mBusinessType;
    public StickerModel() {
    }
    public void setAssetPath(java.lang.String p0) {
        mAssetPath = p0;
    }
    public void setBusinessType(java.lang.String p0) {
        mBusinessType = p0;
    }
    private java.lang.String mStickerId;
    private long mDuration;
    public void setDuration(long p0) {
        mDuration = p0;
    }
    public void setStickerId(java.lang.String p0) {
        mStickerId = p0;
    }
    public java.lang.String getId() {
        return mStickerId;
    }
    public java.lang.String getBusinessType() {
        return mBusinessType;
    }
}
