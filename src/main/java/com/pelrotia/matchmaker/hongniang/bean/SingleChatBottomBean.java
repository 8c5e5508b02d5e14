/*
 * Plain public fields for one display item: an int type and resource id, its text, a goto string
 * and a text color string.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class SingleChatBottomBean {
    public int type;
    public int resId;
    public String text;

    public String funGoto;

    public String textColor;
}
