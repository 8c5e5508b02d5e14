// @gen
package com.core.glcore.cv;

public class FrameBuffer {
    public int height;
    public Object length;
    public int width;
    private int mChannels;
    private byte[] mData;
    private int mDataLength;
    private int mDataSize;
    private int mFormat;
    private int mHeight;
    private int mStep;
    private int mStride;
    private int mWidth;
    public FrameBuffer() {
    }
    public int getBuffer() {
        return 0;
    }
    public java.nio.ByteBuffer getData() {
        return null;
    }
    public Object getFrame() {
        return null;
    }
    public int height() {
        return 0;
    }
    public void setChannels(int p0) {
        mChannels = p0;
    }
    public void setData(byte[] p0) {
        mData = p0;
    }
    public void setDataLength(int p0) {
        mDataLength = p0;
    }
    public void setDataSize(int p0) {
        mDataSize = p0;
    }
    public void setFormat(int p0) {
        mFormat = p0;
    }
    public void setHeight(int p0) {
        mHeight = p0;
    }
    public Object setLength(java.lang.Object p0) {
        return null;
    }
    public void setStep(int p0) {
        mStep = p0;
    }
    public void setStride(int p0) {
        mStride = p0;
    }
    public void setWidth(int p0) {
        mWidth = p0;
    }
    public int width() {
        return 0;
    }
}
