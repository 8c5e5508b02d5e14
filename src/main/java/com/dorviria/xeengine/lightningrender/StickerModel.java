package com.dorviria.xeengine.lightningrender;

public class StickerModel {
    private String mAssetPath;
    private String mBusinessType;
    public StickerModel() {
    }
    public void setAssetPath(String p0) {
        mAssetPath = p0;
    }
    public void setBusinessType(String p0) {
        mBusinessType = p0;
    }
    private String mStickerId;
    private long mDuration;
    public void setDuration(long p0) {
        mDuration = p0;
    }
    public void setStickerId(String p0) {
        mStickerId = p0;
    }
    public String getId() {
        return mStickerId;
    }
    public String getBusinessType() {
        return mBusinessType;
    }
}
