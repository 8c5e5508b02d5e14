package com.talvetra.momomediaext.filter.beauty;

/**
 * How one target landmark is taken from the source points: either the point at index, or a point
 * between the pair indexA and indexB, scaled per axis from the first of the pair.
 */
public class LandmarkEntry {
    public int index;
    public int indexA = -1;
    public int indexB = -1;
    public float scaleX = 1f;
    public float scaleY = 1f;

    public LandmarkEntry() {
    }

    public LandmarkEntry(int index) {
        this.index = index;
    }

    public LandmarkEntry setPair(int indexA, int indexB) {
        this.indexA = indexA;
        this.indexB = indexB;
        return this;
    }

    public LandmarkEntry setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        return this;
    }
}
