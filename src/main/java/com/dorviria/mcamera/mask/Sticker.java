package com.dorviria.mcamera.mask;

public class Sticker {
    private java.lang.String mStickerType;
    public Sticker() {
    }
    public Object getImagePreName() {
        return null;
    }
    public String getLayerType() {
        return null;
    }
    public String getStickerType() {
        return null;
    }
    public Object setDuration(java.lang.Object p0) {
        return null;
    }
    public void setStickerType(java.lang.String p0) {
        mStickerType = p0;
    }
}
