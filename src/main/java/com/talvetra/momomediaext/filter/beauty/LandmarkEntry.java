package com.talvetra.momomediaext.filter.beauty;

public class LandmarkEntry {
    public int index;
    public int indexA;
    public int indexB;
    public Object scaleX;
    public Object scaleY;
    private int mPair;
    public LandmarkEntry() {
    }
    public LandmarkEntry(int p0) {
    }
    public void setPair(int p0) {
        mPair = p0;
    }
    public Object setPair(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
