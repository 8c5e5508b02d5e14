package com.pelrotia.matchmaker.bean;

/**
 * Event: open the small-payment dialog.
 */
public class SmallPayShowDialog {
    public int time;

    public SmallPayShowDialog(int time) {
        this.time = time;
    }

}
