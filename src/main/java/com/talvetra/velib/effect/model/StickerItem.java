package com.talvetra.velib.effect.model;

/**
 * Text sticker settings: the text, its board bitmap and how the text is laid out on it.
 */
public class StickerItem {
    private String text;
    private String bitmapPath;
    private int fontSize;
    private int fixedTextSize;
    private int maxLines;
    private float heightRatio;
    private float widthRatio;
    private String textColor;

    public String getBitmapPath() {
        return bitmapPath;
    }

    public int getFixedTextSize() {
        return fixedTextSize;
    }

    public int getFontSize() {
        return fontSize;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getWidthRatio() {
        return widthRatio;
    }
}
