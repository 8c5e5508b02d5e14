package com.pelrotia.matchmaker.bean;

/**
 * One intro video of the user.
 */
public class VideoDescListItem {
    public String guid;
    public String videoUrl;
    public String status;
    public int topFlag;
    public String cover;

    public String getVideoUrl() {
        return videoUrl;
    }

}
