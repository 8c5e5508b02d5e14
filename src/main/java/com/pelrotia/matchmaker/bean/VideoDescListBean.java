package com.pelrotia.matchmaker.bean;

/**
 * The user's intro videos.
 */
public class VideoDescListBean {
    public java.util.List<VideoDescListItem> list;

    public java.util.List<VideoDescListItem> getList() {
        return list;
    }

}
