package com.pelrotia.matchmaker.bean;

/**
 * Event: open real-person verification from a scene.
 */
public class GotoRealPersonAuthEvent {
    public String scene;

    public GotoRealPersonAuthEvent(String scene) {
        this.scene = scene;
    }

}
