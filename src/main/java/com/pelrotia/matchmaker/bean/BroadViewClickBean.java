package com.pelrotia.matchmaker.bean;

/**
 * Event: a room broadcast was tapped; carries its goto link.
 */
public class BroadViewClickBean {
    public String gotoUrl;

    public BroadViewClickBean(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

}
