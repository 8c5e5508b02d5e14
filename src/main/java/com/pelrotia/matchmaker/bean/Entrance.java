/*
 * Holds a link string and an int switch with plain accessors; gotoUrl starts as null and msgSwitch
 * as 0 until set.
 */
package com.pelrotia.matchmaker.bean;

public class Entrance {
    private String gotoUrl;
    private int msgSwitch;

    public String getGotoUrl() {
        return gotoUrl;
    }

    public int getMsgSwitch() {
        return msgSwitch;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public void setMsgSwitch(int msgSwitch) {
        this.msgSwitch = msgSwitch;
    }
}
