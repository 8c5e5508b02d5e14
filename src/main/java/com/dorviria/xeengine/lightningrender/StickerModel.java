package com.dorviria.xeengine.lightningrender;

public class StickerModel {
    private String mAssetPath;
    private String mBusinessType;
    public StickerModel() {
    }
    public void setAssetPath(String assetPath) {
        mAssetPath = assetPath;
    }
    public void setBusinessType(String businessType) {
        mBusinessType = businessType;
    }
    private String mStickerId;
    private long mDuration;
    public void setDuration(long duration) {
        mDuration = duration;
    }
    public void setStickerId(String stickerId) {
        mStickerId = stickerId;
    }
    public String getId() {
        return mStickerId;
    }
    public String getBusinessType() {
        return mBusinessType;
    }
}
