package com.talvetra.velib.sticker.model;

public class Sticker2 {
    public Sticker2() {
    }
    public boolean getImageItem() {
        return false;
    }
    public boolean getItems() {
        return false;
    }
    public boolean getPath() {
        return false;
    }
    public boolean getTextItem() {
        return false;
    }
}
