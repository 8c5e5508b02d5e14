package com.pelrotia.matchmaker.bean;

/**
 * Event: show or hide the small-payment entry.
 */
public class SmallPayStatus {
    public int time;
    public boolean isShow;

    public SmallPayStatus(int time, boolean isShow) {
        this.time = time;
        this.isShow = isShow;
    }

}
