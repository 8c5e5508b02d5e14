package com.dorviria.xeengine.bean;

import java.io.Serializable;

/**
 * Serializable holder for one detected object, with a type string, a bounds array and a score,
 * which CVObject passes to native code as they are.
 */
public class CVObjectInfo implements Serializable {

    private String type;
    private float[] bounds;
    private float score;

    public float[] getBounds() {
        return bounds;
    }

    public float getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through getBounds.
     */
    public void setBounds(float[] bounds) {
        this.bounds = bounds;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setType(String type) {
        this.type = type;
    }
}
