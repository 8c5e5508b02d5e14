package com.talvetra.momomediaext.utils;

public class StreamInfo {
    public int height;
    public Object maxBitrate;
    public java.lang.String roomName;
    public float scale;
    public int width;
    public StreamInfo() {
    }
    public java.lang.String toString() {
        return null;
    }
}
