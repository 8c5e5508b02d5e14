/*
 * Plain public fields for a piece of text with its goto string and color string.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class TextMoreConfBean {
    public String text;
    public String textGoto;
    public String textColor;
}
