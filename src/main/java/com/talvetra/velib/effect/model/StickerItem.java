package com.talvetra.velib.effect.model;

public class StickerItem {
    public StickerItem() {
    }
    public java.lang.String getBitmapPath() {
        return null;
    }
    public boolean getFixedTextSize() {
        return false;
    }
    public int getFontSize() {
        return 0;
    }
    public Object getHeightRatio() {
        return null;
    }
    public int getMaxLines() {
        return 0;
    }
    public java.lang.String getText() {
        return null;
    }
    public boolean getTextColor() {
        return false;
    }
    public Object getWidthRatio() {
        return null;
    }
}
