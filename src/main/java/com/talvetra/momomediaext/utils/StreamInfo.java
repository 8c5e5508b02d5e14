package com.talvetra.momomediaext.utils;

public class StreamInfo {
    public int height;
    public int maxBitrate;
    public String roomName;
    public float scale;
    public int width;
    public StreamInfo() {
    }
}
