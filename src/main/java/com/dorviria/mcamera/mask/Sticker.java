package com.dorviria.mcamera.mask;

/** One sticker of a mask: its resource folder name, layer, type and play duration. */
public class Sticker {
    private String imagePreName;
    private String layerType;
    private String stickerType;
    private long duration;

    public String getImagePreName() {
        return imagePreName;
    }

    public String getLayerType() {
        return layerType;
    }

    public String getStickerType() {
        return stickerType;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
