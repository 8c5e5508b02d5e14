package com.pelrotia.matchmaker.bean;

/**
 * One "send N" option of the gift panel.
 */
public class RepeatItem {
    public int num;
    public String text;

    public RepeatItem() {
    }

    public RepeatItem(int num, String text) {
        this.num = num;
        this.text = text;
    }

    public int getNum() {
        return num;
    }

    public String getText() {
        return text;
    }

}
