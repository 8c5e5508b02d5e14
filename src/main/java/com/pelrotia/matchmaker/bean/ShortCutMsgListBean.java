package com.pelrotia.matchmaker.bean;

/**
 * Quick-reply messages of the user.
 */
public class ShortCutMsgListBean {
    public java.util.List<Info> info;

    public java.util.List<Info> getInfo() {
        return info;
    }

}
