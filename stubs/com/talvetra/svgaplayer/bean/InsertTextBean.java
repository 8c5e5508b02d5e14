// Stand-in for the SVGA player library (not served): a text to put into a named slot of an animation.
package com.talvetra.svgaplayer.bean;

public class InsertTextBean {
    public final String key;
    public final String text;
    public final float textSize;
    public final int textColor;
    public final boolean isBold;
    public final int offsetX;
    public final int offsetY;

    public InsertTextBean(String key, String text, float textSize, int textColor, boolean isBold,
                          int offsetX, int offsetY) {
        this.key = key;
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.isBold = isBold;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
