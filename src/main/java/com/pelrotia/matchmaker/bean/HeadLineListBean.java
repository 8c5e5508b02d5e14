package com.pelrotia.matchmaker.bean;

/**
 * Broadcast (TV) lines and news headlines waiting to be shown.
 */
public class HeadLineListBean {
    public java.util.List<HeadLineBean> tvList;
    public java.util.List<HeadLineBean> newsList;

    public HeadLineListBean() {
    }

    public HeadLineListBean(java.util.List<HeadLineBean> tvList, java.util.List<HeadLineBean> newsList) {
        this.tvList = tvList;
        this.newsList = newsList;
    }

}
