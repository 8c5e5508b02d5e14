package com.talvetra.momomediaext.utils;

public class StreamParams {
    public int audioBitrate;
    public Object audioChannels;
    public Object audioSampleRate;
    public int bitrate;
    public Object channelCount;
    public Object clientMode;
    public Object cropMode;
    public Object fps;
    public Object frameRate;
    public int height;
    public int keyFrameInterval;
    public int sampleRate;
    public int width;
    public StreamParams() {
    }
}
