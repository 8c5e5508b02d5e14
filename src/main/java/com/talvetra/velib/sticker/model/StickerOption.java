package com.talvetra.velib.sticker.model;

/** What to put into the sticker items of a key: an image URL or a text. */
public class StickerOption {
    private String key;
    private String imageUrl;
    private String text;

    public String getKey() {
        return key;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }
}
