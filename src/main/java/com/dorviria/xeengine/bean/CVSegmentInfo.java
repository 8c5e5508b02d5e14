package com.dorviria.xeengine.bean;

public class CVSegmentInfo {
    public CVSegmentInfo() {
    }
    public Object getDatas() {
        return null;
    }
    public float getHeight() {
        return 0f;
    }
    public Object getLength() {
        return null;
    }
    public float getWidth() {
        return 0f;
    }
}
