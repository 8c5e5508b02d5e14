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
    public void setDuration(java.lang.Object p0) {
    }
    public Object setStickerId(java.lang.Object p0) {
        return null;
    }
}
