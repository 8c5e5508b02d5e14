package com.talvetra.velib.sticker.model;

public class StickerOption {
    public StickerOption() {
    }
    public android.graphics.Bitmap getImageUrl() {
        return null;
    }
    public boolean getKey() {
        return false;
    }
    public java.lang.CharSequence getText() {
        return null;
    }
}
