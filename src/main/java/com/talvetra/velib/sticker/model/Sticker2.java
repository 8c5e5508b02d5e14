package com.talvetra.velib.sticker.model;

import java.util.List;

/** A sticker: its resource path and either an item list or one image and one text item. */
public class Sticker2 {
    private String path;
    private List<StickerItem> items;
    private StickerItem imageItem;
    private StickerItem textItem;

    public String getPath() {
        return path;
    }

    public List<StickerItem> getItems() {
        return items;
    }

    public StickerItem getImageItem() {
        return imageItem;
    }

    public StickerItem getTextItem() {
        return textItem;
    }
}
