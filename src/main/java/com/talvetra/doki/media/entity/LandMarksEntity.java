package com.talvetra.doki.media.entity;

/**
 * Reference landmark coordinates of the face resources (interleaved x,y), read from the assets.
 */
public class LandMarksEntity {
    public float[] landmarks;
    public LandMarksEntity() {
    }

    public float[] getLandmarks() {
        return landmarks;
    }
}
