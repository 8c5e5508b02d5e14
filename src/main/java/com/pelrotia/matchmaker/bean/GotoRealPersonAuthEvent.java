package com.pelrotia.matchmaker.bean;

/**
 * Event: open real-person verification from a scene.
 */
public class GotoRealPersonAuthEvent {
    public int scene;

    public GotoRealPersonAuthEvent(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }
}
