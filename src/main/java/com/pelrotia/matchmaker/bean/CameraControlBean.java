package com.pelrotia.matchmaker.bean;

/**
 * Event: the other side turned the camera on or off.
 */
public class CameraControlBean {
    public boolean open;

    public CameraControlBean(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

}
