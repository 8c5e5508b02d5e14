package com.pelrotia.matchmaker.bean;

/**
 * Broadcasts and news headlines waiting to be shown.
 */
public class HeadLineListBean {
    public java.util.List<HeadLineBean> broadCastList;
    public java.util.List<HeadLineBean> newsHeadLineList;

    public HeadLineListBean(java.util.List<HeadLineBean> broadCastList, java.util.List<HeadLineBean> newsHeadLineList) {
        this.broadCastList = broadCastList;
        this.newsHeadLineList = newsHeadLineList;
    }

}
