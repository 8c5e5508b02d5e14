package com.talvetra.velib.sticker.model;

public class StickerItem {
    public Object isAvatar;
    private java.lang.String mImageUrl;
    private java.lang.String mText;
    public StickerItem() {
    }
    public String getImageUrl() {
        return null;
    }
    public boolean getKey() {
        return false;
    }
    public boolean getType() {
        return false;
    }
    public void setImageUrl(java.lang.Object p0) {
    }
    public void setImageUrl(java.lang.String p0) {
        mImageUrl = p0;
    }
    public void setText(java.lang.Object p0) {
    }
    public void setText(java.lang.String p0) {
        mText = p0;
    }
}
