package com.talvetra.momomediaext.utils;

public class StreamParams {
    public int audioBitrate;
    public int audioChannels;
    public int audioSampleRate;
    public int bitrate;
    public int channelCount;
    public int clientMode;
    public int cropMode;
    public int fps;
    public int frameRate;
    public int height;
    public int keyFrameInterval;
    public int sampleRate;
    public int width;
    public StreamParams() {
    }
}
