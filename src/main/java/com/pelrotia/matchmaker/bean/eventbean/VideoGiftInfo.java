package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Gift data shown in a video room.
 */
public class VideoGiftInfo {
    public String id;
    public String name;
    public String icon;
    public String price;
    public int count;

    public VideoGiftInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
