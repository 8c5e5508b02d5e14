package com.core.glcore.cv;

import com.welnotec.MMFrame;

/**
 * Pixels of one image in memory (RGBA unless the format says otherwise), with the layout the
 * vision engine and the texture upload read.
 */
public class FrameBuffer {
    public int width;
    public int height;
    public int length;
    private int channels = 4;
    private byte[] data;
    private int dataLength;
    private int format;
    private int step;
    private int stride;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setData(byte[] data) {
        this.data = data;
        this.length = data == null ? 0 : data.length;
    }

    public byte[] getData() {
        return data;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setDataSize(int dataSize) {
        this.dataLength = dataSize;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    /**
     * The image as the vision engine's frame.
     */
    public MMFrame getBuffer() {
        MMFrame frame = new MMFrame();
        frame.data_ptr_ = data;
        frame.data_len_ = dataLength > 0 ? dataLength : length;
        frame.format_ = format;
        frame.width_ = width;
        frame.height_ = height;
        frame.step_ = step > 0 ? step : stride > 0 ? stride : width * channels;
        return frame;
    }

    public MMFrame getFrame() {
        return getBuffer();
    }
}
