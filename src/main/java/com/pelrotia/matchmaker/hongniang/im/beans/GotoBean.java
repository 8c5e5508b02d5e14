/*
 * Serializable holder for a keyword, a text color string and a goto string. The no-arg constructor
 * leaves all three null until their setters run, and toString prints all three with their names.
 */
package com.pelrotia.matchmaker.hongniang.im.beans;

import java.io.Serializable;

/**
 * All three fields are plain strings with a getter and setter each; no format is checked for the
 * color or goto value.
 */
public class GotoBean implements Serializable {
    private String keyWord;
    private String textColor;
    private String gotoStr;

    public GotoBean(){}

    public String getGotoStr() {
        return gotoStr;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setGotoStr(String gotoStr) {
        this.gotoStr = gotoStr;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public String toString() {
        return "GotoBean{" +
                "keyWord='" + keyWord + '\'' +
                ", textColor='" + textColor + '\'' +
                ", gotoStr='" + gotoStr + '\'' +
                '}';
    }
}
