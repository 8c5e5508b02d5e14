package com.pelrotia.matchmaker.bean;

/**
 * Event: open the small-payment dialog.
 */
public class SmallPayShowDialog {
    public long time;

    public SmallPayShowDialog(long time) {
        this.time = time;
    }

}
