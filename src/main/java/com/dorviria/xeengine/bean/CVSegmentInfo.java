package com.dorviria.xeengine.bean;

/** A segmentation mask: bytes, their count and the mask size. */
public class CVSegmentInfo {
    private byte[] datas;
    private int length;
    private int width;
    private int height;

    public byte[] getDatas() {
        return datas;
    }

    public int getHeight() {
        return height;
    }

    public int getLength() {
        return length;
    }

    public int getWidth() {
        return width;
    }
}
