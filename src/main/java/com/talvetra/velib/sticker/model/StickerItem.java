package com.talvetra.velib.sticker.model;

/**
 * One item of a sticker: type 1 is an image (possibly the user's avatar), type 2 a text laid
 * out as the text settings say.
 */
public class StickerItem extends com.talvetra.velib.effect.model.StickerItem {
    public boolean isAvatar;
    private int type;
    private String key;
    private String imageUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
