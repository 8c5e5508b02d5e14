package com.dorviria.xeengine.bean;

/**
 * Gesture result with a type, a bounds array and a score, readable through public fields or
 * getters.
 */
public class XEGestureInfo {
    public String type;
    public float[] bounds;
    public float score;

    public float[] getBounds() {
        return bounds;
    }

    public float getScore() {
        return score;
    }

    public String getType() {
        return type;
    }
}
