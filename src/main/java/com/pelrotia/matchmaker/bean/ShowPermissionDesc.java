package com.pelrotia.matchmaker.bean;

/**
 * Event: show or hide the permission explanation.
 */
public class ShowPermissionDesc {
    public boolean isShow;

    public ShowPermissionDesc(boolean isShow) {
        this.isShow = isShow;
    }

}
